/*
 * Hosts the activities listing fragment under a toolbar that has a back button. onCreate runs the
 * base setup and sets the status bar colour. It sets the toolbar title when the stored source
 * system is 5, then calls initViews to wire the back button and add the listing fragment. The
 * toolbar views are read right after super.onCreate, so they must already be bound by then.
 */
package com.lormetra.indicators.requestmodule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

public class ActivitiesListActivity extends BaseActivity {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton toolbarBackButton;

    @Override
    public int layoutId() {
        return R.layout.activities_lib_fragment_activities_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Only source system 5 gets this title; any other value keeps the title the layout gives.
        if (IndicatorPreference.Companion.getInstance().getSourceSystem() == 5)
            tvToolbarTitle.setText("Project Activities");

        initViews();
    }

    /**
     * Copies the requestId, requestName and requestNumber extras into the preference store under
     * the same key names.
     */
    private void saveRequestDetails() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            IndicatorPreference mEspLibPreference = IndicatorPreference.Companion.getInstance();
            mEspLibPreference.setStringPreference("requestId", extras.getString("requestId"));
            mEspLibPreference.setStringPreference("requestName", extras.getString("requestName"));
            mEspLibPreference.setStringPreference("requestNumber", extras.getString("requestNumber"));
        }
    }

    private void initViews() {
        toolbarBackButton.setVisibility(View.VISIBLE);

        // Tapping back runs the inherited back behaviour directly.
        toolbarBackButton.setOnClickListener(view -> {
            super.onBackPressed();
        });

        // The fragment is added only when the container holds none, so a restored fragment is kept
        // after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.frag_container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, new MainActivityListingFragment()).commit();
    }
}
