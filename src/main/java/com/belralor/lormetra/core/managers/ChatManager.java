/*
 * Coordinates the app's chat feature. It wraps the chat and file network requests, turns their
 * failures into dialog or toast errors, and hands results back through an optional LiveData holder
 * plus a completion callback. Higher-level helpers chain these calls: they fetch conversations or
 * members, then build a ChatRoomActivity or ConversationsListActivity intent with the same extras
 * (conversationData, groupId, loggedInUserDetails, receiverDetails). One lazily created instance
 * holds an application context and a CommonActions used for resource strings. Batch work such as
 * participant lookups and file uploads runs on a plain thread and posts each result to the UI
 * thread, where the shared result list is filled.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.chat.AddOrRemoveParticipantsFromConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.DeleteMessagesInConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.GetAllUserConversationsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.GetChatMessagesInConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.GetConversationByIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.PostCreateNewConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.PostMarkConversationReadNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.PostMessageInConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.chat.PutConversationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.files.PostFileNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ChatMessagesBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ConversationsBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationData;
import com.belralor.lormetra.features.chat.conversation.ConversationsListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

/**
 * Callers normally reach this through getInstance. Each network method sets its LiveData, when one
 * is given, before it invokes the callback. An observer registered on that LiveData therefore has
 * the value no later than the callback runs.
 */
public class ChatManager {
    private final String TAG = this.getClass().getName();
    private static ChatManager INSTANCE;
    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     * The instance is built on first use and then kept in the static field for reuse.
     */
    public static synchronized ChatManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChatManager();
        }
        return (INSTANCE);
    }

    public int GROUP_PARTICIPANTS_LIMIT = 256;
    public int SHARE_LIMIT = 5;
    public static String CONVERSATION_TYPE_IDENEDI_SUB_GROUP = "IdenediSubGroup";


    private Context context;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;

    /**
     * Takes the application context rather than an activity, because the shared instance is not
     * tied to any one screen. For the same reason, openConversationListForSharing has to add
     * FLAG_ACTIVITY_NEW_TASK when it starts an activity through this context.
     */
    public ChatManager()
    {
        context = AndroidApplication.Companion.applicationContext();
        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());

    }

    /**
     * Replaces the helper behind every resource string lookup in this class, including the error
     * messages built inside network callbacks. Requests already in flight read the field when
     * their callback runs, so they pick up the new helper.
     */
    public void setCa(CommonActions commonActions) {
        this.commonActions = commonActions;
    }

    /**
     * A message is deletable only if the signed-in user posted it and less than five minutes have
     * passed since its UTC posting time, converted to local time. Example: 4 min 59 s gives 299000
     * ms < 300000 ms, so true; exactly 5 min gives 300000, which is not less, so false. A server
     * refusal of type EXCEPTION_TYPE_CANNOT_DELETE is mapped separately in
     * deleteChatMessagesInConversation.
     */
    public boolean isMessageCanBeDeleted(ChatMessageData item)
    {
        // Checking ownership first returns early and skips date parsing for other users' messages.
        if (!item.getPostedBy().equals(UserConfig.getInstance().getIdentity())) return false;

        java.util.Date messageTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(item.getPostedOn()));
        java.util.Date currentDate = new java.util.Date();
        long fiveMinutesInMilli = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);     // five minutes in milliseconds
        long milliSecondsFromMsgPosted = currentDate.getTime() - messageTime.getTime();
        return milliSecondsFromMsgPosted < fiveMinutesInMilli;
    }

    /**
     * Parses the ISO-8601 UTC value and shifts it to local time. It formats with CommonObjects
     * pattern 5, then overwrites the result with pattern 17 when the device uses 24-hour time. The
     * first result is therefore used only on 12-hour devices.
     */
    public String getFormattedTimeOfMessage(String postedOnDate)
    {
        Date messageTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(postedOnDate));
        String formattedDate = CommonObjects.formatDate(5, messageTime);
        formattedDate = DateFormat.is24HourFormat(this.context) ? CommonObjects.formatDate(17, messageTime) : formattedDate;
        return formattedDate;
    }

    /**
     * Picks a label by age. Within the last seven days it returns the localized today or yesterday
     * string, or the weekday name. Within six months it returns pattern 18, and anything older
     * keeps the pattern 9 value computed first. Example: 3 days ago gives a weekday name, 2 months
     * ago gives pattern 18, and 8 months ago gives pattern 9.
     */
    public String getFormattedDateOfMessage(String postedOnDate)
    {
        java.util.Date messageDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(postedOnDate));
        String formattedDate = CommonObjects.formatDate(9, messageDate);

        java.util.Calendar calendarForSevenDaysOld = Calendar.getInstance();
        // Adding -7 to DAY_OF_WEEK moves the calendar back seven days, the same as subtracting
        // days from the date.
        calendarForSevenDaysOld.add(Calendar.DAY_OF_WEEK, - 7);
        if (DateTimeUtils.isAfterDay(messageDate, calendarForSevenDaysOld.getTime()))
        {
            return DateTimeUtils.isToday(messageDate) ? commonActions.getResourceString(R.string.picker_today) : DateTimeUtils.isYesterday(messageDate) ? commonActions.getResourceString(R.string.yesterday) : DateTimeUtils.getDayOfWeek(messageDate);
        }
        else
        {
            // Only reached for messages at least a week old. This cut-off separates the mid-range
            // pattern from the default one.
            java.util.Calendar calendarForSixMonthsBack = Calendar.getInstance();
            calendarForSixMonthsBack.add(Calendar.MONTH, -6);
            if (DateTimeUtils.isAfterDay(messageDate, calendarForSixMonthsBack.getTime()))
            {
                formattedDate = CommonObjects.formatDate(18, messageDate);
            }
        }
        return formattedDate;
    }

    /**
     * Converts the UTC ISO-8601 value to local time and formats it with CommonObjects pattern 19.
     */
    public String getFormattedDateForCopyMessage(String messageDate) {
        java.util.Date messageTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(messageDate));
        return CommonObjects.formatDate(19, messageTime);
    }

    /**
     * Opens a chat room with one member. It fetches every conversation in the group, keeps the
     * direct ones, and attaches the first non-support conversation whose id contains the
     * receiver's id. If none matches, the room opens with no conversationData extra. Once the list
     * arrives, the receiver's id, full name and optional image URL always go into receiverDetails,
     * and the room is started for a result with REQ_CHAT_ROOM_ACTIVITY.
     */
    public void initiateChatWithIdenediUser(BaseActivity activity, Member receiverMember, String groupId){
        Intent intent = new Intent(activity,  ChatRoomActivity.class);
        MutableLiveData<ConversationsBean> conversationsBeanMutableLiveData = new MutableLiveData<>();
        activity.showProgress();
        // The callback only hides progress and shows errors. On failure the LiveData is never set,
        // so the observer below never opens the room.
        ChatManager.getInstance().getAllConversations(groupId, conversationsBeanMutableLiveData,(requestID, error, response) -> {
            activity.hideProgress();
            if(error != null){
                activity.showError(error);
            }
        });
        // LiveData hands its current value to a newly added observer, so registering after the
        // request starts still receives the result. Delivery waits until the activity is at least
        // started and stops when it is destroyed.
        conversationsBeanMutableLiveData.observe(activity, conversationsBeanResponse -> {
            if(conversationsBeanResponse != null && conversationsBeanResponse.getChatMessageDataArrayList() != null) {
                ArrayList<ConversationData> individualConversations = ChatManager.getInstance().getDirectConversations(conversationsBeanResponse.getChatMessageDataArrayList());
                if(individualConversations != null) {
                    for (ConversationData tempChatConversationData : individualConversations) {
                        if (!tempChatConversationData.isSupportConversation()) {
                            // Matching is a substring test of the receiver's id against the
                            // conversation id. The loop breaks on the first match, so later
                            // matches are ignored.
                            if (tempChatConversationData.getDetails().getConversationId().contains(receiverMember.Idenedi)) {
                                intent.putExtra("conversationData", tempChatConversationData);
                                break;
                            }
                        }
                    }
                }
            }
            // These extras are added whether or not a conversation was found, so the chat room
            // must cope with a missing conversationData.
            intent.putExtra("groupId", groupId);
            HashMap<String, String> loggedInUserDataHash = new HashMap<>();
            loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
            loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
            intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

            HashMap<String, String> receiverDetailsHash = new HashMap<>();
            receiverDetailsHash.put("idenedi", receiverMember.Idenedi);
            receiverDetailsHash.put("name", receiverMember.getProfile().getFullName());
            // The image URL is added only when present, so the receiving screen must treat
            // imageUrl as optional.
            if(!CommonObjects.testEmpty( receiverMember.getProfile().ProfileImageUrl)){
                receiverDetailsHash.put("imageUrl", receiverMember.getProfile().ProfileImageUrl);
            }
            intent.putExtra("receiverDetails", receiverDetailsHash);
            activity.startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
        });
    }

    /**
     * Creates the conversation on the server with two participants, the signed-in user and the
     * conversation's participant, then posts the message into it. The order matters because the
     * message is sent to the id the server returns. When isToOpenChatRoomAfterSending is false,
     * send errors are not shown and progress is left alone. The bulk caller finishes its activity
     * right after queuing the sends.
     */
    private void sendMessageToNonStartedConversation(BaseActivity activity, boolean isToOpenChatRoomAfterSending, String groupId, ConversationData conversationData, String message){

                try {
                    ArrayList<String> participantsFilled = new ArrayList<>();
                    participantsFilled.add(UserConfig.getInstance().getIdentity());
                    participantsFilled.add(conversationData.getParticipantProfile().Idenedi);
                    // The id already held by conversationData is sent as the requested
                    // conversation id, and no direct participant or admin list is given.
                    createNewConversation(groupId,conversationData.getDetails().getConversationId(),
                            participantsFilled, null, null,
                            conversationData != null ? conversationData.getSubGroupId() : "",(createNewReqId, createNewErr, createNewResponse) -> {
                                // A create failure always hides progress, but the error is shown
                                // only when the room would have been opened.
                                if (createNewErr != null) {
                                    activity.hideProgress();
                                    if(isToOpenChatRoomAfterSending) {
                                        activity.showError(createNewErr);
                                    }
                                } else {
                                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) createNewResponse;
                                    // The server's id arrives as a quoted JSON string. Removing
                                    // every double quote leaves the bare id, for example "abc" in
                                    // quotes becomes abc. Storing it in conversationData means
                                    // both the message post and the chat room opened below use the
                                    // real id.
                                    defaultStringResponseBean.str = defaultStringResponseBean.str.replace("\"", "");
                                    conversationData.getDetails().setConversationId(defaultStringResponseBean.str);

                                    sendChatMessageInConversation(groupId, conversationData.getDetails().getConversationId(),
                                            "", message, false, null,(sendReqId, sendErr, sendResponse) -> {
                                                // Background sends stop here. Only the
                                                // single-recipient flow hides progress, reports
                                                // errors and opens the room.
                                                if (!isToOpenChatRoomAfterSending) return;
                                                activity.hideProgress();

                                                if (sendErr != null) {
                                                    activity.showError(sendErr);
                                                }
                                                else {
                                                    Intent intent = new Intent(activity,  ChatRoomActivity.class);
                                                    intent.putExtra("conversationData", conversationData);
                                                    intent.putExtra("groupId", groupId);

                                                    HashMap<String, String> loggedInUserDataHash = new HashMap<>();
                                                    loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                                                    loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                                                    intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

                                                    HashMap<String, String> receiverDetailsHash = null;
                                                    // Group conversations get no receiverDetails because
                                                    // there is no single receiver to describe. Direct
                                                    // conversations take the receiver from the
                                                    // participant profile.
                                                    if (!conversationData.isGroupConversation()){
                                                        receiverDetailsHash = new HashMap<>();
                                                        Member receiverMember = conversationData.getParticipantProfile();
                                                        receiverDetailsHash.put("idenedi", receiverMember.Idenedi);
                                                        receiverDetailsHash.put("name", receiverMember.getProfile().getFullName());
                                                        if(!CommonObjects.testEmpty( receiverMember.getProfile().ProfileImageUrl)){
                                                            receiverDetailsHash.put("imageUrl", receiverMember.getProfile().ProfileImageUrl);
                                                        }
                                                        intent.putExtra("receiverDetails", receiverDetailsHash);
                                                    }
                                                    // The chat room replaces the sending screen: it is
                                                    // started and this activity is finished, so back
                                                    // navigation skips the sender.
                                                    activity.startActivity(intent);
                                                    activity.finish();
                                                }
                                            });}
                            });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    activity.hideProgress();
                }


    }

    /**
     * Sends one text to the chosen conversations. With exactly one selection it shows progress,
     * waits for the send, creating the conversation first when it has no id, and then replaces
     * this screen with that chat room. With any other count it starts every send without waiting,
     * shows a toast and finishes at once. An empty list takes this second path too, so it only
     * toasts and finishes. A null list does nothing.
     */
    public void sendChatMessagesInSelectedConversations(BaseActivity activity, String groupId, ArrayList<ConversationData> selectedConversations, String message) {
        if (selectedConversations == null) return;

        boolean isSelectedToOpenChatRoom = (selectedConversations.size() == 1);
        if (isSelectedToOpenChatRoom) {
            activity.showProgress();
            ConversationData conversationData = selectedConversations.get(0);
            // An empty or null conversation id is how the single-selection path detects a
            // conversation not yet created on the server.
            if (TextUtils.isEmpty(conversationData.getDetails().getConversationId())) {
                sendMessageToNonStartedConversation(activity,true,groupId,conversationData,message);
            }else{
                // Same extras as the create-first path, but the id is already known, so the
                // message is posted directly.
                sendChatMessageInConversation(groupId, conversationData.getDetails().getConversationId(),
                        "", message, false, null,(sendReqId, sendErr, sendResponse) -> {
                            activity.hideProgress();
                            if (sendErr != null) {
                                activity.showError(sendErr);
                            }
                            else {
                                Intent intent = new Intent(activity,  ChatRoomActivity.class);
                                intent.putExtra("conversationData", conversationData);
                                intent.putExtra("groupId", groupId);

                                HashMap<String, String> loggedInUserDataHash = new HashMap<>();
                                loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                                loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                                intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

                                HashMap<String, String> receiverDetailsHash = null;
                                if (!conversationData.isGroupConversation()){
                                    receiverDetailsHash = new HashMap<>();
                                    Member receiverMember = conversationData.getParticipantProfile();
                                    receiverDetailsHash.put("idenedi", receiverMember.Idenedi);
                                    receiverDetailsHash.put("name", receiverMember.getProfile().getFullName());
                                    if(!CommonObjects.testEmpty( receiverMember.getProfile().ProfileImageUrl)){
                                        receiverDetailsHash.put("imageUrl", receiverMember.getProfile().ProfileImageUrl);
                                    }
                                    intent.putExtra("receiverDetails", receiverDetailsHash);
                                }
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
            }

        }
        else {
            for (ConversationData conversationData : selectedConversations) {
                // In the bulk path, the isSearchMemberConversationType flag, not an empty id,
                // decides whether the conversation is created before sending.
                if (conversationData.isSearchMemberConversationType()) {
                    sendMessageToNonStartedConversation(activity,false,groupId,conversationData,message);
                } else {
                    // No LiveData and no callback are given, so the outcome of each of these sends
                    // is not reported.
                    sendChatMessageInConversation(groupId, conversationData.getDetails().getConversationId(),
                            "", message, false, null,null);
                }
            }
            ToastUtils.showToast(activity, "Sending Messages...");
            // Finishes right away. The sends started above continue and complete in the
            // background.
            activity.finish();
        }

    }

    /**
     * Parses the JSON and takes the first element of its "activities" array. From that element it
     * returns the content object of the first attachment whose contentType equals the adaptive
     * card type string below, serialized back to JSON text. A missing level, a wrong JSON type or
     * a parse exception gives an empty string. Example: an activity whose attachments hold a plain
     * image and then an adaptive card returns only the card's content. Later activities are never
     * examined.
     */
    public String getAdaptiveCardContentJsonFromJson(String rawJsonReceived) {
        String returnValue = "";
        Gson gson = new Gson();
        try {
            final JsonObject allJsonElements = gson.fromJson(rawJsonReceived, JsonObject.class).getAsJsonObject();
            // Each condition guards the next access. Without the isJsonArray and size checks,
            // getAsJsonArray or get(0) would throw, and the catch would still return the empty
            // result.
            if (!allJsonElements.isJsonNull() && allJsonElements.has("activities") && allJsonElements.get("activities").isJsonArray() && allJsonElements.getAsJsonArray("activities").size() > 0) {
                JsonObject activity = allJsonElements.getAsJsonArray("activities").get(0).getAsJsonObject();
                if (activity.has("attachments") && activity.get("attachments").isJsonArray() && activity.getAsJsonArray("attachments").size() > 0){
                    for (JsonElement attachment : activity.getAsJsonArray("attachments")) {
                        // The comparison is exact, so a contentType carrying extra parameters
                        // would not match.
                        if (attachment.getAsJsonObject().has("contentType") && attachment.getAsJsonObject().get("contentType").getAsString().equals("application/vnd.microsoft.card.adaptive")) {
                            returnValue = attachment.getAsJsonObject().getAsJsonObject("content").toString();
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  returnValue;
    }

    /**
     * Plain substring test for either of two fixed marker phrases, the English one or the escaped
     * one. messageText must not be null.
     */
    public boolean isChatMessageContainsDynamicLink(String messageText){
        return (messageText.contains("Explore more about it:")
                || messageText.contains("\u0627\u0633\u062a\u0637\u0644\u0639 \u0627\u0644\u0645\u0632\u064a\u062f \u0639\u0646 \u0630\u0644\u0643:"));
    }

    /**
     * Opens the support chat without a server round trip. The conversation is built locally by
     * getSupportAgentConversationObject, and its group id and participant profile fill the groupId
     * and receiverDetails extras. It uses startActivity, so unlike the other chat-room launches no
     * result comes back.
     */
    public void openSupportAgentChatDirectly(BaseActivity activity){
        Intent intent = new Intent(activity,  ChatRoomActivity.class);
        ConversationData supportAgentConversationData = getSupportAgentConversationObject();
        intent.putExtra("conversationData", supportAgentConversationData);
        intent.putExtra("groupId", supportAgentConversationData.getDetails().getGroupIdenedi());
        // The support user id comes from the remote group settings, not from the locally built
        // conversation.
        intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());

        HashMap<String, String> loggedInUserDataHash = new HashMap<>();
        loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
        loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
        intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

        HashMap<String, String> receiverDetailsHash = new HashMap<>();
        Member receiverMember = supportAgentConversationData.getParticipantProfile();
        receiverDetailsHash.put("idenedi", receiverMember.Idenedi);
        receiverDetailsHash.put("name", receiverMember.getProfile().getFullName());
        if(!CommonObjects.testEmpty( receiverMember.getProfile().ProfileImageUrl)){
            receiverDetailsHash.put("imageUrl", receiverMember.getProfile().ProfileImageUrl);
        }
        intent.putExtra("receiverDetails", receiverDetailsHash);
        activity.startActivity(intent);
    }

    /**
     * Opens the conversation list in sharing mode, carrying the message and its sharing type. The
     * group comes from the remote group settings. The support user id is added only outside the
     * StemeXe flavor.
     */
    public void openConversationListForSharing(BaseActivity activity, String chatSharingMsg, String sharingType) {
        Intent intent = new Intent();
        intent.setClass(context,ConversationsListActivity.class);
        intent.putExtra("groupId", RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FOR_SHARING, true);
        intent.putExtra(IdenediEnums.KEY_EXTRA_CHAT_SHARING_MESSAGE, chatSharingMsg);
        intent.putExtra(IdenediEnums.KEY_EXTRA_CHAT_SHARING_TYPE, sharingType);
        if(!AndroidApplication.Companion.isStemeXeAppFlavor()){
            intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());
        }
        // Required because the activity is started from the application context and not from an
        // activity. Android rejects such a start without a new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Chooses the chat entry point in three cases. The StemeXe flavor always opens the
     * conversation list. The support account itself opens the list in support mode. Any other user
     * has their conversations fetched first: they get the list when support history exists, and
     * otherwise the support chat opens directly.
     */
    public void checkAndOpenViewByUser(BaseActivity activity){
        if(AndroidApplication.Companion.isStemeXeAppFlavor()) {
            Intent intent = new Intent();
            intent.setClass(activity, ConversationsListActivity.class);
            intent.putExtra("groupId", RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
            activity.startActivity(intent);
        }else if(UserConfig.getInstance().getIdentity().equals(RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi())){
            Intent intent = new Intent();
            intent.setClass(activity, ConversationsListActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());
            intent.putExtra("groupId", RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
            activity.startActivity(intent);
        }else{
            activity.showProgress();
            // No LiveData is passed, so the result is read by casting the callback's response.
            getAllConversations(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(), null,(getAllConversationsReqID, getAllConversationsError, getAllConversationsResponse) -> {
                activity.hideProgress();
                boolean isSupportAgentChatHistory = false;
                if(getAllConversationsError == null) {
                    try {
                        final ConversationsBean conversationsBean = (ConversationsBean) getAllConversationsResponse;
                        if(conversationsBean != null && conversationsBean.getChatMessageDataArrayList() != null && conversationsBean.getChatMessageDataArrayList().size() > 0) {
                            // A single conversation whose id contains the user's own id counts as
                            // no history. Ids built by getSupportAgentConversationObject
                            // ("support-" plus that id) have this form. Example: user u1 with only
                            // "support-u1" opens the support chat directly, while two
                            // conversations open the list.
                            if (conversationsBean.getChatMessageDataArrayList().size() == 1 && conversationsBean.getChatMessageDataArrayList().get(0).getDetails().getConversationId().contains(UserConfig.getInstance().getIdentity())) {
                                isSupportAgentChatHistory = false;
                            } else {
                                isSupportAgentChatHistory = true;
                            }

                            if(isSupportAgentChatHistory){
                                Intent intent = new Intent();
                                intent.setClass(activity, ConversationsListActivity.class);
                                intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());
                                intent.putExtra("groupId", RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
                                activity.startActivity(intent);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Reached on a request error, an empty or missing list, a caught exception, or the
                // single-own-conversation case.
                if(!isSupportAgentChatHistory){
                    openSupportAgentChatDirectly(activity);
                }
            });
        }
    }

    /**
     * Fetches one conversation by id and opens its chat room for a result. The StemeXe flavor
     * handles group conversations, including sub-groups, separately from direct ones. Other
     * flavors always look up one receiver member and add the support user id for support
     * conversations. Nothing opens if the conversation or the member cannot be loaded.
     */
    public void openChatRoomByConversationId(BaseActivity activity, String groupIdeniedi, String conversationId){
        if(AndroidApplication.Companion.isStemeXeAppFlavor()) {
            activity.showProgress();
            MutableLiveData<ConversationData> conversationDataMutableLiveData = new MutableLiveData<>();
            getConversationById(groupIdeniedi, conversationId, conversationDataMutableLiveData,(getConversationReqId, getConversationErr, getConversationResponse) -> {
                activity.hideProgress();
                if(getConversationErr != null){
                    activity.showError(getConversationErr);
                }
            });
            conversationDataMutableLiveData.observe(activity, conversationData -> {
                if(conversationData != null) {
                    if (conversationData.isGroupConversation()){
                        if(conversationData.getDetails().getType().equals(ChatManager.CONVERSATION_TYPE_IDENEDI_SUB_GROUP)){ // Here opening sub-group
                            activity.showProgress();
                            // The sub-group's member record is keyed by the group id and the
                            // conversation id joined with an underscore: group g1 and conversation
                            // c9 give g1_c9. That member becomes the participant profile, and the
                            // conversation id becomes the sub-group id.
                            final String teamRoomOrCommunityGroupIdeniedi = groupIdeniedi + "_" + conversationId;
                            MutableLiveData<Member> mutableLiveData = new MutableLiveData<>();
                            MembersManager.getInstance().getMemberByIdenedi(teamRoomOrCommunityGroupIdeniedi, mutableLiveData, (requestID, error, result) -> {
                                activity.hideProgress();
                                if (error != null) {
                                    activity.showError(error);
                                } else {
                                    // The member is read from the LiveData inside the callback
                                    // rather than through an observer. If the LiveData is still
                                    // empty at that point, nothing opens.
                                    if (mutableLiveData.getValue() != null) {
                                        conversationData.setSubGroupId(conversationId);
                                        conversationData.setParticipantProfile(mutableLiveData.getValue());

                                        Intent intent = new Intent(activity,ChatRoomActivity.class);
                                        intent.putExtra("conversationData", conversationData);
                                        intent.putExtra("groupId", groupIdeniedi);
                                        HashMap<String, String> loggedInUserDataHash = new HashMap<String, String>();
                                        loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                                        loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                                        intent.putExtra("loggedInUserDetails", loggedInUserDataHash);
                                        activity.startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                                    }
                                }
                            });
                        }else {
                            // Other group conversations open without a member lookup and without
                            // receiverDetails.
                            Intent intent = new Intent(activity,ChatRoomActivity.class);
                            intent.putExtra("conversationData", conversationData);
                            intent.putExtra("groupId", groupIdeniedi);
                            HashMap<String, String> loggedInUserDataHash = new HashMap<String, String>();
                            loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                            loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                            intent.putExtra("loggedInUserDetails", loggedInUserDataHash);
                            activity.startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                        }
                    }
                    else {
                        // The receiver is the first participant who is not the signed-in user. If
                        // there is none, the lookup runs with an empty id.
                        String receiverMemberIdeniedi = "";
                        for (String participant : conversationData.getDetails().getParticipants()) {
                            if (!participant.equals(UserConfig.getInstance().getIdentity())) {
                                receiverMemberIdeniedi = participant;
                                break;
                            }
                        }
                        activity.showProgress();
                        MutableLiveData<Member> memberMutableLiveData = new MutableLiveData<>();
                        MembersManager.getInstance().getMemberByIdenedi(receiverMemberIdeniedi, memberMutableLiveData,(fetchMembersReqId, fetchMembersError, fetchMembersResponse) -> {
                            activity.hideProgress();
                            if(fetchMembersError != null){
                                activity.showError(fetchMembersError);
                            }
                        });
                        // The room opens only once the member arrives. A failed lookup leaves the
                        // LiveData unset, and the error is shown by the callback above.
                        memberMutableLiveData.observe(activity, memberResponse -> {
                            if (memberResponse != null) {
                                Intent intent = new Intent(activity,  ChatRoomActivity.class);
                                intent.putExtra("conversationData", conversationData);
                                intent.putExtra("groupId", groupIdeniedi);

                                HashMap<String, String> loggedInUserDataHash = new HashMap<>();
                                loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                                loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                                intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

                                HashMap<String, String> receiverDetailsHash = new HashMap<>();
                                receiverDetailsHash.put("idenedi", memberResponse.Idenedi);
                                receiverDetailsHash.put("name", memberResponse.getProfile().getFullName());
                                if (!CommonObjects.testEmpty(memberResponse.getProfile().ProfileImageUrl)) {
                                    receiverDetailsHash.put("imageUrl", memberResponse.getProfile().ProfileImageUrl);
                                }
                                intent.putExtra("receiverDetails", receiverDetailsHash);
                                activity.startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                            }
                        });
                    }
                }
            });

        }else {
            activity.showProgress();
            MutableLiveData<ConversationData> conversationDataMutableLiveData = new MutableLiveData<>();
            getConversationById(groupIdeniedi, conversationId, conversationDataMutableLiveData,(getConversationReqId, getConversationErr, getConversationResponse) -> {
                activity.hideProgress();
                if(getConversationErr != null){
                    activity.showError(getConversationErr);
                }
            });
            conversationDataMutableLiveData.observe(activity, conversationData -> {
                if(conversationData != null) {
                    // The loop checks each participant in list order. In a support conversation, a
                    // participant whose id appears inside the conversation id is taken as soon as
                    // it is reached, even the signed-in user. Otherwise the first participant
                    // other than the signed-in user is taken. Example: id "support-u1" with
                    // participants [u1, agent] picks u1.
                    String receiverMemberIdeniedi = "";
                    for(String participant : conversationData.getDetails().getParticipants()){
                        if(conversationData.isSupportConversation() == true && conversationData.getDetails().getConversationId().contains(participant)){
                            receiverMemberIdeniedi = participant;
                            break;
                        }
                        if(!participant.equals(UserConfig.getInstance().getIdentity())){
                            receiverMemberIdeniedi = participant;
                            break;
                        }
                    }
                    activity.showProgress();
                    MutableLiveData<Member> memberMutableLiveData = new MutableLiveData<>();
                    MembersManager.getInstance().getMemberByIdenedi(receiverMemberIdeniedi, memberMutableLiveData, (requestID, error, result) -> {
                        activity.hideProgress();
                        if(error != null){
                            activity.showError(error);
                        }
                    });
                    memberMutableLiveData.observe(activity, memberResponse -> {
                        if (memberResponse != null) {
                            Intent intent = new Intent(activity,ChatRoomActivity.class);
                            intent.putExtra("conversationData", conversationData);
                            // Only support conversations carry the support user id extra.
                            if (conversationData.isSupportConversation() == true) {
                                intent.putExtra(IdenediEnums.KEY_EXTRA_SUPPORT_USER_ID, RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi());
                            }
                            intent.putExtra("groupId", groupIdeniedi);
                            HashMap<String, String> loggedInUserDataHash = new HashMap<String, String>();
                            loggedInUserDataHash.put("idenedi", UserConfig.getInstance().getIdentity());
                            loggedInUserDataHash.put("name", UserConfig.getInstance().getFullName());
                            intent.putExtra("loggedInUserDetails", loggedInUserDataHash);

                            HashMap<String, String> receiverDetailsHash = new HashMap<String, String>();
                            receiverDetailsHash.put("idenedi", memberResponse.Idenedi);
                            receiverDetailsHash.put("name", memberResponse.getProfile().getFullName());
                            if (!CommonObjects.testEmpty(memberResponse.getProfile().ProfileImageUrl)) {
                                receiverDetailsHash.put("imageUrl", memberResponse.getProfile().ProfileImageUrl);
                            }
                            intent.putExtra("receiverDetails", receiverDetailsHash);
                            activity.startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                        }
                    });
                }
            });
        }
    }

    /**
     * Produces preview text for a conversation row. For text/plain the content is used as is. For
     * other types the attachment's label is used, or empty text when there is no attachment. A
     * deleted message always shows the deleted label, whatever its type.
     */
    public String getLastMessageAccordingToType(ChatMessageData chatMessageData) {
        String messageText = "";
        // The content type must be non-null, and the match is exact, so a type with parameters
        // falls into the attachment branch.
        if (chatMessageData.getContentType().equals("text/plain")) {
            messageText = chatMessageData.getContent();
        } else {
            if (chatMessageData.getFileAttachment() != null) {
                ChatMessageData.Attachment attachment = chatMessageData.getFileAttachment();
                messageText = getSpecificAttachmentMsgText(attachment);
            }
        }
        if (chatMessageData.isDeleted()) {
            messageText = commonActions.getResourceString(R.string.label_message_was_deleted_italic);
        }
        return messageText;
    }

    /**
     * Classifies by substring of the attachment's content type: audio/ gives the voice label,
     * image/ gives the photo label, and everything else gives the document label formatted with
     * the file name without its extension. A null attachment gives an empty string.
     */
    public String getSpecificAttachmentMsgText(ChatMessageData.Attachment attachment) {
        String messageText = "";
        if (attachment != null)
        {
            if(attachment.getContentType().contains("audio/")) {
                messageText = commonActions.getResourceString(R.string.label_chat_voice_message_with_icon);
            }else if(attachment.getContentType().contains("image/")) {
                messageText = commonActions.getResourceString(R.string.label_chat_photo_with_icon);
            }else{
                messageText =  String.format(commonActions.getResourceString(R.string.label_chat_document_with_icon), attachment.getFileNameWithOutExtension());
            }
        }
        return messageText;
    }

    /**
     * Builds text such as "pdf, 1.5 KB" from the attachment's extension and size. Sizes under 1024
     * print as whole bytes, for example "512 B". Larger sizes are divided by the largest power of
     * 1024 that fits and printed with one decimal in English formatting.
     */
    public String getFormattedFileExtensionWithSize(ChatMessageData.Attachment attachment) {
        int bytes = attachment.getFileSize();
        int unit = 1024;
        String fileSize;
        if (bytes < unit) {
            fileSize = bytes + " B";
        } else {
            // exp counts whole 1024 steps. 1536 bytes gives log(1536)/log(1024) ≈ 1.06, so exp is
            // 1 and the prefix is K, printed as "1.5 KB". 5242880 bytes gives exp 2 and prints as
            // "5.0 MB". The prefix letter is taken from "KMGTPE" at position exp - 1.
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            String pre = ("") + ("KMGTPE").charAt(exp - 1);
            fileSize = String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }
        // replaceFirst treats "." as a regex matching any character, so the first character is
        // removed whatever it is: ".pdf" becomes "pdf".
        return String.format("%s, %s", attachment.getFileExtensionFromContentType().replaceFirst(".", ""), fileSize);
    }

    /**
     * Formats milliseconds as mm:ss in the default locale. Whole hours are removed from the
     * minutes, so 125000 ms gives "02:05", and 1 h 2 min 5 s (3725000 ms) also gives "02:05".
     */
    public String getHumanReadableAudioDuration(long audioDuration) {
        String audioTime = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(audioDuration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(audioDuration)),
                TimeUnit.MILLISECONDS.toSeconds(audioDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioDuration))
        );
        return audioTime;
    }

    /**
     * Queries external image rows for their DATA column, the file path, with no filter and no sort
     * order. It returns at most 10 paths, in the reverse of the provider's row order. Any
     * exception is printed, the cursor is closed, and the paths gathered so far are returned.
     */
    public ArrayList<String> getRecentImagesFromDevice(){
        ArrayList<String> listOfAllImages = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID };
        Cursor cursor = this.context.getContentResolver().query(uri, projection, null,
                null, null);
        try {
            if(cursor != null) {
                // Moving to the last row and stepping backwards collects rows from the end. The
                // loop stops at 10 paths or when moveToPrevious fails before the first row.
                cursor.moveToLast();
            }
            do {
                String absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                listOfAllImages.add(absolutePathOfImage);
            } while (listOfAllImages.size() != 10 && cursor.moveToPrevious());
            // On the normal path the cursor is closed here. The catch closes it on the failure
            // path.
            cursor.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return listOfAllImages;
    }

    /**
     * Keeps every group conversation and only those direct conversations that have at least one
     * message. Direct chats that were created but never used are hidden. Input order is preserved.
     */
    public ArrayList<ConversationData> filterConversationsByGroupAndMessageCount(ArrayList<ConversationData> allConversations){
        ArrayList<ConversationData> filteredConversationsList = new ArrayList<>();
        for (ConversationData conversationData :allConversations) {
            if(conversationData.isGroupConversation()){
                filteredConversationsList.add(conversationData);
            }else{
                if(conversationData.getDetails().getTotalMessages() > 0) {
                    filteredConversationsList.add(conversationData);
                }
            }
        }
        return  filteredConversationsList;
    }

    /**
     * Returns the non-group conversations in their original order. An empty input gives an empty
     * list, and the input list is not changed.
     */
    public ArrayList<ConversationData> getDirectConversations(ArrayList<ConversationData> allConversations) {
        ArrayList<ConversationData> returnCollection = new ArrayList<>();
        for (ConversationData conversationData : allConversations) {
            if (!conversationData.isGroupConversation()) {
                returnCollection.add(conversationData);
            }
        }

        return  returnCollection;
    }

    /**
     * The complement of getDirectConversations: the group conversations only, in their original
     * order.
     */
    public ArrayList<ConversationData> getGroupConversations(ArrayList<ConversationData> allConversations) {
        ArrayList<ConversationData> returnCollection = new ArrayList<>();
        for (ConversationData conversationData : allConversations) {
            if (conversationData.isGroupConversation()) {
                returnCollection.add(conversationData);
            }
        }
        return  returnCollection;
    }

    /**
     * Builds a support conversation locally without calling the server. It gets the default
     * creation date, the configured group id and an id made from "support-" plus the user's
     * identity.
     */
    public ConversationData getSupportAgentConversationObject(){
        ConversationData conversationData = new ConversationData();
        ConversationData.ConversationHead conversationHead = new ConversationData.ConversationHead();
        conversationHead.setCreatedOn(IdenediEnums.DEFAULT_DATE);
        conversationData.setDetails(conversationHead);

        // Ids formed this way contain the user's own id. checkAndOpenViewByUser and the
        // participant loop in openChatRoomByConversationId test for exactly that.
        final String supportConversationIdeniedi = "support-" + UserConfig.getInstance().getIdentity();
        conversationData.getDetails().setConversationId(supportConversationIdeniedi);
        conversationData.getDetails().setGroupIdenedi(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());

        UserBean userBean = new UserBean();
        // The participant profile carries the signed-in user's own id but the name "IT Help".
        // Chat-room extras built from it therefore show that name with the user's id.
        userBean.UserIdenedi = UserConfig.getInstance().getIdentity();
        userBean.FirstName = "IT";
        userBean.LastName = "Help";

        conversationData.setParticipantId(userBean.UserIdenedi);
        conversationData.setParticipantProfile(new Member(userBean));

        return conversationData;
    }

    /**
     * Builds a chatbot conversation locally from the addon's public properties. The first and last
     * names come from the KEY_DOMAIN and KEY_TITLE entries. The id is the fixed "chatbot-support",
     * the same for every user, and the participant id is the signed-in user's.
     */
    public ConversationData getChatBotConversationObject(AddonModel addonModelChatBot){
        ConversationData conversationData = new ConversationData();
        ConversationData.ConversationHead conversationHead = new ConversationData.ConversationHead();
        conversationHead.setCreatedOn(IdenediEnums.DEFAULT_DATE);
        conversationData.setDetails(conversationHead);

        // The public properties are attached so the chat room can read the bot's settings. They
        // must be non-null, because the name lookups below read them again.
        conversationData.setChatBotPublicProperties(addonModelChatBot.getPublicProperties());

        final String chatBotConversationIdeniedi = "chatbot"+ "-support";
        conversationData.getDetails().setConversationId(chatBotConversationIdeniedi);
        conversationData.getDetails().setGroupIdenedi(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());

        UserBean userBean = new UserBean();
        userBean.UserIdenedi = UserConfig.getInstance().getIdentity();
        userBean.FirstName = addonModelChatBot.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);
        userBean.LastName =  addonModelChatBot.getPublicProperties().get(IdenediEnums.KEY_TITLE);

        conversationData.setParticipantId(userBean.UserIdenedi);
        conversationData.setParticipantProfile(new Member(userBean));

        return conversationData;
    }

    /**
     * Fetches basic profiles for the given ids in batches of 25 on a background thread, one
     * blocking call per batch. Each batch's users are added to a shared list on the UI thread.
     * When the list holds one member per requested id, the LiveData is set and the callback fires
     * once with the last batch's response. A batch error is forwarded at once, so the callback can
     * run more than once. An empty id list starts nothing and never calls back.
     */
    public void fetchParticipantsAsBasicProfileList(ArrayList<String> participantsIds, MutableLiveData<ArrayList<Member>> participantsListMutableLiveData, INetworkResponseCompetitionCallBack callBack) {
        final ArrayList<Member> participantsList = new ArrayList<>();
        if(participantsIds.size() > 0) {

            // The ids are wrapped read-only before chunking. For 60 ids this makes batches of 25,
            // 25 and 10, so three calls are made.
            List<List<String>> chunks = chopped(Collections.unmodifiableList(participantsIds), 25);
            final int totalCalls = participantsIds.size();

            new Thread(() -> {
                for(int i = 0; i < chunks.size(); i++) {
                    List<String> memberIdeniedis = chunks.get(i);
                    AppLogger.INSTANCE.e("fetchMembersFullDataFromServer", "BatchCount: " + memberIdeniedis.size());
                    String receivedMemberIdeniedis = TextUtils.join(",",memberIdeniedis);
                    // Results are posted to the UI thread so the shared list and the LiveData are
                    // touched only there, one batch at a time.
                    MembersManager.getInstance().fetchMembersBasicInfoByIdSynchronize( receivedMemberIdeniedis, null, (requestID, error, response) -> AndroidOperation.runOnUiThread(() -> {
                        if (error != null) {
                            callBack.onCompetition(requestID, error, response);
                        } else {
                            final UsersBasicProfileResponseBean usersBasicProfileResponseBean = (UsersBasicProfileResponseBean) response;
                            if (usersBasicProfileResponseBean != null && usersBasicProfileResponseBean.getUserBeanArrayList() != null) {
                                final ArrayList<UserBean> userBeanArrayList = usersBasicProfileResponseBean.getUserBeanArrayList();

                                for (int j=0 ; j < userBeanArrayList.size(); j++){
                                    UserBean userBean = userBeanArrayList.get(j);
                                    // Each returned user is given the id at the same position in
                                    // its batch. This relies on the server returning users in
                                    // request order.
                                    userBean.UserIdenedi = memberIdeniedis.get(j);
                                    participantsList.add(new Member(userBean));
                                }

                                // Completion is judged by the count only. For 60 ids it fires
                                // after the third batch brings the total to 60.
                                if (participantsList.size() == totalCalls) {
                                    participantsListMutableLiveData.setValue(participantsList);
                                    callBack.onCompetition(requestID, error, response);
                                }
                            }
                        }
                    }));
                }
            }).start();
        }
    }

    /**
     * Splits a list into consecutive parts of at most L items, each copied into its own ArrayList,
     * so a part does not change if the source does. Example: 60 items with L = 25 give parts of
     * 25, 25 and 10. An empty list gives no parts. L must be positive, or the loop never advances.
     */
    public <T> List<List<T>> chopped(List<T> list, final int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;
    }

    /**
     * Resolves each chosen file to a URL on a background thread. Online files keep their existing
     * URL. Local files are posted one after another, each upload blocking until it finishes. Every
     * local upload reports its own result to the callback. The LiveData receives the whole URL
     * list once it holds one entry per chosen file.
     */
    public void uploadFiles(ArrayList<ChosenFile> fileList, MutableLiveData<ArrayList<String>> fileUrlListMutableLiveData, INetworkResponseCompetitionCallBack callBack) {
        new Thread(() -> {

            // The URL list is filled on the UI thread, one upload at a time. Online files are
            // also added on the UI thread, in list order.
            ArrayList<String> fileUrlArrayList = new ArrayList<>();
            for (ChosenFile chosenFile : fileList) {
                if (chosenFile.isOnlineFile()) {
                    AndroidOperation.runOnUiThread(() -> {
                        fileUrlArrayList.add(chosenFile.getFileUrl());
                        // For an online file the callback fires only when this entry completes the
                        // list, with request id 176 and no error or response.
                        if (fileUrlArrayList.size() == fileList.size()) {
                            fileUrlListMutableLiveData.setValue(fileUrlArrayList);
                            callBack.onCompetition(176, null, null);
                        }
                    });
                }else{
                    File file = new File(chosenFile.getOriginalPath());
                    // The display name and MIME type from the picker are set on the request as the
                    // uploaded file's name and content type.
                    PostFileNetworkRequest postFileNetworkRequest = new PostFileNetworkRequest(176, file);
                    postFileNetworkRequest.mFileName = chosenFile.getDisplayName();
                    postFileNetworkRequest.mFileContentType = chosenFile.getMimeType();

                    NetworkManager.getInstance().executeSynchronizeCall(postFileNetworkRequest, (postFileRequestID, postFileError, postFileResponse) -> AndroidOperation.runOnUiThread(() -> {
                        // A transport failure becomes a dialog with the upload-failure message. A
                        // bad response shape becomes a toast with the exception's message.
                        Error error = null;
                        if (postFileError != null) {
                            error = new Error();
                            error.setErrorType(ErrorType.DIALOG);
                            error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_to_upload_file));
                        }else{
                            if(postFileResponse != null){
                                try {
                                    final DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) postFileResponse;
                                    // The returned URL is a quoted JSON string. Removing the
                                    // quotes leaves the bare URL before it is stored.
                                    defaultStringResponseBean.str = defaultStringResponseBean.str.replace("\"", "");
                                    fileUrlArrayList.add(defaultStringResponseBean.str);
                                    if(fileUrlArrayList.size() == fileList.size()){
                                        fileUrlListMutableLiveData.setValue(fileUrlArrayList);
                                    }
                                } catch (Exception e) {
                                    error = new Error(ErrorType.TOAST, e.getMessage());
                                }
                            }
                        }
                        // Runs once per local file, whether or not the list is complete yet.
                        // Callers must expect several calls.
                        callBack.onCompetition(postFileRequestID, error, postFileResponse);
                    }));
                }
            }
        }).start();
    }

    /**
     * Marks the conversation as read. Any failure is reported as a dialog with the generic
     * server-failure message, and the response is passed through unchanged.
     */
    public void markChatAsRead(String groupIdenedi, String conversationIdenedi, INetworkResponseCompetitionCallBack callBack) {
        final PostMarkConversationReadNetworkRequest markConversationReadNetworkRequest = new PostMarkConversationReadNetworkRequest(174,
                groupIdenedi, conversationIdenedi);
        NetworkManager.getInstance().execute(markConversationReadNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }


    /**
     * Loads one conversation. On success the response is cast to ConversationData and put in the
     * LiveData when one is given. A failed cast becomes a toast error. A not-found API error gets
     * a fixed message, and other errors get the generic server-failure text. The callback always
     * runs, with the raw response.
     */
    public void getConversationById(String groupIdenedi, String conversationIdenedi, MutableLiveData<ConversationData> conversationDataMutableLiveData, INetworkResponseCompetitionCallBack callBack) {
        final GetConversationByIdNetworkRequest getConversationByIdNetworkRequest = new GetConversationByIdNetworkRequest(173,
                groupIdenedi, conversationIdenedi);
        NetworkManager.getInstance().execute(getConversationByIdNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                String errorMsg = commonActions.getResourceString(R.string.error_message_failure_server);
                // This is an exact class comparison, so only IdenediApiException itself, not a
                // subclass, gets the not-found message.
                if (error.getClass().equals(IdenediApiException.class)) {
                    IdenediApiException exception = (IdenediApiException) error;
                    if(exception.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_FOUND))
                        errorMsg = "conversation not found.";
                }
                commonError.setErrorMessage(errorMsg);
            }
            else {
                try {
                    final ConversationData conversationsBean = (ConversationData) response;
                    if(conversationDataMutableLiveData != null) {
                        conversationDataMutableLiveData.setValue(conversationsBean);
                    }
                }catch (Exception e){
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }

            callBack.onCompetition(requestID, commonError, response);
        });
    }


    /**
     * Loads every conversation of the signed-in user in the group. The LiveData may be null:
     * checkAndOpenViewByUser passes none and reads the cast response in its callback. A failed
     * cast becomes a toast error, and the callback always runs.
     */
    public void getAllConversations(String groupIdentity, MutableLiveData<ConversationsBean> conversationsBeanMutableLiveData, INetworkResponseCompetitionCallBack callBack) {
        final GetAllUserConversationsNetworkRequest getAllUserConversationsNetworkRequest = new GetAllUserConversationsNetworkRequest(172,
                groupIdentity);
        NetworkManager.getInstance().execute(getAllUserConversationsNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            else{
                try {
                    final ConversationsBean conversationsBean = (ConversationsBean) response;
                    if(conversationsBeanMutableLiveData != null) {
                        conversationsBeanMutableLiveData.setValue(conversationsBean);
                    }
                } catch (Exception e) {
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }

    /**
     * Deletes the given messages with one request, joining their ids with commas, so [m1, m2] is
     * sent as "m1,m2". A refusal of type EXCEPTION_TYPE_CANNOT_DELETE gets the too-late message,
     * and other failures get the generic one. The callback is optional.
     */
    public void deleteChatMessagesInConversation(String groupIdenedi, String conversationId, ArrayList<String> messagesIds, INetworkResponseCompetitionCallBack callBack){
        final String messagesIdentities = TextUtils.join(",", messagesIds);
        final DeleteMessagesInConversationNetworkRequest deleteMessagesInConversationNetworkRequest =
                new DeleteMessagesInConversationNetworkRequest(265, groupIdenedi, conversationId, messagesIdentities);
        NetworkManager.getInstance().execute(deleteMessagesInConversationNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                String errorMsg = commonActions.getResourceString(R.string.error_message_failure_server);
                if(error.getClass().equals(IdenediApiException.class)) {
                    IdenediApiException exception = (IdenediApiException) error;
                    if(exception.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_CANNOT_DELETE)){
                        errorMsg = commonActions.getResourceString(R.string.dialog_message_cant_delete_chat_message_before_time);
                    }
                }
                commonError.setErrorMessage(errorMsg);
            }
            if(callBack != null) {
                callBack.onCompetition(requestID, commonError, response);
            }
        });
    }

    /**
     * Posts a message, optionally as a reply. isFileMessage is passed through to the request, and
     * inReplyMessageIdentity may be an empty string, as every caller in this class passes. On
     * success the created message goes to the LiveData when one is given. The callback is
     * optional, and bulk sends pass none.
     */
    public void sendChatMessageInConversation(String groupIdenedi, String conversationId, String inReplyMessageIdentity, String messageData, boolean isFileMessage, MutableLiveData<ChatMessageData> chatMessageDataMutableLiveData, INetworkResponseCompetitionCallBack callBack){
        final PostMessageInConversationNetworkRequest postMessageInConversationNetworkRequest = new PostMessageInConversationNetworkRequest(171,
                groupIdenedi, conversationId, messageData, isFileMessage);
        postMessageInConversationNetworkRequest.setInReplyToMessageId(inReplyMessageIdentity);
        NetworkManager.getInstance().execute(postMessageInConversationNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                String errorMsg = commonActions.getResourceString(R.string.error_message_failure_server);
                if (error.getClass().equals(IdenediApiException.class)) {
                    IdenediApiException exception = (IdenediApiException) error;
                    // A not-found API error means the conversation id does not exist, which gets a
                    // fixed message in place of the generic one.
                    if(exception.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_FOUND)){
                        errorMsg = "conversation not found.";
                    }
                }else{
                    // Errors that are not IdenediApiException are recognized only by a fixed
                    // substring of their message. They are mapped to a short fixed text.
                    if(!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("User not participant of conversation.")){
                        errorMsg = "not part of conversation";
                    }
                }
                commonError.setErrorMessage(errorMsg);
            }
            else{
                try {
                    final ChatMessageData chatMessageData = (ChatMessageData) response;
                    if(chatMessageDataMutableLiveData != null) {
                        chatMessageDataMutableLiveData.setValue(chatMessageData);
                    }
                } catch (Exception e) {
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if(callBack != null) {
                callBack.onCompetition(requestID, commonError, response);
            }
        });
    }

    /**
     * Fetches a conversation's messages, passing afterMessageIdentity to the request as the
     * message to read after. Error mapping matches sendChatMessageInConversation. Unlike the other
     * fetches, the LiveData is used without a null check, so callers must pass one. A null makes
     * the success path report a toast error.
     */
    public void getChatMessages(String groupIdenedi, String conversationId, String afterMessageIdentity, MutableLiveData<ChatMessagesBean> chatMessagesBeanMutableLiveData, INetworkResponseCompetitionCallBack callBack){
        final  GetChatMessagesInConversationNetworkRequest getChatMessagesInConversationNetworkRequest = new GetChatMessagesInConversationNetworkRequest(169,
                groupIdenedi, conversationId, afterMessageIdentity);
        NetworkManager.getInstance().execute(getChatMessagesInConversationNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                String errorMsg = commonActions.getResourceString(R.string.error_message_failure_server);
                if (error.getClass().equals(IdenediApiException.class)) {
                    IdenediApiException exception = (IdenediApiException) error;
                    if(exception.IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_FOUND)){
                        errorMsg = "conversation not found.";
                    }
                }else{
                    if(!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("User not participant of conversation.")){
                        errorMsg = "not part of conversation";
                    }
                }
                commonError.setErrorMessage(errorMsg);
            }
            else{
                try {
                    final ChatMessagesBean chatMessagesBean = (ChatMessagesBean) response;
                    chatMessagesBeanMutableLiveData.setValue(chatMessagesBean);
                } catch (Exception e) {
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }

    /**
     * Creates a conversation. It sets a direct participant, admin ids and a sub-group id, any of
     * which may be null or empty, as sendMessageToNonStartedConversation passes. Quotes are
     * stripped from the response bean in place before the callback, so callers reading the
     * response get the bare id.
     */
    public void createNewConversation(String groupIdenedi, String conversationId, ArrayList<String> participantsIds, String directParticipantIdenedi, ArrayList<String> adminsIdenedis, String subGroupId, INetworkResponseCompetitionCallBack callBack){
        final PostCreateNewConversationNetworkRequest postCreateNewConversationNetworkRequest = new PostCreateNewConversationNetworkRequest(170, groupIdenedi,
                conversationId, participantsIds);
        postCreateNewConversationNetworkRequest.setDirectParticipantId(directParticipantIdenedi);
        postCreateNewConversationNetworkRequest.setAdminIds(adminsIdenedis);
        postCreateNewConversationNetworkRequest.setSubGroupIdForNewConversation(subGroupId);
        NetworkManager.getInstance().execute(postCreateNewConversationNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));

            }
            else{
                try {
                    final DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    // Changes the same object that is handed to the callback. A non-string
                    // response fails the cast and becomes a toast error instead.
                    defaultStringResponseBean.str = defaultStringResponseBean.str.replace("\"", "");
                } catch (Exception e) {
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            callBack.onCompetition(requestID, commonError, response);

        });
    }

    /**
     * Creates a group conversation with a title and image URL through the same request type as
     * createNewConversation, with the group flag set. The new id returned in the response has its
     * quotes stripped in place before the callback.
     */
    public void createGroupConversation(String groupIdenedi, String conversationId, String conversationImageUrl, String conversationTitle, ArrayList<String> participantsIds, INetworkResponseCompetitionCallBack callBack){
        final PostCreateNewConversationNetworkRequest postCreateNewConversationNetworkRequest = new PostCreateNewConversationNetworkRequest(170, groupIdenedi,
                conversationId, participantsIds);
        postCreateNewConversationNetworkRequest.setCreateGroupConversation(true);
        postCreateNewConversationNetworkRequest.setGroupConversationImageUrl(conversationImageUrl);
        postCreateNewConversationNetworkRequest.setGroupConversationTitle(conversationTitle);
        NetworkManager.getInstance().execute(postCreateNewConversationNetworkRequest, (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            else{
                try {
                    final DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    defaultStringResponseBean.str = defaultStringResponseBean.str.replace("\"", "");
                } catch (Exception e) {
                    commonError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }

    /**
     * Updates a group conversation's title and image URL with a PUT request. Any failure becomes a
     * dialog with the generic server-failure message, and the response is passed through
     * unchanged.
     */
    public void updateGroupConversation(String groupIdenedi, String conversationId, String conversationImageUrl, String conversationTitle, INetworkResponseCompetitionCallBack callBack){
        final PutConversationNetworkRequest putConversationNetworkRequest = new PutConversationNetworkRequest(179, groupIdenedi,
                conversationId);
        putConversationNetworkRequest.setGroupConversationImageUrl(conversationImageUrl);
        putConversationNetworkRequest.setGroupConversationTitle(conversationTitle);
        NetworkManager.getInstance().execute(putConversationNetworkRequest,  (requestID, error, response) -> {
            Error commonError = null;
            if (error != null) {
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }

    /**
     * Adds or removes the listed participants in one request. isRemoveOperation chooses the
     * direction, so the same ids can be added in one call and removed in another. Any failure
     * becomes a dialog with the generic server-failure message.
     */
    public void addOrRemoveConversationParticipants(String groupIdeniedi, String conversationId, ArrayList<String> participantsIds, boolean isRemoveOperation, INetworkResponseCompetitionCallBack callBack){
        final AddOrRemoveParticipantsFromConversationNetworkRequest addOrRemoveParticipantsFromConversationNetworkRequest = new AddOrRemoveParticipantsFromConversationNetworkRequest(180, groupIdeniedi,
                conversationId, participantsIds, isRemoveOperation);
        NetworkManager.getInstance().execute(addOrRemoveParticipantsFromConversationNetworkRequest,  (requestID, error, response) -> {
            Error commonError  = null;
            if(error != null){
                commonError = new Error();
                commonError.setErrorType(ErrorType.DIALOG);
                commonError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            callBack.onCompetition(requestID, commonError, response);
        });
    }

}
