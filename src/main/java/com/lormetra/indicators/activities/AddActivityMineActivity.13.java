package com.lormetra.indicators.activities;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeasureUpdateActualValueModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.boardEditText)
    EditText projectEditText;

    @BindView(R.id.jobEditTextContainer)
    FrameLayout jobEditTextContainer;

    @BindView(R.id.boardEditTextContainer)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.boardPickContainer)
    ImageView boardImageView;

    @BindView(R.id.boardDimmedLayout)
    LinearLayout boardDimmedLinearLayout;

    IndicatorPreference preferencesHelper;
    Integer boardId;
    Integer appType;

    String dueDateToBeSent = null;
    @BindView(R.id.boardEditTextLayout)
    TextInputLayout projectTextInputLayout;
    @BindView(R.id.max_number_shared_edittext)
    EditText maxNumberOfPeopleWhoCanClaimEditText;

    Integer userId;
    RequestBody dueDateRequestBody, descriptionRequestBody, ownerRequestBody, assignReasonRequestBody, weightRequestBody, commentTextRequestBody,
            conditionRequestBody, actualValueRequestBody, targetValueRequestBody, unitRequestBody, noteRequestBody, parentBoardRequestBody, tacticRequestBody, hourRequestBody,
            idRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, minutesRequestBody, startDateRequestBody,
            recurrenceTypeRequestBody, recurrenceIntervalRequestBody, recurrenceOnMonthDateDate, recurrenceOnMonthDateDateType, recurrenceOnMonthDayWeekDaOccurence, recurrenceOnMonthDayWeekDay,
            RecurrenceEndsOnDateRequestBody, RecurrenceEndsAfterTimesRequestBody, RecurrenceDistributionRequestBody;
    private RequestBody RecurrenceStartsOnDateRequestBody;


    boolean isForPlan = false, isSingleBoardForUser = false, isCreationForESP = false, isForSharedContainer = false, isCreationForEngPro = false, isForReAssign = false,
            isFromUserContainer = false, isForBacklog = false, isForEdit = false, isTitleEntered = false, isForAssignedTo = false;
    private boolean isSharedSelected, isBoardSelected;
    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    Map<String, RequestBody> requestBodyMap;


    private IndicatorStemexDetails indicatorStemexDetails;
    String startDate, endDate, commentText;
    BigDecimal actualValueBigDecimal;
    boolean blocked;
    Integer hour, minute;
    private Integer recurrenceType;
    boolean isMonth;
    HashMap<String, String> mapRecurrenceDays;
    private boolean isEffortUpdated;
    HashMap<String, String> mapSharesWith;


    private void createIndicatorStemex(boolean closeActivity) {
        IndicatorKTXKt.showProgress(this);

        // A userId of -1 means no owner has been chosen yet. It falls back to the logged-in user,
        // except when assigning to someone else, where -1 is kept as it is.
        if (userId == -1 && !isForAssignedTo)
            userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");

        if (isForEdit) {
            setUpCreationFormData(false);
            // Edits of EngPro indicators go to a separate update endpoint. Both branches use the
            // same format string, so only the path differs.
            String url = String.format(!isCreationForEngPro ? "%s%s" : "%s%s", "https://web.service-host.example/WebApi/", !isCreationForEngPro ? "api/IndicatorStemeXe/Update" : "api/IndicatorStemeXe/EngPro/Update");
            // Effort fields (start, end, hours, minutes) are sent only when the effort was changed
            // in this session; otherwise they are passed as null. ESP items never send a parent
            // board. The max-claim count is parsed only when sharing is on and the field is
            // non-empty; otherwise it is null.
            APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateStemexeIndicator(url, idRequestBody, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", requestBodyMap
                    , descriptionRequestBody, dueDateRequestBody, indicatorStemexDetails.getIsImportant(), isFollowedSelected, unitRequestBody, noteRequestBody, isCreationForESP ? null : parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                    , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, isEffortUpdated ? startTimeRequestBody : null, isEffortUpdated ? endTimeRequestBody : null, completedDateRequestBody, commentTextRequestBody, isEffortUpdated ? hourRequestBody : null, isEffortUpdated ? minutesRequestBody : null, isForPlan, null, null, mapSharesWith, isSharedSelected, isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty() ? Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null, startDateRequestBody, null, null, 0), new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // Importance is not applied by the update call itself. If the user toggled
                        // it, a separate request follows, and finishing the screen is left to that
                        // path. Otherwise the screen closes here with RESULT_OK.
                        if (isImportantSelected != indicatorStemexDetails.getIsImportant()) {
                            updateImportent(isImportantSelected);
                        } else {
                            IndicatorKTXKt.hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        // On a non-2xx response the progress is hidden and the screen stays open,
                        // so the user can retry.
                        IndicatorKTXKt.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                    IndicatorKTXKt.hideProgress();
                }
            });

        } else {
            // The form bodies are built before the reassign or create branch, so the reassign
            // branch below can overwrite the id and owner bodies built here.
            setUpCreationFormData(true);
            Call<BaseResponse> apiCall;
            // Reassigning targets the existing indicator id. It sends the chosen userId as the new
            // owner, with the fixed reason "ReAssigned".
            if (isForReAssign) {
                idRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), indicatorStemexDetails.getId() + "");
                ownerRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), userId + "");
                assignReasonRequestBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("ReAssigned"));
                apiCall = RestClient.Companion.getDefaultClient().reAssignStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", idRequestBody, requestBodyMap
                        , descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody, assignReasonRequestBody, noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                        , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody, hourRequestBody, minutesRequestBody);
            } else {
                // Recurrence types 1 and 2 are posted to the recurring-create endpoint. Null or
                // any other value uses the plain create endpoint.
                String url = String.format("%s%s", "https://web.service-host.example/WebApi/", recurrenceType != null && (recurrenceType == 1 || recurrenceType == 2) ? "api/IndicatorStemeXe/CreateRecurring" : "api/IndicatorStemeXe/Create");
                // For monthly recurrence the weekday map is replaced by an empty map, so only the
                // month-date and month-weekday fields describe the schedule.
                apiCall = RestClient.Companion.getDefaultClient().createStemexeIndicator(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", requestBodyMap
                        , descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody, noteRequestBody, isCreationForESP ? null : parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody
                        , conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody, hourRequestBody, minutesRequestBody, recurrenceTypeRequestBody, recurrenceIntervalRequestBody, isMonth ? new HashMap<String, String>() : mapRecurrenceDays, recurrenceOnMonthDateDate, recurrenceOnMonthDateDateType, recurrenceOnMonthDayWeekDay, recurrenceOnMonthDayWeekDaOccurence, RecurrenceEndsOnDateRequestBody, RecurrenceStartsOnDateRequestBody, RecurrenceEndsAfterTimesRequestBody, RecurrenceDistributionRequestBody, null, null, isSharedSelected, isSharedSelected && maxNumberOfPeopleWhoCanClaimEditText.getText() != null && !maxNumberOfPeopleWhoCanClaimEditText.getText().toString().isEmpty() ? Integer.parseInt(maxNumberOfPeopleWhoCanClaimEditText.getText().toString()) : null, mapSharesWith, startDateRequestBody, null, null,0);
            }
            APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // With closeActivity set, creation is followed by an actual-value update
                        // for the new indicator, and that call finishes the screen. Without it,
                        // the screen finishes right away.
                        if (closeActivity) {
                            try {
                                // The created indicator's id is read from responseResult as an
                                // Integer. Any parse or model error is only logged.
                                Integer indicatorId = new Gson().fromJson(response.body().getResponseResult().toString(), Integer.class);
                                // Status 2 is passed with the collected start, end, value and
                                // effort. An empty comment is sent as null rather than "".
                                MeasureUpdateActualValueModel model = new MeasureUpdateActualValueModel(startDate, endDate, indicatorId, actualValueBigDecimal, hour, minute, dueDateToBeSent, 2, commentText != null && !commentText.isEmpty() ? commentText : null);
                                updatedActualValue(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                            }
                        } else {
                            IndicatorKTXKt.hideProgress();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        IndicatorKTXKt.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                    t.printStackTrace();
                    IndicatorKTXKt.hideProgress();
                }
            });
        }
    }


    private void updatedActualValue(final MeasureUpdateActualValueModel model) {
        IndicatorKTXKt.showProgress(AddActivityMineActivity.this);
        Call<BaseResponse> apiCall;
        // appType 1 uses the EngPro actual-value endpoint; every other appType uses the standard
        // one. Both receive the same arguments.
        apiCall = appType == 1 ? RestClient.Companion.getDefaultClient().updateEngProActualValueStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", model.getIndicatorId(), model.getActualValue(), model.getDueDate(), model.getEffortInHour(), model.getEffortInMinutes(), model.getCommentText(), model.getStatus(), model.getStartTime(), model.getEndTime()) : RestClient.Companion.getDefaultClient().updateActualValueStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", model.getIndicatorId(), model.getActualValue(), model.getDueDate(), model.getEffortInHour(), model.getEffortInMinutes(), model.getCommentText(), model.getStatus(), model.getStartTime(), model.getEndTime());
        APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                // blocked is cleared on every outcome, success, error or failure, so another
                // submit is possible afterwards.
                blocked = false;
                if (response.isSuccessful()) {
                    // Only a successful response shows the server's message and closes the screen
                    // with RESULT_OK.
                    Toast.makeText(AddActivityMineActivity.this, response.body().responseMessage, Toast.LENGTH_SHORT).show();
                    Log.d("AddActivityMine", "onResponse: " + response);
                    IndicatorKTXKt.hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                blocked = false;
                IndicatorKTXKt.hideProgress();
            }
        });
    }


    /**
     * Fetches the user's boards (or projects) and sets up the board field from the result
     */
    private void doWeHaveBoards(int userId, final boolean isCreationForEng, boolean isPlan, final boolean isCreationForEPM) {
        if (isForSharedContainer || (indicatorStemexDetails != null && indicatorStemexDetails.isShared()))
            return;
        // A progress indicator is shown only for Eng and EPM creation, and hidden only under the
        // same condition on response.
        if (isCreationForEng || isCreationForEPM)
            IndicatorKTXKt.showProgress(AddActivityMineActivity.this);
        // EPM creation lists projects. All other modes list the user's own boards through a client
        // obtained with getDefaultClient(false).
        Call<BaseResponse> apiCall = isCreationForEPM ? RestClient.Companion.getDefaultClient().SearchProjects(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "") : RestClient.Companion.getDefaultClient(false).searchForMySpace(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", userId);
        APIHelper.enqueueWithRetry(apiCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (isCreationForEng || isCreationForEPM)
                        IndicatorKTXKt.hideProgress();
                    if (response.body() != null) {
                        // Only responseCode 2000 with a non-null result is treated as a board
                        // list. Anything else clears the board and hides the board and job fields.
                        if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                            final Type listType = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                            }.getType();
                            final ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), listType);
                            if (getAllTacticsModel != null && getAllTacticsModel.size() > 0) {
                                // Exactly one board is auto-selected and locked: the picker icon
                                // is hidden, the dimmed layout is shown and the click listener is
                                // removed. isBoardSelected is set at once so the share check sees
                                // it, while the field itself is filled after a 200 ms delay.
                                if (getAllTacticsModel.size() == 1) {
                                    isBoardSelected = true;
                                    if (isSharedSelected) {
                                        checkShareDataValidated();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isSingleBoardForUser = true;
                                            boardId = getAllTacticsModel.get(0).getId();
                                            projectEditText.setText(getAllTacticsModel.get(0).getName());
                                            projectEditText.requestLayout();
                                            projectEditText.setOnClickListener(null);
                                            boardImageView.setVisibility(View.GONE);
                                            boardDimmedLinearLayout.setVisibility(View.VISIBLE);
                                            // In backlog mode the action button is enabled only
                                            // once a title has also been entered.
                                            if (isForBacklog && isTitleEntered) {
                                                changeButtonStatus(true);
                                            }
                                             // Jobs are loaded for the picked board except in EPM
                                             // creation, where the list holds projects.
                                             if(!isCreationForEPM){doWeHaveJobs(boardId, false);}
                                        }
                                    }, 200);
                                } else {
                                    // With several boards, the choice depends on whether a team
                                    // scoreboard is active.
                                    checkIfInsideScoreBoard(getAllTacticsModel);
                                }
                                // For Eng creation and plans, the board is reset to none (-1) with
                                // an optional hint, and tactic properties are cleared.
                                if (isCreationForEng || isPlan) {
                                    boardId = -1;
                                    projectTextInputLayout.setHint(getString(R.string.board));
                                    projectEditText.setText("");
                                    updateTacticPropertiesWithNoTactic();
                                } else if (isCreationForEPM) {
                                    projectTextInputLayout.setHint(R.string.req_board);
                                    boardId = -1;
                                }
                                // In appType 3 edit mode the board field is hidden even when
                                // boards exist.
                                if (appType == 3 && isForEdit) {
                                    boardEditTextContainer.setVisibility(View.GONE);
                                } else if (!isForSharedContainer) {
                                    boardEditTextContainer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty list means the user has no boards. The board is set to
                                // -1, and both board and job fields are hidden.
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);

                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }
                        } else {
                            boardId = -1;
                            projectTextInputLayout.setHint(R.string.board);
                            projectEditText.setText("");
                            boardEditTextContainer.setVisibility(View.GONE);
                            updateTacticPropertiesWithNoTactic();
                            jobEditTextContainer.setVisibility(View.GONE);
                        }
                    }
                } else if (isCreationForEng || isCreationForEPM) {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }


    private void checkIfInsideScoreBoard(ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel) {
        // A teamId other than -1 means the user is inside a team scoreboard. Unless assigning to
        // others or coming from a user container, that team becomes the fixed board.
        if (IndicatorPreference.Companion.getInstance().getTeamId() != -1 && !isForAssignedTo && !isFromUserContainer) {
            boardId = IndicatorPreference.Companion.getInstance().getTeamId();
            isBoardSelected = true;
            isSingleBoardForUser = true;
            projectEditText.setOnClickListener(null);
            boardImageView.setVisibility(View.GONE);
            boardDimmedLinearLayout.setVisibility(View.VISIBLE);
            for (AddActivityUserUnitBoardModel model : getAllTacticsModel) {
                // boardId is unboxed so the comparison is by value. If no listed board matches,
                // the field keeps its current text.
                if (model.getId() == boardId.intValue()) {
                    projectEditText.setText(model.getName());
                    break;
                }
            }
           // Jobs are loaded for the team board right away, without waiting for a user pick.
           doWeHaveJobs(boardId, false);
        } else {
            // With no team context the picker is enabled, so the user chooses a board manually.
            boardImageView.setVisibility(View.VISIBLE);
            boardDimmedLinearLayout.setVisibility(View.GONE);
            setupProjectListener();
        }
    }



}
