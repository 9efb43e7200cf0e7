package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OrganizationList;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.Application;
import com.belralor.lormetra.features.main.simplestrataactivites.ESPResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.EspRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllTacticsModel;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or editing an activity. Its board (project) and job (tactic) fields are set up
 * from several remote lookups, and their visibility depends on the flags below.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    //region Member Views
    @BindView(R.id.project_edit_text)
    EditText projectEditText;
    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;

    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;
    @BindView(R.id.job_text_input_layout)
    TextInputLayout jobTextInputLayout;

    @BindView(R.id.board_dimmed_linear_layout)
    LinearLayout boardDimmedLinearLayout;
    @BindView(R.id.board_image_view)
    ImageView boardImageView;

    //endregion

    Intent argsReceived;
    boolean isSingleBoardForUser = false;
    boolean isCreationForEPM = false;
    boolean isForSharedContainer = false;
    boolean isForBacklog = false;
    boolean isForEdit = false;
    boolean isTitleEntered = false;
    /**
     * The value -1 marks that no board or request is selected. It is set on every reset path.
     */
    Integer boardId;
    Integer appType;
    String boardName;
    private IndicatorStemexDetails indicatorStemexDetails;

    private boolean isSharedSelected;
    private boolean isBoardSelected;

    /**
     * Loads the boards visible to the user and sets up the board and job fields from the count.
     * With isItForEngProData true the project search runs instead of the organization's My Space
     * search. boardId -1 means no board is chosen.
     */
    private void doWeHaveBoards(int organizationId, boolean comingFromReportCreated, boolean shouldWeOpenTactics, boolean isItForEngProData) {
        // No board lookup runs for a shared container or for an indicator already marked shared;
        // the method then does nothing.
        if (!isForSharedContainer && (indicatorStemexDetails == null || !indicatorStemexDetails.isShared())) {
            // The progress indicator is shown only for a created report or engagement data, and is
            // hidden on the same condition when a response arrives. onFailure, however, hides it
            // in every case.
            if (comingFromReportCreated || isItForEngProData) {
                showProgress();
            }
            APIHelper.enqueueWithRetry(isItForEngProData ?
                    RestClient.getClient().SearchProjects("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "") :
                    RestClient.getClient().SearchForMySpace("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "", organizationId),
                    new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            if (response.isSuccessful()) {
                                if (comingFromReportCreated || isItForEngProData) {
                                    hideProgress();
                                }
                                if (response.body() != null) {
                                    // 2000 is the success code inside the body. A result is parsed
                                    // only when it carries that code and a non-null result, and
                                    // the result is read back from its string form as JSON.
                                    if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                                        Type listType = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                                        }.getType();
                                        ArrayList<AddActivityUserUnitBoardModel> getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), listType);
                                        if (getAllTacticsModel != null && getAllTacticsModel.size() > 0) {
                                            // A list of exactly one board selects it without user
                                            // input, marks the board as chosen and, when sharing
                                            // is already chosen, revalidates the share data
                                            // straight away rather than waiting for the delayed UI
                                            // update below.
                                            if (getAllTacticsModel.size() == 1) {
                                                isBoardSelected = true;
                                                if (isSharedSelected) {
                                                    checkShareDataValidated();
                                                }
                                                // a single board is picked automatically once the view has settled
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isSingleBoardForUser = true;
                                                        // The first and only element is safe to read here
                                                        // because this runnable is only posted when the list
                                                        // size is exactly 1.
                                                        boardId = getAllTacticsModel.get(0).getId();

                                                        projectEditText.setText(getAllTacticsModel.get(0).getName());
                                                        projectEditText.requestLayout();
                                                        // The field is filled in for the user, so the click
                                                        // listener that would open a board picker is
                                                        // removed; more than one board instead installs it
                                                        // through setupProjectListener().
                                                        projectEditText.setOnClickListener(null);

                                                        boardImageView.setVisibility(View.GONE);
                                                        boardDimmedLinearLayout.setVisibility(View.VISIBLE);
                                                        if (isForBacklog) {
                                                            if (isTitleEntered) {
                                                                changeButtonStatus(true);
                                                            }
                                                        }
                                                        if (!isItForEngProData) {
                                                            // Engagement data loads its tactics elsewhere, so
                                                            // jobs are fetched only for the standard board
                                                            // search, using the board id just set.
                                                            doWeHaveJobs(boardId, false);
                                                        }
                                                    }
                                                }, 200);
                                            } else {
                                                boardImageView.setVisibility(View.VISIBLE);
                                                boardDimmedLinearLayout.setVisibility(View.GONE);
                                                setupProjectListener();
                                            }

                                            // A fresh report or a request to reopen tactics clears
                                            // any board choice (boardId -1, empty text, generic
                                            // hint). Otherwise only the engagement flow resets the
                                            // id, and it switches the hint to the required-board
                                            // label.
                                            if (!comingFromReportCreated && !shouldWeOpenTactics) {
                                                if (isItForEngProData) {
                                                    projectTextInputLayout.setHint(R.string.req_board);
                                                    boardId = -1;
                                                }
                                            } else {
                                                boardId = -1;
                                                projectTextInputLayout.setHint(getString(R.string.board));
                                                projectEditText.setText("");
                                                updateTacticPropertiesWithNoTactic();
                                            }

                                            // Editing with app type 3 always hides the board
                                            // field. Outside a shared container the field is
                                            // shown; inside one its visibility is left unchanged.
                                            if (appType == 3 && isForEdit) {
                                                boardEditTextContainer.setVisibility(View.GONE);
                                            } else if (!isForSharedContainer) {
                                                boardEditTextContainer.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // An empty or missing board list, and likewise a
                                            // non-2000 response code, resets the board to -1 and
                                            // hides both the board and job fields, so no stale
                                            // selection survives.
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
                            } else {
                                if (comingFromReportCreated || isItForEngProData) {
                                    hideProgress();
                                }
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
     * Loads the user's own applications and turns the board field into a request picker. The fixed
     * filter is page 0, sort 1, type 1, no search and statuses "1" to "5".
     */
    private void doWeHaveRequests() {
        showProgress();
        EspRequestModel espRequestModel = new EspRequestModel();
        espRequestModel.setMyApplications(true);
        espRequestModel.setIsFilterApplied(false);
        espRequestModel.setIsMySpace(false);
        espRequestModel.setPageNo(0);
        espRequestModel.setSortBy(1);
        espRequestModel.setType(1);
        espRequestModel.setSearch("");

        ArrayList<String> statues = new ArrayList<>();
        statues.add("1");
        statues.add("2");
        statues.add("3");
        statues.add("4");
        statues.add("5");

        espRequestModel.setStatuses(statues);

        APIHelper.enqueueWithRetry(RestClient.getClient().getApplications(getString(R.string.url_base_esp) + "application/listV4",
                "Bearer " + RequestsManager.getInstance().getAccessToken(),
                espRequestModel),

                new Callback<ESPResponseModel>() {
                    @Override
                    public void onResponse(Call<ESPResponseModel> call, Response<ESPResponseModel> response) {
                        hideProgress();
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                // The request flow reuses the board field for picking a request,
                                // so any previous board id is cleared first and the hint changes
                                // to the request label.
                                boardId = -1;
                                projectTextInputLayout.setHint(R.string.req_request);
                                projectEditText.setText("");
                                // The job field is hidden after a 250 ms delay, later than the 200
                                // ms single-board update in doWeHaveBoards.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jobEditTextContainer.setVisibility(View.GONE);
                                    }
                                }, 250);
                                boardEditTextContainer.setVisibility(View.VISIBLE);

                                // When editing, the field text starts from the indicator's stored
                                // request name, number and id. An application whose id equals the
                                // stored ESP id replaces these with the current definition name
                                // and application number. The text is rewritten on each pass, so
                                // the last application decides what is shown.
                                if (isForEdit && response.body().getApplications() != null) {
                                    for (Application application : response.body().getApplications()) {
                                        // Name and number are joined with two spaces, e.g. "Leave"
                                        // and "42" give "Leave  42".
                                        boardName = indicatorStemexDetails.getEspRequestName() + "  " + indicatorStemexDetails.getEspRequestNumber();
                                        boardId = indicatorStemexDetails.getEspId();
                                        if (application.getId().equals(indicatorStemexDetails.getEspId())) {
                                            boardName = application.getDefinitionName() + "  " + application.getApplicationNumber();
                                            boardId = application.getId();
                                        }
                                        projectEditText.setText(boardName);
                                    }
                                }
                            } else {
                                boardId = -1;
                                projectTextInputLayout.setHint(R.string.req_request);
                                // An empty body leaves no request to choose, so the action button
                                // is disabled and the field is hidden.
                                changeButtonStatus(false);
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ESPResponseModel> call, Throwable t) {
                        hideProgress();
                    }
                });

    }

    private String tacticLabel;
    private String tacticsLabel;

    /**
     * Asks for the tactics under a board, requesting page 1 with a page size of 2000. The job
     * field is shown only when at least one tactic comes back. Failures are ignored and leave the
     * fields as they were.
     */
    private void doWeHaveJobs(int boardId, boolean shouldWeOpen) {
        // EPM creation never shows jobs, so no request is sent.
        if (isCreationForEPM) {
            return;
        }

        APIHelper.enqueueWithRetry(RestClient.getClient().getTacticsByParent(
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", boardId, 1, 2000, ""),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().responseCode == 2000 && response.body().responseResult != null) {
                                    GetAllTacticsModel getAllTacticsModel = new Gson().fromJson(response.body().responseResult.toString(), GetAllTacticsModel.class);
                                    if (getAllTacticsModel.getTactics() != null && getAllTacticsModel.getTactics().size() > 0) {
                                        // Both the singular and the plural label are kept for
                                        // later use. The hint uses the singular one.
                                        tacticLabel = getAllTacticsModel.getTacticLabelText();
                                        tacticsLabel = getAllTacticsModel.getTacticsLabelText();

                                        jobTextInputLayout.setHint(getAllTacticsModel.getTacticLabelText());
                                        jobEditTextContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        updateTacticPropertiesWithNoTactic();
                                        jobEditTextContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });


    }

    /**
     * Loads the engagement tactic and utilization lists for a team. The job field is shown only
     * when a "TacticList" category has at least one listing.
     */
    private void doWeHaveJobsEngPro(int boardId) {
        showProgress();
        // Requires the "engProModel" extra in the launching intent, with at least one organization
        // in its result. Index 0 is always used as the organization token.
        final EngProResponseModel engProResponceBeanExtra = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");


        EngProLookUpListRequestModel engProBoardModel = new EngProLookUpListRequestModel();
        engProBoardModel.setAuthToken(engProResponceBeanExtra.getResult().getAuthToken());
        engProBoardModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        engProBoardModel.setModule("EngagementPro");
        engProBoardModel.setOrganizationToken((OrganizationList) engProResponceBeanExtra.getResult().getOrganizationList().get(0));
        engProBoardModel.setTeamId(boardId);

        APIHelper.enqueueWithRetry(RestClient.getClient().getEngProTacticAndUtilizationList("https://tactics-service.example/api/Stemexe/GetTacticAndUtilizationListByTeam",
                engProBoardModel),
                new Callback<EngProLookUpListResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
                        if (response.isSuccessful()) {
                            hideProgress();
                            EngProLookUpListResponseModel engProLookUpListResponseModel = response.body();
                            if (engProLookUpListResponseModel != null && engProLookUpListResponseModel.getResult() != null && engProLookUpListResponseModel.getResult().getLookupLists() != null) {
                                // Categories other than "TacticList" are skipped. A matching but
                                // empty list leaves the job field unchanged instead of hiding it.
                                for (EngProLookUpList engProLookUpList : engProLookUpListResponseModel.getResult().getLookupLists())
                                    if (engProLookUpList.getCategory().equals("TacticList")) {
                                        if (engProLookUpList.getListing() != null && engProLookUpList.getListing().size() > 0) {
                                            jobEditTextContainer.setVisibility(View.VISIBLE);
                                            jobTextInputLayout.setHint(R.string.resource);
                                        }
                                    }
                            } else {
                                // A missing result or lookup list clears the tactic properties and
                                // hides the job field.
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }

                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
                        hideProgress();
                    }
                });

    }


    /**
     * Reassigns the indicator to ownerId. App type 1 uses the engagement endpoint and any other
     * type uses the standard one. Success returns RESULT_OK and closes the screen. An HTTP error
     * or a failure only hides the progress indicator, so the user stays on the screen.
     */
    private void reAssignActivity(int indicatorId, int ownerId) {
        showProgress();
        String url;
        if (appType != 1) {
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Reassign");

        } else {
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/Reassign");

            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());

        }
        APIHelper.enqueueWithRetry(RestClient.getClient().reAssignStemexIndicator(url,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                "*", indicatorId, ownerId),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            hideProgress();
                            setResult(RESULT_OK);
                            finish();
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
