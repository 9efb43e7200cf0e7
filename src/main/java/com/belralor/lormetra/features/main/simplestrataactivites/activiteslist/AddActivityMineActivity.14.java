package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;
import android.app.Activity;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureUpdateActualValueModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity  implements FilePickerCallback, ImagePickerCallback {

    Map<String, RequestBody> requestBodyMap;
    @BindView(R.id.max_number_of_people_edit_text)
    EditText maxNumberOfPeopleWhoCanClaimEditText;
    BigDecimal actualValueBigDecimal;
    String commentText;
    String dueDateToBeSent = null;
    boolean isForPlan = false;
    boolean isCreationForESP = false;
    boolean isCreationForEngPro = false;
    boolean isForReAssign = false;
    boolean isForEdit = false;
    boolean isForAssignedTo = false;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;
    boolean isMonth = false;
    boolean blocked;
    Integer userId;
    Integer appType;
    RequestBody descriptionRequestBody;
    RequestBody dueDateRequestBody;
    RequestBody startDateRequestBody;
    RequestBody unitRequestBody;
    RequestBody conditionRequestBody;
    RequestBody tacticRequestBody;
    RequestBody weightRequestBody;
    RequestBody ownerRequestBody;
    RequestBody parentBoardRequestBody;
    RequestBody actualValueRequestBody;
    RequestBody targetValueRequestBody;
    RequestBody startTimeRequestBody;
    RequestBody endTimeRequestBody;
    RequestBody completedDateRequestBody;
    RequestBody commentTextRequestBody;
    RequestBody hourRequestBody;
    RequestBody minutesRequestBody;
    RequestBody assignReasonRequestBody;
    RequestBody requestNumberRequestBody;
    RequestBody requestNameRequestBody;
    String startDate;
    String endDate;
    Integer hour;
    Integer minute;
    private IndicatorStemexDetails indicatorStemexDetails;
    private boolean isSharedSelected;
    private boolean isEffortUpdated;

    private void createIndicatorStemex(final boolean closeActivity) {
        showProgress();

        // A user id of -1 means none was chosen, so the logged-in user is used, except when
        // assigning to someone else, where the chosen assignee must be kept as is.
        if (userId == -1 && !isForAssignedTo) {
            userId =  preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
        }

        // Edit, reassign and create use different endpoints and different argument orders on the
        // client; keep each argument list in step with its own client method, since many
        // neighbouring parameters share the same type.
        if (isForEdit) {
            // Passing false here and true on the create path lets the form builder tell an update
            // from a new entry; the request bodies it fills are read by the call below.
            setUpCreationFormData(false);
            String url;
            if (!isCreationForEngPro) {
                url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Update");
            } else {
                url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/Update");
                preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
            }


            // The importance flag sent is the stored value, not the current selection; a changed
            // selection is sent afterwards by a separate request in the success branch.
            APIHelper.enqueueWithRetry(RestClient.getClient().updateStemexIndicator(url,
                    idRequestBody, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    requestBodyMap,
                    descriptionRequestBody,
                    dueDateRequestBody,
                    indicatorStemexDetails.getIsImportant(),
                    isFollowedSelected,
                    unitRequestBody,
                    noteRequestBody,
                    isCreationForESP ? null : parentBoardRequestBody,
                    tacticRequestBody,
                    ownerRequestBody,
                    weightRequestBody,
                    conditionRequestBody,
                    actualValueRequestBody,
                    targetValueRequestBody,
                    isEffortUpdated ? startTimeRequestBody : null,
                    isEffortUpdated ? endTimeRequestBody : null,
                    completedDateRequestBody,
                    commentTextRequestBody,
                    isEffortUpdated ? hourRequestBody : null,
                    isEffortUpdated ? minutesRequestBody : null,
                    isForPlan, null, null,
                    isCreationForESP ? parentBoardRequestBody : null,
                    isCreationForESP ? requestNumberRequestBody : null,
                    isCreationForESP ? requestNameRequestBody : null,
                    mapSharesWith,
                    isSharedSelected,
                    (isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty()) ?
                            Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null,
                    startDateRequestBody
            ), new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // The activity stays open until the importance update finishes, so the
                        // result and finish happen only on the branch with no importance change.
                        if(isImportantSelected != indicatorStemexDetails.getIsImportant()){
                            updateImportent(isImportantSelected);
                        }else {
                            hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    } else {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideProgress();
                }
            });
        } else {
            setUpCreationFormData(true);
            Call<BaseResponse> reqCall;
            // Reassign builds its id, owner and reason bodies here, after setUpCreationFormData,
            // so these values replace any the form builder set; the reason is always the fixed
            // text "ReAssigned".
            if (isForReAssign) {
                idRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), indicatorStemexDetails.getId() + "");
                ownerRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), userId + "");
                assignReasonRequestBody = RequestBody.create(
                        MediaType.parse("text/plain"), "ReAssigned");

                reqCall = RestClient.getClient().reAssignStemexIndicator(
                        "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                        idRequestBody, requestBodyMap, descriptionRequestBody,
                        dueDateRequestBody, isImportantSelected, isFollowedSelected,
                        unitRequestBody, assignReasonRequestBody, noteRequestBody, parentBoardRequestBody,
                        tacticRequestBody, ownerRequestBody, weightRequestBody,
                        conditionRequestBody, actualValueRequestBody, targetValueRequestBody,
                        startTimeRequestBody, endTimeRequestBody, completedDateRequestBody,
                        commentTextRequestBody, hourRequestBody, minutesRequestBody
                );
            } else {
                String url;
                // Recurrence types 1 and 2 go to the recurring endpoint; null or any other value
                // creates a single entry.
                if ((recurrenceType != null) && (recurrenceType == 1 || recurrenceType == 2)) {
                    url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/CreateRecurring");
                } else {
                    url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Create");
                }
                reqCall = RestClient.getClient().createStemexIndicator(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                        requestBodyMap,
                        descriptionRequestBody,
                        dueDateRequestBody,
                        isImportantSelected,
                        isFollowedSelected,
                        unitRequestBody,
                        noteRequestBody,
                        isCreationForESP ? null : parentBoardRequestBody,
                        tacticRequestBody,
                        ownerRequestBody,
                        weightRequestBody,
                        conditionRequestBody,
                        actualValueRequestBody,
                        targetValueRequestBody,
                        startTimeRequestBody,
                        endTimeRequestBody,
                        completedDateRequestBody,
                        commentTextRequestBody,
                        hourRequestBody,
                        minutesRequestBody,
                        recurrenceTypeRequestBody,
                        recurrenceIntervalRequestBody,
                        isMonth ? new HashMap<>() : mapRecurrenceDays,
                        recurrenceOnMonthDateDate,
                        recurrenceOnMonthDateDateType,
                        recurrenceOnMonthDayWeekDay,
                        recurrenceOnMonthDayWeekDaOccurence,
                        RecurrenceEndsOnDateRequestBody,
                        RecurrenceStartsOnDateRequestBody,
                        RecurrenceEndsAfterTimesRequestBody,
                        RecurrenceDistributionRequestBody,
                        null, null,
                        isCreationForESP ? parentBoardRequestBody : null,
                        isSharedSelected,
                        (isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty()) ?
                                Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null,
                        mapSharesWith,
                        isCreationForESP ? requestNumberRequestBody : null,
                        isCreationForESP ? requestNameRequestBody : null,
                        startDateRequestBody);
            }

            APIHelper.enqueueWithRetry(reqCall, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // With closeActivity set, the new record's actual value is posted straight
                        // after creation, and that second request closes the screen.
                        if (closeActivity) {
                            try {
                                BaseResponse baseResponse = response.body();
                                // The result field is parsed as an Integer id, so something like
                                // 42 becomes 42; a missing body or a non-numeric result lands in
                                // the catch.
                                Integer id = new Gson().fromJson(baseResponse.getResponseResult().toString(), Integer.class);
                                MeasureUpdateActualValueModel measureUpdateActualValueModel = new MeasureUpdateActualValueModel(startDate,
                                        endDate,
                                        id,
                                        actualValueBigDecimal,
                                        hour,
                                        minute,
                                        dueDateToBeSent,
                                        2,
                                        (commentText != null && !commentText.isEmpty()) ? commentText : null
                                );
                                updatedActualValue(measureUpdateActualValueModel);
                            } catch (Exception e) {
                                Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                            }
                        } else {
                            hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Sends the actual value, effort, comment and times for an indicator, then closes the screen
     * with RESULT_OK when the request succeeds.
     */
    private void updatedActualValue(final MeasureUpdateActualValueModel measureUpdateActualValueModel) {
        showProgress();
        Call<BaseResponse> reqCall;
        // appType 1 uses the EngPro endpoint; every other value uses the regular one. A null
        // appType throws NullPointerException on unboxing.
        if (appType == 1) {
            reqCall = RestClient.getClient().updateEngProActualValueStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    measureUpdateActualValueModel.getIndicatorId(),
                    measureUpdateActualValueModel.getActualValue(),
                    measureUpdateActualValueModel.getDueDate(),
                    measureUpdateActualValueModel.getEffortInHour(),
                    measureUpdateActualValueModel.getEffortInMinutes(),
                    measureUpdateActualValueModel.getCommentText(),
                    measureUpdateActualValueModel.getStatus(),
                    measureUpdateActualValueModel.getStartTime(),
                    measureUpdateActualValueModel.getEndTime()
            );
        } else {
            reqCall = RestClient.getClient().updateActualValueStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                    measureUpdateActualValueModel.getIndicatorId(),
                    measureUpdateActualValueModel.getActualValue(),
                    measureUpdateActualValueModel.getDueDate(),
                    measureUpdateActualValueModel.getEffortInHour(),
                    measureUpdateActualValueModel.getEffortInMinutes(),
                    measureUpdateActualValueModel.getCommentText(),
                    measureUpdateActualValueModel.getStatus(),
                    measureUpdateActualValueModel.getStartTime(),
                    measureUpdateActualValueModel.getEndTime()
            );
        }

        APIHelper.enqueueWithRetry(reqCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // blocked is cleared on every outcome, success, error response or failure, so a
                // new submission can start once this request ends.
                blocked = false;
                if (response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();
                    // The server's response message is shown to the user as given.
                    ToastUtils.showToast(AddActivityMineActivity.this,  baseResponse.responseMessage);
                    Log.d("AddActivityMine", "onResponse: " + response);
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                blocked = false;
                hideProgress();
            }
        });
    }

    RequestBody idRequestBody;
    RequestBody recurrenceTypeRequestBody;
    RequestBody recurrenceIntervalRequestBody;
    RequestBody recurrenceOnMonthDateDate;
    RequestBody recurrenceOnMonthDateDateType;
    RequestBody recurrenceOnMonthDayWeekDay;
    RequestBody recurrenceOnMonthDayWeekDaOccurence;
    /**
     * These recurrence bodies are passed as they are to the create call; any that stay null are
     * sent as null.
     */
    private RequestBody RecurrenceStartsOnDateRequestBody;
    RequestBody RecurrenceEndsOnDateRequestBody;
    RequestBody RecurrenceEndsAfterTimesRequestBody;
    RequestBody RecurrenceDistributionRequestBody;
    private Integer recurrenceType;
    /**
     * Holds the selected recurrence days; it is replaced by an empty map when the recurrence is
     * monthly.
     */
    HashMap<String, String> mapRecurrenceDays;
    RequestBody noteRequestBody;
    /**
     * The share targets are sent with both create and update requests, together with the shared
     * flag.
     */
    HashMap<String, String> mapSharesWith;
}
