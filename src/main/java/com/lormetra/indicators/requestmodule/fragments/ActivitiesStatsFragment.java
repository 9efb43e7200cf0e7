/*
 * Shows counts of open, overdue, planned and backlog activities plus total effort, fetched through
 * the REST client when the fragment resumes. If the HIDE_INDICATOR_MODULE flag is set, onResume
 * shows only a placeholder. For source system 1 it reads the request from the arguments, stores
 * its id as the source object id through initObjects and then fetches. For source system 5 it
 * fetches at once. The response result is parsed by Gson into a view model that fills the text
 * views, and tapping the card opens ActivitiesListActivity.
 */
package com.lormetra.indicators.requestmodule.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.requestmodule.activities.ActivitiesListActivity;
import com.lormetra.indicators.requestmodule.models.ESP_LIB_DynamicResponseDAO;
import com.lormetra.indicators.requestmodule.models.IndicatorStemeXeGetStatsForESPRequestViewModel;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.google.gson.Gson;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesStatsFragment extends Fragment {

    @BindView(R.id.open_activities_count_value_text_view)
    TextView openActivitiesCountValueTextView;
    @BindView(R.id.over_due_activities_count_value_text_view)
    TextView overDueActivitiesCountValueTextView;
    @BindView(R.id.planned_activities_count_value_text_view)
    TextView plannedActivitiesCountValueTextView;
    @BindView(R.id.back_log_activities_count_value_text_view)
    TextView backlogActivitiesCountValueTextView;
    @BindView(R.id.total_efforts_count_value_text_view)
    TextView effortsValueTextView;
    @BindView(R.id.activities_stats_linear_layout)
    LinearLayout activitiesStatsLinearLayout;

    @BindView(R.id.stat_container)
    View statContainer;
    @BindView(R.id.no_activities)
    View noActivities;
    @BindView(R.id.arrow)
    View arrow;


    private String mAccessToken;
    /**
     * Set in onResume for source system 1. mRequestId must parse as an int for initObjects to
     * store it.
     */
    private String mRequestId;
    private String mRequestName;
    private String mRequestNumber;

    public ActivitiesStatsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activities_lib_fragment_activities_stats, container, false);
        // Assigns the @BindView fields from the inflated view; every later method relies on them
        // being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The hide flag wins over the source system: with it set no request is sent and only the
        // no-activities view shows.
        if (IndicatorPreference.Companion.getInstance().getBooleanPreference("HIDE_INDICATOR_MODULE")) {
            noActivities.setVisibility(View.VISIBLE);

            statContainer.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        } else {
            noActivities.setVisibility(View.GONE);

            statContainer.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            // Source systems other than 1 and 5 keep the stat views visible but send no request
            // and attach no click listener.
            if (IndicatorPreference.Companion.getInstance().getSourceSystem() == 1) {
                if (getArguments() != null) {
                    // A serialized response object takes priority; without one the plain extras
                    // are used, and a missing applicationId becomes "0" since getInt defaults to
                    // 0.
                    ESP_LIB_DynamicResponseDAO mDynamicResponseDAO = (ESP_LIB_DynamicResponseDAO) getArguments().getSerializable("actualResponseJson");

                    if (mDynamicResponseDAO != null) {
                        mRequestId = String.valueOf(mDynamicResponseDAO.getApplicationId());
                        mRequestName = String.valueOf(mDynamicResponseDAO.getName());
                        mRequestNumber = String.valueOf(mDynamicResponseDAO.getApplicationNumber());
                    } else {
                        mRequestId = String.valueOf(getArguments().getInt("applicationId"));
                        mRequestName = getArguments().getString("name");
                        mRequestNumber = getArguments().getString("applicationNumber");
                    }

                    initObjects();

                    activitiesStatsLinearLayout.setOnClickListener(view -> openActivitiesListActivity());
                } else {
                    openActivitiesListActivity();
                    requireActivity().finish();
                }
            } else if (IndicatorPreference.Companion.getInstance().getSourceSystem() == 5) {
                activitiesStatsLinearLayout.setOnClickListener(view -> openActivitiesListActivity());
                getActivityStats();
            }
        }
    }


    /**
     * On a non-numeric id such as "12a" it shows a toast, leaves the source object id unchanged
     * and still requests the stats.
     */
    private void initObjects() {

        try {
            IndicatorConfig.Companion.setSourceObjectId(Integer.parseInt(mRequestId));
        } catch (Exception exp) {
            Toast.makeText(requireContext(), "Invalid Request Id!", Toast.LENGTH_SHORT).show();
        }
        getActivityStats();
    }

    /**
     * Each count is shown as a plain decimal. The effort sum is cut to an int first, so a sum of
     * 135 reaches effortsFormat as 135 / 60 = 2 and 135 % 60 = 15.
     */
    private void initViews(IndicatorStemeXeGetStatsForESPRequestViewModel indicatorStemeXeGetStatsForESPRequestViewModel) {
        openActivitiesCountValueTextView.setText(String.format("%d", indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getOpenCount()));
        overDueActivitiesCountValueTextView.setText(String.format("%d", indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getOverdueCount()));
        plannedActivitiesCountValueTextView.setText(String.format("%d", indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getPlannedCount()));
        backlogActivitiesCountValueTextView.setText(String.format("%d", indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getBacklogCount()));
        // Effort sum is split into hours and minutes
        effortsValueTextView.setText(String.format("%s", FormatsUtil.getInstance().effortsFormat(requireContext(), indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getEffortSum().intValue() / 60, indicatorStemeXeGetStatsForESPRequestViewModel.getStats().getEffortSum().intValue() % 60)));
    }


    /**
     * Shows progress, then queues an asynchronous request with the stored access token, the
     * connected source system ids and, when the stored team id is not -1, that id as a one-element
     * list; -1 sends null in that slot.
     */
    private void getActivityStats() {
        IndicatorKTXKt.showProgress(this);
        RestClient.Companion.getDefaultClient().getActivitiesStats(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), IndicatorConfig.Companion.getConnectedSourceSystemIds(), IndicatorPreference.Companion.getInstance().getTeamId() != -1 ? Collections.singletonList(IndicatorPreference.Companion.getInstance().getTeamId()) : null).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Progress is hidden first whichever way the call ends.
                IndicatorKTXKt.hideProgress();


                BaseResponse baseResponse = response.body();
                // Only responseCode 2000 with a non-null result updates the views. Any other body,
                // or a null body, leaves the card as it was.
                if (baseResponse != null && baseResponse.responseCode == 2000) {

                    if (baseResponse.responseResult != null) {
                        // The result is turned into text with String.valueOf and parsed again, so
                        // that text must be the JSON form of the view model.
                        IndicatorStemeXeGetStatsForESPRequestViewModel indicatorStemeXeGetStatsForESPRequestViewModel = new Gson().fromJson(String.valueOf(baseResponse.responseResult), IndicatorStemeXeGetStatsForESPRequestViewModel.class);
                        initViews(indicatorStemeXeGetStatsForESPRequestViewModel);
                        // Showing the card here undoes a hide left by an earlier failed call.
                        activitiesStatsLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
                // A failed call hides the whole card until a later successful response shows it
                // again.
                activitiesStatsLinearLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the list screen without extras.
     */
    private void openActivitiesListActivity() {
        startActivity(new Intent(getActivity(), ActivitiesListActivity.class));
    }
}
