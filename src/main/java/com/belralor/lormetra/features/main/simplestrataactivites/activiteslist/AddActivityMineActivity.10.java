package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.requests.simplestrata.EffortModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddCallToActionModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProAddModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or editing an activity. It collects the subject, notes, target and actual
 * values and one attachment, then sends them to the activity and call-to-action endpoints.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    private IndicatorStemexDetails indicatorStemexDetails;
    private OppProDetailsResultModel oppProDetailsResultModel;

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;

    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;

    private CameraImagePicker cameraPicker;
    private String pickerPath;

    @BindView(R.id.upload_attachment_linear_layout)
    LinearLayout uploadAttachmentLinearLayout;

    @BindView(R.id.attached_file_linear_layout)
    LinearLayout attachedFileLinearLayout;

    String dueDateToBeSent = null;

    boolean isForPlan = false, isForEdit = false, isForAssignedTo = false;
    boolean isImportantSelected = false;

    private Integer callToActionId;
    private Integer callFromId;
    Integer userId;
    Integer appType;
    private String callFromName;
    private String callToActionName;
    ChosenFile file;

    Map<String, RequestBody> requestBodyMap;
    private Result userObject;


    @BindView(R.id.actual_edit_text)
    EditText actualEditText;

    @BindView(com.lormetra.stemexe.R.id.target_edit_text)
    EditText targetEditText;

    BigDecimal targetValueBigDecimal;
    BigDecimal actualValueBigDecimal;

    OppProLogin oppProLogin;
/**
 * Toggles the important flag. appType 1 uses the EngPro endpoint and every other value uses the
 * default one. Success with code 2000 and a non-null result closes the screen with RESULT_OK.
 */
private void updateImportent(boolean isImportant) {
    String url;
    if (appType != 1)
        url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/ToggleImportant");
    else {
        url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                "api/IndicatorStemeXe/EngPro/ToggleImportant");
        preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
    }

    APIHelper.enqueueWithRetry(RestClient.getClient().updateIsImpoertentIndicator(
            url,indicatorStemexDetails.getId() ,"Bearer "+SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*"),new Callback<BaseResponse>() {

        @Override
        public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
            if (response.isSuccessful()) {
                BaseResponse model = response.body();

                // A body is expected whenever the response is successful.
                if (model.responseCode == 2000) {

                    if (model.responseResult != null) {

                        setResult(RESULT_OK);
                        finish();
                    }

                }
                hideProgress();
            } else
                hideProgress();
        }

        @Override
        public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
            hideProgress();
        }
    });
}
    /**
     * Loads the signed-in user's details. When adding, the caller defaults to that user. When
     * editing, the caller already loaded for the activity is kept.
     */
    private void getUserInfoForStemeXe() {
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProGetCallSingularObjectResponseCall(
                oppProLogin.getOrganizationToken().getTennantMapUrl() +
                        "/GetUserInfoForStemexe",
                "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {
                    userObject = response.body().getResult();
                    // Only a new activity takes the current user as its caller.
                    if (!isForEdit) {
                        callFromName = userObject.getFirstName() + " " + userObject.getLastName();
                        callFromId = userObject.getApplicationUserId();
                    }

                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                hideProgress();
            }
        });

    }

    public SimpleDateFormat getApiFormatDate() {

        // Locale.US keeps the digits and field order fixed for the API, whatever the device
        // language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public SimpleDateFormat getTextViewFormatDate() {

        // Display dates follow the device locale, so month names appear in the user's language.
        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    String startDate;
    String endDate;
    String completionDate;
    String commentText;
    Integer hour;
    Integer minute;

    /**
     * Builds the activity as a task and posts it. When isForEdit is set it posts to the edit
     * endpoint with the existing activity id instead. On success it goes on to link the
     * call-to-action.
     */
    private void AddActivityWebApi(Integer callFromId, String callFromName,
                                   Integer ownerId, String ownerName, Integer durationMinutes,
                                   Integer associatedEntityId, String associatedEntityName) {


        String url = "https://crm-api.example/api/Add_Activity_SS";

        OppProAddModel oppProAddModel = new OppProAddModel();
        OppProAddCallToActionModel oppProAddCallToActionModel = new OppProAddCallToActionModel();


        // A missing or zero associated entity is always sent under the name "salesjob".
        if (associatedEntityId == null || associatedEntityId == 0) {
            associatedEntityName = "salesjob";
        }

        oppProAddModel.setActivityType("task");
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(indicatorDescription.getText().toString());
        oppProAddModel.setDescription(notesEditText.getText().toString());
        // Caller id and name are set only when known, so a null never replaces the model's
        // default.
        if (callFromId != null)
            oppProAddModel.setCallFromId(callFromId);
        if (callFromName != null)
            oppProAddModel.setCallFromName(callFromName);
        oppProAddModel.setCreatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));


        oppProAddModel.setOwnerId(ownerId);
        oppProAddModel.setOwnerName(ownerName);
        if (dueDateToBeSent != null)
            oppProAddModel.setScheduleEnd(dueDateToBeSent);
        oppProAddModel.setDurationMinutes(durationMinutes);

        // An activity marked important is sent with priority 2, and any other activity with 0.
        oppProAddModel.setPriorityCode(isImportantSelected ? 2 : 0);
        oppProAddModel.setIsReminderUpdated(true);
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);

        // The reminder option is "never", so both reminder dates are simply set to the creation
        // time.
        oppProAddModel.setReminderSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setReminderAddedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setCreatedById(ownerId);
        oppProAddModel.setCreatedByName(ownerName);
        oppProAddModel.setUpdatedById(ownerId);
        oppProAddModel.setUpdatedByName(ownerName);


        // Editing must send the existing activity id along with the edit endpoint. Without the id
        // the server cannot tell which activity to change.
        if (isForEdit) {
            oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
            url = "https://crm-api.example/api/Edit_Activity_SS";
        }
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProAddCall(url,
                "Bearer " + oppProLogin.getAuthToken(),oppProLogin.getOrganizationToken().getCustomHeader() ,oppProAddModel),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                hideProgress();
                // The call counts as successful only when the code is "001" and a result is
                // present. Any other outcome just hides the progress indicator and leaves the
                // screen open.
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("001") && response.body().getResult() != null) {

                    oppProAddCallToActionModel.setCallToActionId(callToActionId);
                    oppProAddCallToActionModel.setCallToActionTitle(callToActionName);
                    // These fields rely on userObject having been filled in by
                    // getUserInfoForStemeXe before this response arrives.
                    if (isForEdit) {
                        oppProAddCallToActionModel.setUpdatedById(userObject.getApplicationUserId());
                        oppProAddCallToActionModel.setUpdatedByName(userObject.getFirstName() + " " + userObject.getLastName());
                        oppProAddCallToActionModel.setUpdatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                    } else {
                        oppProAddCallToActionModel.setCreatedById(userObject.getApplicationUserId());
                        oppProAddCallToActionModel.setCreatedByName(userObject.getFirstName() + " " + userObject.getLastName());

                        oppProAddCallToActionModel.setCreatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                    }
                    // The call-to-action is linked to the id returned in the save result.
                    oppProAddCallToActionModel.setEntityId(response.body().getResult().getOpportunityId());
                    oppProAddCallToActionModel.setEntityType("Activities");

                    // The screen finishes right after starting the call-to-action request, without
                    // waiting for that request's own response.
                    AddCallToAction(oppProAddCallToActionModel);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                hideProgress();
            }
        });


    }

    /**
     * Links a call-to-action to the saved activity. In edit mode it posts to the update endpoint
     * instead. A code other than "001" shows the server's message as a toast.
     */
    private void AddCallToAction(OppProAddCallToActionModel oppProAddCallToActionModel) {


        String url = "https://crm-api.example/api/AddCallToActionToActivity";

        if (isForEdit)
            url = "https://crm-api.example/api/UpdateCallToActionInActivity";

        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().oppProAddCallToActionCall(url,
                "Bearer " + oppProLogin.getAuthToken(),oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddCallToActionModel),new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> BaseResponseCall, Response<EngProResponseModel> response) {
                // Any IllegalArgumentException thrown while hiding the progress indicator is
                // swallowed, so the response is still handled.
                try {
                    hideProgress();
                } catch (IllegalArgumentException ignored) {

                }

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getCode().equals("001")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddActivityMineActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> BaseResponseCall, Throwable t) {
                try {
                    hideProgress();
                } catch (IllegalArgumentException ignored) {

                }
            }
        });


    }



    /**
     * Prints plain numbers with no grouping and up to two decimals, using a '.' separator whatever
     * the device locale. For example, 1234.5 gives "1234.5" and 0.5 gives "0.5", because the
     * minimum of one integer digit keeps the leading zero.
     */
    public DecimalFormat valuesFormatWithOutComma() {
        DecimalFormat df = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(2);
        df.setMinimumIntegerDigits(1);
        return df;
    }

    EffortModel effortModel;
    private void validateCreationData() {
        showProgress();

        // An empty or unparsable target falls back to 100, so a target value always exists after
        // this block.
        if (targetEditText.getText().length() == 0)
            targetValueBigDecimal = new BigDecimal(100);
        else {

            try {
                targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
            } catch (NumberFormatException e) {
                targetValueBigDecimal = new BigDecimal(100);
            }
        }
        // The actual value works differently from the target. Empty input gives null, meaning no
        // value was entered, and unparsable input gives zero.
        if (!actualEditText.getText().toString().isEmpty()) {


            try {
                actualValueBigDecimal = new BigDecimal(actualEditText.getText().toString());
            } catch (NumberFormatException e) {
                actualValueBigDecimal = BigDecimal.ZERO;
            }
        }else
            actualValueBigDecimal = null;

        // Missing values are sent as empty strings rather than null, so every field is present in
        // the request.
        effortModel.setCommentText(commentText == null ? "" : commentText);
        effortModel.setCompletedDate(completionDate == null ? "" : completionDate);
        effortModel.setEndTime(endDate == null ? "" : endDate);
        effortModel.setStartTime(startDate == null ? "" : startDate);
        // Hours and minutes are sent as text, for example 2 becomes "2" and null becomes "".
        effortModel.setHours(hour == null ? "" : hour + "");
        effortModel.setMinutes(minute == null ? "" : minute + "");
        if(file!=null)
        {
           RequestBody requestBody = RequestBody.create(MediaType.parse(file.getMimeType()),new File(file.getOriginalPath()));
            // The form-data name and filename are packed into the map key, so the part's
            // Content-Disposition carries the file's display name as its filename. A plain key
            // like "file" would send the bytes with no filename.
            String fileName ="file\"; filename=\""+file.getDisplayName()+"\"";
            // requestBodyMap holds one entry per distinct display name, so picking a file with the
            // same name again replaces the earlier part.
            requestBodyMap.put(fileName, requestBody);
        }

        // -1 marks that no user was chosen. Only in that case, and only outside the assigned-to
        // and plan flows, does the stored login user id fill it in. userId must be non-null here,
        // because it is unboxed for the comparison.
        if (userId == -1 && !isForAssignedTo && !isForPlan)
            userId = preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());

    }






    /**
     * Asks for camera permission first. The picker opens only once permission is granted.
     */
    public void takePicture() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(AddActivityMineActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(AddActivityMineActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        // The returned path is kept so the picker can be restored after the
                        // activity is recreated.
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // After a permanent denial the system prompt no longer appears, so the
                        // user is pointed to the settings screen instead.
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                })
                .check();
    }

    /**
     * Wraps a recorded file as the single attachment, always typed as audio/wav. The size is shown
     * in whole kilobytes by integer division, so 2047 bytes shows as 1.
     */
    private void updateAttachment(File file) {
        ChosenFile file2 = new ChosenFile();
        file2.setMimeType("audio/wav");
        file2.setOriginalPath(file.getAbsolutePath());

        file2.setDisplayName(file.getName());
        file2.setSize(file.length());
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getName());
        attachmentViewModel.setSizeInKB(file.length() / 1024);
        attachmentViewModel.setFileType(getMiMType("audio/wav"));
        // This replaces any attachment picked earlier, because only one file is sent.
        this.file=file2;
        AddAttachmentsFragment(attachmentViewModel);
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(list.get(0).getDisplayName());
        attachmentViewModel.setSizeInKB(list.get(0).getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(list.get(0).getMimeType()));
        file = list.get(0);
        //add file
        AddAttachmentsFragment(attachmentViewModel);


    }


    /**
     * Maps a MIME type to the numeric type the attachment view expects. Matching is exact and
     * case-sensitive. audio/mpeg and video/mp3 share 9, and any unlisted type gives 100.
     */
    private int getMiMType(String mimType) {

        if (mimType.equals("application/vnd.ms-powerpoint"))
            return 13;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation"))
            return 14;
        else if (mimType.equals("image/jpg"))
            return 0;
        else if (mimType.equals("image/jpeg"))
            return 1;
        else if (mimType.equals("image/png"))
            return 2;
        else if (mimType.equals("image/gif"))
            return 3;
        else if (mimType.equals("audio/wav"))
            return 10;
        else if (mimType.equals("audio/x-wav"))
            return 12;
        else if (mimType.equals("audio/mpeg"))
            return 9;
        else if (mimType.equals("video/mp3"))
            return 9;
        else if (mimType.equals("video/mp4"))
            return 11;
        else if (mimType.equals("application/pdf"))
            return 8;
        else if (mimType.equals("application/msword"))
            return 4;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
            return 5;
        else if (mimType.equals("application/vnd.ms-excel"))
            return 6;
        else if (mimType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            return 7;
        else
            return 100;
    }

    /**
     * Swaps the upload prompt for the attached-file view. replace keeps only one attachment
     * fragment in the container.
     */
    private void AddAttachmentsFragment(AttachmentViewModel attachmentViewModel) {
        uploadAttachmentLinearLayout.setVisibility(View.GONE);
        attachedFileLinearLayout.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();
        args.putBoolean("isFromAddActivity", true);
        args.putBoolean("isComplete", false);
        args.putBoolean("isCancel", false);
        args.putInt("appType", 0);
        args.putSerializable("attachmentViewModel", attachmentViewModel);
        AllAttachmentsFragment fragment = new AllAttachmentsFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, fragment).commit();

    }
}
