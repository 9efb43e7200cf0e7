/*
 * Singleton helper that screens use to work with a user's contact records and cards. It shows
 * option bottom sheets, lists the contact methods and their localized labels, filters record lists
 * by type or by card membership, and wraps the record and card network requests. The filter
 * helpers only read the lists passed in and return new lists or flags. Each API method builds a
 * request, sets its group id, runs it through NetworkManager and turns any transport error into a
 * dialog Error with the server-failure message before it calls the caller's callback with tag,
 * error and response.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.cards.PostCardShareLinkNetworkRequest;
import com.belralor.lormetra.core.ion.requests.cards.PutCardContactsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.CreateUserRecordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.DeleteUserRecordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.GetUserRecordsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.OrderUserRecordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.UpdateUserRecordNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.cards.PostCardsShareLinkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.CreateUserRecordResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

public class UserRecordsAndCardsManager {

    private final String TAG = getClass().getName();
    /**
     * Uses the application-wide context, so the long-lived singleton keeps no reference to any
     * screen.
     */
    private Context context = AndroidApplication.Companion.applicationContext();
    private AppPreferencesHelper preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    /**
     * Resolves the error strings used in every API callback, and the record value used when
     * formatting postal addresses.
     */
    private CommonActions ca = new CommonActions(context);
    /**
     * Set lazily by getInstance and kept for the process lifetime.
     */
    private static UserRecordsAndCardsManager INSTANCE;

    /**
     * Tells the BottomSheetButtonsCallBack which button in the sheet was tapped; each constant
     * matches one button id checked in showOptionsBottomSheet.
     */
    public enum BottomSheetButtonType{
        EDIT,
        DELETE,
        REMOVE,
        NEGATIVE_ACTION,
        SINGLE_ACTION,
        CANCEL
    }

    /**
     * Get the singleton instance of this class
     *
     * @return {@link UserRecordsAndCardsManager} - a single instance of this class.
     */
    public synchronized static UserRecordsAndCardsManager getInstance() {
        // The method is synchronized, so two threads calling it for the first time still share a
        // single instance.
        if (null == INSTANCE)
            INSTANCE = new UserRecordsAndCardsManager();

        return INSTANCE;
    }

    public interface BottomSheetButtonsCallBack {
        void onClick(BottomSheetButtonType buttonType);
    }

    /**
     * Shows the given view in a bottom sheet and reports taps on whichever of its
     * action buttons (edit, delete, remove, negative, single action, cancel) exist.
     */
    public void showOptionsBottomSheet(final View bottomSheetViews, BaseActivity baseActivity, BottomSheetButtonsCallBack bottomSheetButtonsCallBack) {
        // A new dialog is built on each call, so listeners from an earlier sheet never carry over.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(bottomSheetViews);
        // Clears the background of the sheet's container so the content view's own background
        // shows; requireNonNull throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
        // Each button is wired only if the content view contains it, so one method serves layouts
        // with any subset of the six buttons; every listener reports its type first and then
        // dismisses the dialog.
        if (bottomSheetViews.findViewById(R.id.btnEdit)!= null)
        bottomSheetViews.findViewById(R.id.btnEdit).setOnClickListener(view -> {
            bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.EDIT);
            bottomSheetDialog.dismiss();
        });
        if (bottomSheetViews.findViewById(R.id.btnDelete) != null)
        bottomSheetViews.findViewById(R.id.btnDelete).setOnClickListener(view -> {
            bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.DELETE);
            bottomSheetDialog.dismiss();
        });
        if (bottomSheetViews.findViewById(R.id.btnRemove) != null)
        bottomSheetViews.findViewById(R.id.btnRemove).setOnClickListener(view -> {
            bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.REMOVE);
            bottomSheetDialog.dismiss();
        });

        if (bottomSheetViews.findViewById(R.id.btnNegativeAction) != null)
        bottomSheetViews.findViewById(R.id.btnNegativeAction).setOnClickListener(view -> {
            bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.NEGATIVE_ACTION);
            bottomSheetDialog.dismiss();
        });
        if (bottomSheetViews.findViewById(R.id.btnSingleAction) != null)
        bottomSheetViews.findViewById(R.id.btnSingleAction).setOnClickListener(view -> {
            bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.SINGLE_ACTION);
            bottomSheetDialog.dismiss();
        });
        if (bottomSheetViews.findViewById(R.id.btnCancel) != null)
            bottomSheetViews.findViewById(R.id.btnCancel).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.CANCEL);
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Returns the contact types in a fixed order: nine entries, or ten with "Member" appended when
     * the flag is true. The same strings are the keys that getRecordDisplayStringByType
     * translates.
     */
    public ArrayList<String> getAddContactsMethods (boolean isCameForAddIngGroupContacts){
        ArrayList<String> contacts = new ArrayList<>();
        contacts.add("Phone");
        contacts.add("Email");
        contacts.add("Calendar");
        contacts.add("Website");
        contacts.add("Location");
        contacts.add("SMS");
        contacts.add("WhatsApp");
        contacts.add("Social");
        contacts.add("VEGA");

        if (isCameForAddIngGroupContacts)
            contacts.add("Member");
        return contacts;
    }

    /**
     * Returns the type unchanged unless GroupsManager reports Arabic. In that case each of the ten
     * known types maps to its string resource, and any other value passes through as given.
     * Example: "SMS" becomes label_contact_sms, while "Fax" stays "Fax".
     */
    public String getRecordDisplayStringByType(String type, CommonActions ca){
        String recordType = type;
        if (GroupsManager.getInstance().isLanguageAr()){
            switch (type){
                case "Member":
                    recordType =  ca.getResourceString(R.string.label_contact_member);
                    break;
                case "Social":
                    recordType =  ca.getResourceString(R.string.label_contact_social);
                    break;
                case "Website":
                    recordType = ca.getResourceString(R.string.label_contact_website);
                    break;
                case "Calendar":
                    recordType = ca.getResourceString(R.string.label_contact_calendar);
                    break;
                case "SMS":
                    recordType = ca.getResourceString(R.string.label_contact_sms);
                    break;
                case "WhatsApp":
                    recordType = ca.getResourceString(R.string.label_contact_whats_app);
                    break;
                case "VEGA":
                    recordType = ca.getResourceString(R.string.label_contact_vega);
                    break;
                case "Email":
                    recordType = ca.getResourceString(R.string.label_contact_email);
                    break;
                case "Phone":
                    recordType = ca.getResourceString(R.string.label_contact_phone);
                    break;
                case "Location":
                    recordType = ca.getResourceString(R.string.label_contact_location);
                    break;
            }
        }

        return recordType;
    }

    /**
     * Stops at the first record whose Type equals the calendar constant; a null or empty list
     * gives false.
     */
    public boolean isCalendarRecordExistInUserRecords(ArrayList<UserRecord> allUserRecords){
        if (allUserRecords != null)
            for (UserRecord userRecord: allUserRecords)
                if (userRecord.Type.equals(IdenediEnums.CONTACT_TYPE_CALENDAR))
                    return true;
        return false;
    }

    /**
     * Builds a new list in the original order that leaves out calendar records and records typed
     * "UNKNOWN"; a null input gives an empty list.
     */
    public ArrayList<UserRecord> getMembersRecordsWithoutCalendar(ArrayList<UserRecord> allUserRecords){
        ArrayList<UserRecord> memberUserRecords = new ArrayList<>();
        if (allUserRecords != null)
            for (UserRecord userRecord: allUserRecords)
                if (!userRecord.Type.equals(IdenediEnums.CONTACT_TYPE_CALENDAR)
                        && !userRecord.Type.equals("UNKNOWN"))
                    memberUserRecords.add(userRecord);
        return memberUserRecords;
    }

    /**
     * Starts from the display value that ca derives from Value, then appends City, Country and
     * PostalCode, each after ", " and only when it is not empty. Example: "12 Main St" with city
     * "Dubai", an empty country and postal code "00000" gives "12 Main St, Dubai, 00000".
     */
    public String getFormatedPostalAddressRecord(UserRecord postalUserRecord){
        String address = ca.getUserRecordValue(postalUserRecord.Value);
        StringBuilder stringBuilder = new StringBuilder(address);
        if (!CommonObjects.testEmpty(postalUserRecord.City)){
            stringBuilder.append(", ");
            stringBuilder.append(postalUserRecord.City);
        }

        if (!CommonObjects.testEmpty(postalUserRecord.Country)){
            stringBuilder.append(", ");
            stringBuilder.append(postalUserRecord.Country);
        }

        if (!CommonObjects.testEmpty(postalUserRecord.PostalCode)){
            stringBuilder.append(", ");
            stringBuilder.append(postalUserRecord.PostalCode);
        }
        return stringBuilder.toString();
    }

    public void shareCardViaIntent(BaseActivity baseActivity, String key, CommonActions ca){
        String baseUrl = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseWebSiteURLString();
        // The remote-config base URL wins when it is not empty; otherwise the bundled resource URL
        // is used.
        String url = (CommonObjects.testEmpty(baseUrl))? ca.getResourceString(R.string.url_base_idenedi_website) : baseUrl;
        // The key is appended after "c/", so key "ab12" yields the base followed by "c/ab12".
        url += "c/"+key;
        // Fills the share text format with the card URL and the full name from UserConfig, then
        // starts the share intent from the given activity.
        baseActivity.startActivity(IntentUtils.shareText("My Business Card", String.format(ca.getResourceString(R.string.format_my_business_card_share_text), url, UserConfig.getInstance().getFullName())));
    }

    public String getCardTitleByMemberObject(Member member, String groupId){
        // Returns the title of the first UserTitle whose GroupIdenedi equals groupId and has no
        // underscore. If groupId itself contains "_" nothing can match, and the result is
        // "Member".
        if (member.UserTitles != null && member.UserTitles.size() > 0){
            for (Member.UserTitle userTitle: member.UserTitles)
                if (!userTitle.GroupIdenedi.contains("_") && userTitle.GroupIdenedi.equals(groupId))
                    return userTitle.getTitle();
        }
        return "Member";
    }

    /**
     * Collects each record that has a PartOfCards key equal to cardId and free of underscores. The
     * break stops after the first matching key, so a record appears once even if the key repeats;
     * a null list gives an empty result.
     */
    public  ArrayList<UserRecord> getCardContactRecords(ArrayList<UserRecord> allUserRecords, String cardId){
        ArrayList<UserRecord> recordsList = new ArrayList<>();
        if (allUserRecords != null)
            for (UserRecord userRecord: allUserRecords)
                if (userRecord.PartOfCards != null)
                    for (String key: userRecord.PartOfCards)
                        if (!key.contains("_") && key.equals(cardId)){
                            recordsList.add(userRecord);
                            break;
                        }
        return recordsList;
    }

    /**
     * For each user title whose group id is in cardIds, contains no underscore and lists record
     * ids, this adds the member's non-calendar, non-"UNKNOWN" records whose InstanceId is among
     * those ids. A record listed under two matching titles is added twice. The result is empty
     * when member, Records or UserTitles is null.
     */
    public ArrayList<UserRecord> getUserRecordsFromUserTitlesInMemberObject (Member member, ArrayList<String> cardIds){
        ArrayList<UserRecord> allOpenRecords = new ArrayList<>();
        if (member != null && member.Records != null && member.UserTitles != null){
            for (Member.UserTitle userTitle: member.UserTitles)
                if (!userTitle.GroupIdenedi.contains("_")
                    && cardIds.contains(userTitle.GroupIdenedi)
                    && userTitle.RecordInstanceIds != null
                    && userTitle.RecordInstanceIds.size() > 0)
                    for (UserRecord userRecord: member.Records)
                        if (!userRecord.Type.equals(IdenediEnums.CONTACT_TYPE_CALENDAR)
                            && !userRecord.Type.equals("UNKNOWN")
                            && userTitle.RecordInstanceIds.contains(userRecord.InstanceId))
                            allOpenRecords.add(userRecord);

        }
        return allOpenRecords;
    }

    /**
     * Uses the same matching rule as getCardContactRecords but returns the matching records'
     * InstanceId strings, for use as request parameters.
     */
    public  ArrayList<String> getCardContactRecordsIds(ArrayList<UserRecord> allUserRecords, String cardId){
        ArrayList<String> recordsList = new ArrayList<>();
        if (allUserRecords != null)
            for (UserRecord userRecord: allUserRecords)
                if (userRecord.PartOfCards != null)
                    for (String key: userRecord.PartOfCards)
                        if (!key.contains("_") && key.equals(cardId)){
                            recordsList.add(userRecord.InstanceId);
                            break;
                        }
        return recordsList;
    }

    /**
     * A duplicate needs an exact, case-sensitive match on both Type and Value; a null list is
     * never a duplicate.
     */
    public boolean isDuplicateRecord(ArrayList<UserRecord> allUserRecords, String recordTypes, String valueToCheck){
        if (allUserRecords != null)
            for (UserRecord userRecord: allUserRecords)
                if (userRecord.Type.equals(recordTypes) && valueToCheck.equals(userRecord.Value))
                    return true;
        return false;
    }

    /**
     * Creates a record and reports the outcome through the optional callback. A transport error
     * gives a dialog Error. A non-empty str is copied to response.responseString. An empty str
     * gives a dialog "something went wrong" Error, and a failed cast or any other exception gives
     * a toast Error with the exception's message.
     */
    public void createUserRecordApi(String recordType, String label, Object objectRecordValue, ArrayList<String> visibleToList, String groupIdenedi,
                                    INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        // The request always gets its own visibility list. It is ["PublicCard"] when a group id is
        // given and a copy of the caller's list otherwise.
        ArrayList<String> visibleToListConverted = new ArrayList<>();
        if (!CommonObjects.testEmpty(groupIdenedi))
            visibleToListConverted.add("PublicCard");
        else if (visibleToList != null)
            visibleToListConverted.addAll(visibleToList);
        CreateUserRecordNetworkRequest createUserRecordNetworkRequest = new CreateUserRecordNetworkRequest(13,
                recordType, label, objectRecordValue, visibleToListConverted);
        // The group id is set even when it is empty, so the request carries whatever the caller
        // passed.
        createUserRecordNetworkRequest.setGroupId(groupIdenedi);
        NetworkManager.getInstance().execute(createUserRecordNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }else{
                try {
                    CreateUserRecordResponseBean createUserRecordResponseBean = (CreateUserRecordResponseBean) response;
                    // Copies the returned string onto the shared response field, so the caller can
                    // read it without knowing the bean type.
                    if (!CommonObjects.testEmpty(createUserRecordResponseBean.str)){ //Success Response
                        response.responseString = createUserRecordResponseBean.str;
                    }else{ //Something went wrong with status message
                        err = new Error(ErrorType.DIALOG, ca.getResourceString(R.string.error_message_something_went_wrong));
                    }
                } catch (Exception e) {
                    err = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    /**
     * When a group id is given, the caller's visibility list is replaced by a new ["PublicCard"];
     * otherwise the caller's list object is passed to the request as is.
     */
    public void updateUserRecordApi(String instanceId, String label, Object objectRecordValue, ArrayList<String> visibleToList, String groupIdenedi,
                                    INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        if (!CommonObjects.testEmpty(groupIdenedi)){
            visibleToList = new ArrayList<>();
            visibleToList.add("PublicCard");
        }

        UpdateUserRecordNetworkRequest updateUserRecordNetworkRequest = new UpdateUserRecordNetworkRequest(14,
                instanceId, label, objectRecordValue, visibleToList);
        updateUserRecordNetworkRequest.setGroupId(groupIdenedi);
        // Only transport errors become an Error here; the response reaches the callback without
        // any inspection of its content.
        NetworkManager.getInstance().execute(updateUserRecordNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    /**
     * Deletes the record with the given type and instance id. The callback is called without a
     * null check, so callers must supply one.
     */
    public void deleteUserRecordsApi(String recordType, String instanceId, String groupIdenedi,
                                     INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        DeleteUserRecordNetworkRequest deleteUserRecordNetworkRequest = new DeleteUserRecordNetworkRequest(15, recordType, instanceId);
        deleteUserRecordNetworkRequest.setGroupId(groupIdenedi);
        NetworkManager.getInstance().execute(deleteUserRecordNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    /**
     * Loads the records for a group. On success the response is cast to UserContactsBean and set
     * on liveData before the callback fires.
     */
    public void getUserRecordsApi(String groupIdenedi, MutableLiveData<UserContactsBean> liveData,
                                     INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        GetUserRecordsNetworkRequest getUserRecordsNetworkRequest = new GetUserRecordsNetworkRequest(12);
        getUserRecordsNetworkRequest.setGroupId(groupIdenedi);
        NetworkManager.getInstance().execute(getUserRecordsNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }else{
                try {
                    UserContactsBean userContactsBean = (UserContactsBean) response;
                    // LiveData.setValue throws when it is not called on the main thread; this
                    // exception, like a failed cast, is caught below and becomes a toast Error.
                    liveData.setValue(userContactsBean);
                } catch (Exception e) {
                    err = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    /**
     * Sends the list of ids in the order given, for the group set on the request; the callback
     * must not be null.
     */
    public void updateUserRecordsOrderApi(String groupIdenedi, ArrayList<String> arrayList,
                                INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        OrderUserRecordNetworkRequest orderUserRecordNetworkRequest = new OrderUserRecordNetworkRequest(16, arrayList);
        orderUserRecordNetworkRequest.setGroupId(groupIdenedi);
        NetworkManager.getInstance().execute(orderUserRecordNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    public void saveCardsContactsApi(String groupIdenedi, ArrayList<String> arrayList, boolean isAdd,
                                          INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        // Here the group id goes into the constructor together with the ids and the isAdd flag,
        // instead of through setGroupId.
        PutCardContactsNetworkRequest putCardContactsNetworkRequest =
                new PutCardContactsNetworkRequest(60, groupIdenedi, arrayList, isAdd);
        NetworkManager.getInstance().execute(putCardContactsNetworkRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            // Only transport errors become an Error; the callback must not be null.
            iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }

    /**
     * Asks the server for a share key for the ids in aList and uses the same success, empty and
     * exception handling as createUserRecordApi; on success the key string is copied to
     * response.responseString.
     */
    public void getSharedCardKeyApi(ArrayList<String> aList,
                                 INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostCardShareLinkNetworkRequest pRequest = new PostCardShareLinkNetworkRequest(39, aList);
        NetworkManager.getInstance().execute(pRequest, (tag, error, response) -> {
            Error err = null;
            if (error != null){
                err = new Error();
                err.setErrorType(ErrorType.DIALOG);
                err.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }else{
                try {
                    PostCardsShareLinkResponseBean postCardShareLinkNetworkRequest = (PostCardsShareLinkResponseBean) response;
                    if (!CommonObjects.testEmpty(postCardShareLinkNetworkRequest.str)){
                        response.responseString = postCardShareLinkNetworkRequest.str;
                    }else{ //Something went wrong with status message
                        err = new Error(ErrorType.DIALOG, ca.getResourceString(R.string.error_message_something_went_wrong));
                    }
                } catch (Exception e) {
                    err = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, err, response);
        });
    }
}
