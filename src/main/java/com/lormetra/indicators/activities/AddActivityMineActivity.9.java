package com.lormetra.indicators.activities;
import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.EffortModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.engagementpro.Result;
import com.lormetra.indicators.data.models.requests.OppProAddCallToActionModel;
import com.lormetra.indicators.data.models.requests.OppProAddModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.models.responses.OppProLogin;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.AllAttachmentsFragment;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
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

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback{

    IndicatorPreference preferencesHelper;

    String startDate, endDate, commentText, completionDate, dueDateToBeSent = null;
    @BindView(R.id.indicator_description)
    EditText indicatorDescription;
    private CameraImagePicker cameraPicker;
    private String pickerPath;
    private FilePicker filePicker;
    @BindView(R.id.upload_attacment_linear_layout)
    LinearLayout uploadAttachmentLinearLayout;
    @BindView(R.id.attached_file_linear_layout)
    LinearLayout attachedFileLinearLayout;
    ChosenFile file;
    boolean isForPlan = false, isForEdit = false, isForAssignedTo = false, isImportantSelected = false;
    Integer minute, hour, userId, appType;
    BigDecimal targetValueBigDecimal, actualValueBigDecimal;
    @BindView(R.id.notes_edit_text)
    EditText notesEditText;
    @BindView(R.id.target_edit_text)
    EditText targetEditText;
    @BindView(R.id.actual_edit_text)
    EditText actualEditText;
    private Integer callFromId, callToActionId;
    private String callFromName, callToActionName;
    private Result userObject;
    Map<String, RequestBody> requestBodyMap;
    EffortModel effortModel;
    private IndicatorStemexDetails indicatorStemexDetails;
    private OppProDetailsResultModel oppProDetailsResultModel;
    OppProLogin oppProLogin;

    private void updateImportent(boolean isImportent) {
        // An appType of 1 sends the toggle to the EngPro path; every other value, including 0,
        // uses the plain path. If appType is null, unboxing it here throws.
        String url = appType == 1 ? String.format("%s%s", "https://web.company-one.example/WebApi/", "api/IndicatorStemeXe/EngPro/ToggleImportant") : String.format("%s%s", "https://web.company-one.example/WebApi/", "api/IndicatorStemeXe/ToggleImportant");
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateIsImpoertentIndicator(url, indicatorStemexDetails.getId(),
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*"), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    BaseResponse indicatorStemexDetailsBaseResponse = response.body();
                    // The screen closes only when the body reports 2000 and carries a result. Any
                    // other outcome leaves it open, and the progress indicator is hidden on every
                    // path.
                    if (indicatorStemexDetailsBaseResponse.responseCode == 2000 && indicatorStemexDetailsBaseResponse.responseResult != null) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    IndicatorKTXKt.hideProgress();
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    private void getUserInfoForStemeXe() {
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProGetCallSingularObjectResponseCall(oppProLogin.getOrganizationToken().getTennantMapUrl() +
                "/GetUserInfoForStemexe", "Bearer " + oppProLogin.getAuthToken(), oppProLogin.getOrganizationToken().getCustomHeader()), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            if (response.body().getResult() != null) {
                                userObject = response.body().getResult();
                                // In edit mode the caller fields come from the loaded activity and
                                // must not be overwritten by the logged-in user.
                                if(!isForEdit) {
                                    callFromName = userObject.getFirstName() + " " + userObject.getLastName();
                                    callFromId = userObject.getApplicationUserId();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * The US locale keeps API dates in ASCII digits and English regardless of the device. A new
     * instance is built on each call because SimpleDateFormat is not thread-safe.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Display dates follow the device locale, so month names are localized.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    /**
     * Every timestamp in the model is taken from the moment the request is built, using
     * FormatsUtil's API format.
     */
    private void AddActivityWebApi(Integer callFromId, String callFromName, Integer ownerId, String ownerName, Integer durationMinute, Integer associatedEntityId, String associatedEntityName) {
        OppProAddModel oppProAddModel = new OppProAddModel();
        // A null or 0 id means no linked entity, so the name falls back to "salesjob" whatever was
        // passed in.
        if (associatedEntityId == null || associatedEntityId == 0)
            associatedEntityName = "salesjob";
        oppProAddModel.setActivityType("task");
        oppProAddModel.setHasAttachment(false);
        oppProAddModel.setSubject(indicatorDescription.getText().toString());
        oppProAddModel.setDescription(notesEditText.getText().toString());
        if (callFromId != null)
            oppProAddModel.setCallFromId(callFromId);
        if (callFromName != null)
            oppProAddModel.setCallFromName(callFromName);
        oppProAddModel.setCreatedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setOwnerId(ownerId);
        oppProAddModel.setOwnerName(ownerName);
        if (dueDateToBeSent != null)
            oppProAddModel.setScheduleEnd(dueDateToBeSent);
        oppProAddModel.setDurationMinutes(durationMinute);
        // Important maps to priority code 2, and everything else maps to 0.
        oppProAddModel.setPriorityCode(isImportantSelected ? 2 : 0);
        oppProAddModel.setIsReminderUpdated(true);
        oppProAddModel.setReminderSelectedOption("never");
        oppProAddModel.setAssociatedEntityId(associatedEntityId);
        oppProAddModel.setAssociatedEntityName(associatedEntityName);
        oppProAddModel.setReminderSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setReminderAddedDate(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
        oppProAddModel.setCreatedById(ownerId);
        oppProAddModel.setCreatedByName(ownerName);
        oppProAddModel.setUpdatedById(ownerId);
        oppProAddModel.setUpdatedByName(ownerName);
        String url;
        // Edit requires oppProDetailsResultModel to be loaded, because its activity id selects the
        // record to change. Add sends no activity id.
        if (isForEdit) {
            url = "https://engagement-api.example/api/Edit_Activity_SS";
            oppProAddModel.setActivityId(oppProDetailsResultModel.getActivityId());
        } else
            url = "https://engagement-api.example/api/Add_Activity_SS";
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProAddCall(url, "Bearer " + oppProLogin.getAuthToken(),
                oppProLogin.getOrganizationToken().getCustomHeader(), oppProAddModel), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            if (response.body().getResult() != null) {
                                // The call-to-action is posted only after the activity itself
                                // succeeds. It is linked through the opportunity id returned by
                                // that first call.
                                OppProAddCallToActionModel callToActionModel = new OppProAddCallToActionModel();
                                callToActionModel.setCallToActionId(callToActionId);
                                callToActionModel.setCallToActionTitle(callToActionName);
                                if(isForEdit) {
                                    // userObject is filled only by getUserInfoForStemeXe, so that
                                    // response must have arrived before this point.
                                    callToActionModel.setUpdatedById(userObject.getApplicationUserId());
                                    callToActionModel.setUpdatedByName(userObject.getFirstName()+" "+userObject.getLastName());
                                    callToActionModel.setUpdatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                } else {
                                    callToActionModel.setCreatedById(userObject.getApplicationUserId());
                                    callToActionModel.setCreatedByName(userObject.getFirstName()+" "+userObject.getLastName());
                                    callToActionModel.setCreatedOn(FormatsUtil.getInstance().getApiFormatDate().format(new Date()));
                                }
                                callToActionModel.setEntityId(response.body().getResult().getOpportunityId());
                                callToActionModel.setEntityType("Activities");
                                AddCallToAction(callToActionModel);
                                // setResult and finish run right after the second request is
                                // queued, without waiting for it. The call-to-action callback can
                                // therefore fire on a finishing activity.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    private void AddCallToAction(OppProAddCallToActionModel callToActionModel) {
        String url;
        if(isForEdit)
            url =  "https://engagement-api.example/api/UpdateCallToActionInActivity";
        else
            url =  "https://engagement-api.example/api/AddCallToActionToActivity";
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().oppProAddCallToActionCall(url, "Bearer " + oppProLogin.getAuthToken(),
                oppProLogin.getOrganizationToken().getCustomHeader(), callToActionModel), new Callback<EngProResponseModel>() {
            @Override
            public void onResponse(Call<EngProResponseModel> call, Response<EngProResponseModel> response) {
                // The activity may already be finishing, so hiding the progress indicator can
                // throw IllegalArgumentException. It is swallowed here so the response handling
                // still runs.
                try {
                    IndicatorKTXKt.hideProgress();
                } catch (IllegalArgumentException e) {
                    // ignored
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode().equals("001")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddActivityMineActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EngProResponseModel> call, Throwable t) {
                try {
                    IndicatorKTXKt.hideProgress();
                } catch (IllegalArgumentException e) {
                    // ignored
                }
            }
        });
    }

    /**
     * "#" turns off grouping, and the US symbols force '.' as the decimal separator. A minimum of
     * one integer digit gives "0.5" rather than ".5", and 1234.5 prints as "1234.5".
     */
    public DecimalFormat valuesFormatWithOutComma() {
        DecimalFormat formatter = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);
        return formatter;
    }

    private void validateCreationData() {
        IndicatorKTXKt.showProgress(this);
        // An empty or unparsable target defaults to 100. BigDecimal rejects grouping or locale
        // separators such as "1,5", so that input also becomes 100.
        if (targetEditText.getText().length() != 0) {
            try {
                targetValueBigDecimal = new BigDecimal(targetEditText.getText().toString());
            } catch (NumberFormatException ex) {
                targetValueBigDecimal = new BigDecimal(100);
            }
        } else {
            targetValueBigDecimal = new BigDecimal(100);
        }
        // The actual value behaves differently. Unparsable text becomes zero, but an empty field
        // becomes null, which keeps "not entered" distinct from 0.
        if (!actualEditText.getText().toString().isEmpty()) {
            try {
                actualValueBigDecimal = new BigDecimal(actualEditText.getText().toString());
            } catch (NumberFormatException ex) {
                actualValueBigDecimal = BigDecimal.ZERO;
            }
        } else {
            actualValueBigDecimal = null;
        }
        // Missing values are sent as empty strings rather than null.
        effortModel.setCommentText(commentText == null ? "" : commentText);
        effortModel.setCompletedDate(completionDate == null ? "" : completionDate);
        effortModel.setEndTime((endDate == null ? "" : endDate));
        effortModel.setStartTime((startDate == null ? "" : startDate));
        effortModel.setHours((hour == null ? "" : hour.toString()));
        effortModel.setMinutes((minute == null ? "" : minute.toString()));
        if (file != null) {
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse(file.getMimeType()), new File(file.getOriginalPath()));
            // Retrofit turns a part-map key into the part's Content-Disposition name. The embedded
            // quotes therefore yield name="file"; filename="<displayName>", which lets the server
            // see a file upload under the field "file".
            String key = "file\"; filename=\"" + file.getDisplayName() + "\"";
            // Puts into the shared map, so a second call with the same display name replaces the
            // earlier part instead of adding another.
            requestBodyMap.put(key, fileRequestBody);
        }
        // -1 marks that no user was chosen. Only then does it fall back to the logged-in user, and
        // only when the screen is neither for an assignee nor for a plan.
        if (userId == -1) {
            if (!isForAssignedTo && !isForPlan)
                userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
        }
    }

    /**
     * The camera picker is created only after permission is granted. A permanent denial leads to
     * the settings dialog, while a plain denial shows nothing.
     */
    public void takePicture() {
        Dexter.withContext(this)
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
                        // The path returned by the picker is kept in pickerPath.
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this, getString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this, token, "This permission is needed for accessing camera, please allow it!");
                    }
                }).check();
    }

    /**
     * Files passed here are always labelled audio/wav, whatever their real content.
     */
    private void updateAttachment(File file) {
        ChosenFile chosenFile = new ChosenFile();
        chosenFile.setMimeType("audio/wav");
        chosenFile.setOriginalPath(file.getAbsolutePath());
        chosenFile.setDisplayName(file.getName());
        chosenFile.setSize(file.length());
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getName());
        // Integer division truncates, so 1500 bytes shows as 1 KB and anything under 1024 bytes
        // shows as 0.
        attachmentViewModel.setSizeInKB(file.length() / 1024);
        attachmentViewModel.setFileType(getMiMType("audio/wav"));
        this.file = chosenFile;
        AddAttachmentsFragment(attachmentViewModel);
    }


    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        // Only the first chosen image is used, so the list must not be empty. It replaces any
        // earlier attachment.
        attachmentViewModel.setName(list.get(0).getDisplayName());
        attachmentViewModel.setSizeInKB(list.get(0).getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(list.get(0).getMimeType()));
        file = list.get(0);
        AddAttachmentsFragment(attachmentViewModel);
    }

    /**
     * Maps a MIME type to the attachment type code, and unknown types get 100. A null MIME type
     * throws here.
     */
    private int getMiMType(String mmimeType) {
        int fileType = 100;
        if (mmimeType.equals("application/vnd.ms-powerpoint")) {
            fileType = 13;
        } else if (mmimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            fileType = 14;
        } else if (mmimeType.equals("image/jpg")) {
            fileType = 0;
        } else if (mmimeType.equals("image/jpeg")) {
            fileType = 1;
        } else if (mmimeType.equals("image/png")) {
            fileType = 2;
        } else if ((mmimeType.equals("image/gif"))) {
            fileType = 3;
        } else if ((mmimeType.equals("audio/wav"))) {
            fileType = 10;
        } else if ((mmimeType.equals("audio/x-wav"))) {
            fileType = 12;
        } else if ((mmimeType.equals("audio/mpeg"))) {
            fileType = 9;
        } else if ((mmimeType.equals("video/mp3"))) {
            // video/mp3 shares code 9 with audio/mpeg.
            fileType = 9;
        } else if ((mmimeType.equals("video/mp4"))) {
            fileType = 11;
        } else if ((mmimeType.equals("application/pdf"))) {
            fileType = 8;
        } else if ((mmimeType.equals("application/msword"))) {
            fileType = 4;
        } else if ((mmimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))) {
            fileType = 5;
        } else if ((mmimeType.equals("application/vnd.ms-excel"))) {
            fileType = 6;
        } else if ((mmimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))) {
            fileType = 7;
        }
        return fileType;
    }

    private void AddAttachmentsFragment(AttachmentViewModel attachmentViewModel) {
        uploadAttachmentLinearLayout.setVisibility(View.GONE);
        attachedFileLinearLayout.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromAddActivity", true);
        bundle.putBoolean("isComplete", false);
        bundle.putBoolean("isCancel", false);
        // appType is always 0 for the fragment, independent of this screen's appType.
        bundle.putInt("appType", 0);
        bundle.putSerializable("attachmentViewModel", attachmentViewModel);
        AllAttachmentsFragment allAttachmentsFragment = new AllAttachmentsFragment();
        allAttachmentsFragment.setArguments(bundle);
        // replace keeps only one attachment fragment in the container, which matches the single
        // file field.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, allAttachmentsFragment).commit();
    }

    /**
     * FILE_EXTRA_MIME_TYPES is not read here; only the single mimeType reaches the picker.
     */
    private void pickFiles(String[] FILE_EXTRA_MIME_TYPES, String mimeType) {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this, getString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this, token, getString(R.string.document_permission_needed));
                    }
                }).check();
    }

    /**
     * Builds a fresh picker on each call and also stores it in the field, replacing any earlier
     * one.
     */
    private FilePicker getFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }
}
