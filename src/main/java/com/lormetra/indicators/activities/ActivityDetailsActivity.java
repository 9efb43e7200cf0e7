/*
 * Loads one item from the server and shows it in a tabbed pager. The load runs when the screen
 * opens, when a tab reports a measure update, and after a successful share. onCreate copies the
 * intent extras into fields, binds the views and calls loadDetails. loadDetails picks one of five
 * API calls from isFromScoreCard, scoreCardEntityType and appType and posts it through APIHelper
 * with retry. A successful result reaches showDetails as JSON, which sets the toolbar title and
 * rebuilds ActivityDetailsTabsPagerAdapter from that JSON and the same intent flags while keeping
 * the selected tab.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.ActivityDetailsTabsPagerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeasureViewModel;
import com.lormetra.indicators.data.models.TacticViewModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of one activity (notes, details, linked systems, efforts and settings tabs) or, from the
 * score card, of a measure or tactic. The item is loaded from the server by "indicatorId" and
 * "appType" (1 Engagement Pro, 3 EPM task with "parentProjectId"). The caller always gets
 * RESULT_OK back so it reloads its list.
 */
public class ActivityDetailsActivity extends BaseActivity implements ActivityDetailsInterface {

    /** Request code of the share screen opened from the details tab. */
    private static final int SHARE_REQUEST_CODE = 1235;

    private ImageButton ibToolbarBack;
    private TextView tvToolbarTitle;
    private LinearLayout topHeaderLinearLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The key of every request; when it is null, loadDetails finishes the screen instead of
     * calling the server.
     */
    private String indicatorId;
    private String parentProjectId;
    private int appType;
    private boolean isFromBackLog;
    private boolean isSelfShared;
    private boolean isFromScoreCard;
    private int scoreCardEntityType;
    /**
     * Read once from the intent and passed unchanged to each new pager adapter; it is null when
     * the caller sent no board.
     */
    private Board currentBoard;

    private final IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();

    @Override
    public int layoutId() {
        return R.layout.activity_activity_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ibToolbarBack = findViewById(R.id.ibToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        topHeaderLinearLayout = findViewById(R.id.top_header_linear_layout);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);

        indicatorId = getIntent().getStringExtra("indicatorId");
        parentProjectId = getIntent().getStringExtra("parentProjectId");
        appType = getIntent().getIntExtra("appType", 0);
        isFromBackLog = getIntent().getBooleanExtra("isFromBackLog", false);
        isSelfShared = getIntent().getBooleanExtra("isSelfShared", false);
        isFromScoreCard = getIntent().getBooleanExtra("isFromScoreCard", false);
        scoreCardEntityType = getIntent().getIntExtra("scoreCardEntityType", 0);
        currentBoard = (Board) getIntent().getSerializableExtra("currentBoard");

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        tvToolbarTitle.setText(R.string.details);
        // Four pages on each side of the current one stay alive, so the tabs keep their views and
        // state while the user swipes between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        loadDetails();
    }

    /**
     * Called by the measures tab after a measure changed: the details are loaded again.
     */
    public void actionPerformOnMeasureUpdate() {
        loadDetails();
    }

    /**
     * The branch order matters: the score card flag wins over appType. In score card mode, type 1
     * loads a measure and any other value loads a tactic. appType 1 and 3 have their own
     * endpoints, and every other value, including the default 0, uses the generic call. Only the
     * appType 3 call takes parentProjectId, which is null if the caller left it out.
     */
    private void loadDetails() {
        if (indicatorId == null) {
            finish();
            return;
        }
        // Both callbacks hide the progress; a failed or rejected load shows nothing else and
        // leaves the previous pager in place.
        IndicatorKTXKt.showProgress(this);
        String token = preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN");
        ServingModelWebApiInterface api = RestClient.Companion.getDefaultClient();
        Call<BaseResponse> call;
        if (isFromScoreCard) {
            call = scoreCardEntityType == 1 ? api.getMeasureDetails(token, "*", indicatorId)
                    : api.getTacticApiDetails(token, "*", indicatorId);
        } else if (appType == 1) {
            call = api.getActivityDetailsEngPro(token, "*", indicatorId);
        } else if (appType == 3) {
            call = api.getActivityDetailsEpm(token, indicatorId, parentProjectId);
        } else {
            call = api.getActivityDetails(token, "*", indicatorId);
        }
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();
                BaseResponse body = response.body();
                // responseCode is a boxed Integer, so it is checked for null before the compare;
                // unboxing a null would throw a NullPointerException.
                if (response.isSuccessful() && body != null && body.responseCode != null
                        && body.responseCode == 2000 && body.responseResult != null) {
                    // The result object's toString is treated as JSON and parsed again with Gson
                    // in showDetails.
                    showDetails(body.responseResult.toString());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * In score card mode, details stays null and the adapter gets only the raw JSON to build its
     * tabs from.
     */
    private void showDetails(String json) {
        Gson gson = new Gson();
        IndicatorStemexDetails details = null;
        if (isFromScoreCard) {
            // For example, scoreCardEntityType 1 parses the JSON as MeasureViewModel and shows its
            // label name, and 2 parses it as TacticViewModel and shows the tactic title.
            String title = scoreCardEntityType == 1
                    ? gson.fromJson(json, MeasureViewModel.class).getLabelName()
                    : gson.fromJson(json, TacticViewModel.class).getTacticTitle();
            tvToolbarTitle.setText(title);
        } else {
            details = gson.fromJson(json, IndicatorStemexDetails.class);
            tvToolbarTitle.setText(details.getTitle());
        }
        // The index is read before setAdapter resets the pager to its first page. It is restored
        // only if the new adapter has that page: current 2 with a count of 5 goes back to 2, and
        // current 3 with a count of 3 stays on 0.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(new ActivityDetailsTabsPagerAdapter(this, getSupportFragmentManager(), appType,
                details, isFromBackLog, isSelfShared, json, isFromScoreCard, scoreCardEntityType, currentBoard));
        if (viewPager.getAdapter() != null && current < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(current);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sharing (1235) and the other edits started from the tabs change the activity.
        if (resultCode == RESULT_OK && requestCode == SHARE_REQUEST_CODE) {
            loadDetails();
        }
    }

    @Override
    public void hideTopHeader() {
        topHeaderLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTopHeader() {
        topHeaderLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // This must run before super, which finishes the activity; the toolbar back button also
        // comes through here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
