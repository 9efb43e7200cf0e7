package com.lormetra.indicators.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.GetAllTacticsModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeasureUpdateActualValueModel;
import com.lormetra.indicators.data.models.engagementpro.EngProLookUpList;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.engagementpro.OrganizationList;
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.ChipsView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.Map;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or updating an indicator activity, with EPM and EngagementPro variants.
 * Requests are built from the RequestBody fields, and every network call below toggles the shared
 * progress indicator.
 */
public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

  @BindView(R.id.indicator_container)
  FrameLayout jobEditTextContainer;
  @BindView(R.id.indicator_text_input_layout)
  TextInputLayout jobTextInputLayout;
  @BindView(3385)
  EditText actualEPMEditText;
  @BindView(4162)
  EditText notesEditText;

  IndicatorPreference preferencesHelper;

  BigDecimal actualValueBigDecimal;
  RequestBody actualValueRequestBody;
  Intent argsReceived;
  String commentText;
  RequestBody commentTextRequestBody;
  RequestBody completedDateRequestBody;
  RequestBody conditionRequestBody;
  RequestBody descriptionRequestBody;
  RequestBody dueDateRequestBody;
  String endDate;
  RequestBody endTimeRequestBody;
  Integer hour;
  RequestBody hourRequestBody;
  private IndicatorStemexDetails indicatorStemexDetails;
  Integer minute;
  RequestBody minutesRequestBody;
  RequestBody noteRequestBody;
  RequestBody ownerRequestBody;
  RequestBody parentBoardRequestBody;
  String startDate;
  RequestBody startTimeRequestBody;
  RequestBody tacticRequestBody;
  RequestBody targetValueRequestBody;
  RequestBody unitRequestBody;
  RequestBody weightRequestBody;
  String dueDateToBeSent = null;
  boolean isCreationForEPM = false;
  boolean isForBacklog = false;
  boolean isFollowedSelected = false;
  boolean isImportantSelected = false;
  Integer appType;
  Map<String, RequestBody> requestBodyMap;

  private String epmProjectId;
  private String tacticsLabel;
  private String tacticLabel;

  /**
   * Sends either an EPM update (justUpdate true) or an EPM create for epmProjectId. The update
   * branch dereferences indicatorStemexDetails and its EPM info, so those must be set before it
   * runs.
   */
  private void createUpdateEPM(final boolean justUpdate) {
    IndicatorKTXKt.showProgress(this);
    Call<BaseResponse> createUpdateCall;
    if (justUpdate) {
      try {
        // An empty field or text that BigDecimal cannot parse both become an actual value of zero,
        // so an update is never blocked by bad input.
        if (actualEPMEditText.getText().length() != 0)
          actualValueBigDecimal = new BigDecimal(actualEPMEditText.getText().toString());
        else
          actualValueBigDecimal = new BigDecimal(0);
      } catch (NumberFormatException ex){
        actualValueBigDecimal = new BigDecimal(0);
      }

      // The stored target carries a trailing unit character that is stripped before parsing
      createUpdateCall = RestClient.Companion.getDefaultClient().updateEPMProject(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
          indicatorDescription.getText().toString(),
          dueDateToBeSent,
          notesEditText.getText().toString(),
          indicatorStemexDetails.getEpmInfo().getTaskId(),
          epmProjectId,
          indicatorStemexDetails.getEpmInfo().getTarget() == null ? new BigDecimal(0)
          : new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
          actualValueBigDecimal);
    } else {
      // A create call sends no task id, target or actual value; only an update carries them.
      createUpdateCall = RestClient.Companion.getDefaultClient().createEPMProject(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
          indicatorDescription.getText().toString(),
          dueDateToBeSent,
          notesEditText.getText().toString(),
          epmProjectId);
    }
    // Every branch of the callback hides the progress indicator. Only a successful response sets
    // RESULT_OK and closes the screen, so on failure the user stays on the form with their input.
    APIHelper.enqueueWithRetry(createUpdateCall, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          setResult(RESULT_OK);
          finish();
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

  @BindView(R.id.share_with_chips_view)
  ChipsView shareWithChipsView;
   @BindView(R.id.indicator_description)
   EditText indicatorDescription;

  /**
   * Row holder for a selectable person, showing a name and a position title.
   */
  public class ContentViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final ImageView selection;
    public final TextView positionName;

    public ContentViewHolder(View v) {
      super(v);

      name = v.findViewById(R.id.tvText);
      selection = v.findViewById(R.id.filter_app_compat_check_box);
      positionName = v.findViewById(R.id.tvTextPositionTitle);
      // Tapping a row clears the search text in the share-with chips and toggles the row's
      // checkbox by simulating a click on it.
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          shareWithChipsView.getEditText().setText("");
          selection.performClick();
        }
      });
    }
  }

  /**
   * Looks up EngagementPro tactic and utilization lists for the team given by userId and decides
   * whether to show the tactic field.
   */
  private void doWeHaveJobsEngPro(int userId) {

    IndicatorKTXKt.showProgress(AddActivityMineActivity.this);


    // The "engProModel" extra must be present, because its auth token and first organization are
    // read unconditionally. An empty organization list throws here.
    EngProResponseModel engProModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");

    EngProLookUpListRequestModel getTacticAndUtilityIDModel = new EngProLookUpListRequestModel();
    getTacticAndUtilityIDModel.setAuthToken(engProModel.getResult().getAuthToken());
    getTacticAndUtilityIDModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
    getTacticAndUtilityIDModel.setModule("EngagementPro");

    getTacticAndUtilityIDModel.setOrganizationToken((OrganizationList) engProModel.getResult().getOrganizationList().get(0));
    getTacticAndUtilityIDModel.setTeamId(userId);

    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getEngProTacticAndUtilizationList("https://engagement-api.example/api/Stemexe/GetTacticAndUtilizationListByTeam",
        getTacticAndUtilityIDModel), new Callback<EngProLookUpListResponseModel>() {
      @Override
      public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          EngProLookUpListResponseModel responseModel = response.body();
          if (responseModel != null && responseModel.getResult() != null && responseModel.getResult().getLookupLists() != null) {
            for (EngProLookUpList list : responseModel.getResult().getLookupLists()) {
              // The tactic field is shown if any lookup list in the "TacticList" category has
              // entries. A response with lists but no non-empty tactic list leaves the container's
              // visibility unchanged.
              if (list.getCategory().equals("TacticList") &&
                  list.getListing() != null &&
                  list.getListing().size() > 0) {
                jobEditTextContainer.setVisibility(View.VISIBLE);
                if (isForBacklog) {
                }
                jobTextInputLayout.setHint(R.string.resource);
              }
            }
          } else {
            updateTacticPropertiesWithNoTactic();
            jobEditTextContainer.setVisibility(View.GONE);
          }
        } else {
          IndicatorKTXKt.hideProgress();
        }
      }

      @Override
      public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
        IndicatorKTXKt.hideProgress();

      }
    });

  }

  /**
   * Looks up tactics under userId to decide whether to show the tactic field and which singular
   * and plural labels to use. The setInitial argument is not read here.
   */
  private void doWeHaveJobs(int userId, final boolean setInitial) {
    // EPM creation never shows a tactic picker, so the lookup is skipped.
    if (isCreationForEPM)
      return;
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getTacticsByParent(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        userId, 1, 2000, ""), new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Only response code 2000 with a result is treated as data. Any other outcome, including
        // onFailure, leaves the tactic field as it is.
        if (response.isSuccessful() && response.body() != null && response.body().responseCode == 2000 && response.body().responseResult!= null) {
          GetAllTacticsModel responseModel = new Gson().fromJson(response.body().responseResult.toString(), GetAllTacticsModel.class);
          // With no tactics, the tactic properties are cleared and the field is hidden.
          if (responseModel.getTactics() != null && responseModel.getTactics().size()>0) {
            tacticLabel = responseModel.getTacticLabelText();
            tacticsLabel = responseModel.getTacticsLabelText();
            jobTextInputLayout.setHint(responseModel.getTacticLabelText());
            jobEditTextContainer.setVisibility(View.VISIBLE);
            if (isForBacklog) {
            }
          } else {
            updateTacticPropertiesWithNoTactic();
            jobEditTextContainer.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {

      }
    });
  }


  /**
   * Reassigns activityID to ownerId. Any appType other than 1 uses the standard endpoint, and 1
   * uses the EngPro one. appType must be non-null.
   */
  private void reAssignActivity(int activityID, int ownerId) {
    IndicatorKTXKt.showProgress(this);
    String url;
    if (appType.intValue() != 1)
      url = String.format("%s%s", "https://web.indicators-api.example/WebApi/", "api/IndicatorStemeXe/Reassign");
    else
      url = String.format("%s%s", "https://web.indicators-api.example/WebApi/", "api/IndicatorStemeXe/EngPro/Reassign");
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().reAssignStemexIndicator(url,
        preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        activityID, ownerId), new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful()) {
          IndicatorKTXKt.hideProgress();
          setResult(RESULT_OK);
          finish();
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


  /**
   * Creates the indicator through the EngagementPro endpoint after filling the request bodies with
   * setUpCreationFormData(true). The optional update of the actual value runs only once the
   * indicator id is known.
   */
  private void createIndicatorStemexEngPro(final boolean justUpdate) {
    setUpCreationFormData(true);
    APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().createEngProStemexIndicator(
        preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
        "*",
        requestBodyMap, descriptionRequestBody, dueDateRequestBody,
        isImportantSelected, isFollowedSelected,
        unitRequestBody,
        noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody,
        conditionRequestBody, actualValueRequestBody, targetValueRequestBody,
        startTimeRequestBody, endTimeRequestBody, completedDateRequestBody,commentTextRequestBody,hourRequestBody,minutesRequestBody),
        new Callback<BaseResponse>() {
          @Override
          public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.isSuccessful()) {
              // When justUpdate is true, closing the screen is left to updatedActualValue after
              // the second request. It is called with startDate, endDate, actualValueBigDecimal,
              // hour and minute as they stand at that moment.
              if (justUpdate) {
                try {
                  // The response result is read as a bare integer id for the new indicator. If it
                  // is missing or not an integer, the exception is only logged, the progress
                  // indicator stays visible and the screen does not close.
                  Integer indicatorId = new Gson().fromJson(response.body().getResponseResult().toString(), Integer.class);
                  updatedActualValue(new MeasureUpdateActualValueModel(
                      startDate,
                      endDate,
                      indicatorId,
                      actualValueBigDecimal,
                      hour,
                      minute,
                      dueDateToBeSent,
                      2,
                      commentText ==null || commentText.isEmpty()?null:commentText));
                } catch (Exception ex) {
                  Log.d("AddActivityMine", "onResponse:getMessage " + ex.getMessage());

                }
              } else {
                IndicatorKTXKt.hideProgress();
                setResult(RESULT_OK);
                finish();

              }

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


  /**
   * Row holder for a section header, which has text only.
   */
  public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public HeaderViewHolder(View v) {
      super(v);

      name = v.findViewById(R.id.tvText);
    }
  }

}
