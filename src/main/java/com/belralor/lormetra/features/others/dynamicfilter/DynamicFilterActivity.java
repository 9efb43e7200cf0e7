/*
 * Shows a sectioned filter screen built from lists passed in the launching Intent, lets the user
 * check items, and can return the checked items as an activity result. onCreate runs initViews
 * before initObjects, and initObjects reads every extra before setupAdapters, so the adapter
 * receives the sections, the single-selection flag and the preselected items. Each check in the
 * adapter calls back into updateApplyFilterButtonState, which enables the apply button only while
 * at least one item is checked. Both buttons end in setActivityResultData, which sets RESULT_OK
 * with the checked list only when passed true, then closes through onBackPressed.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFilterActivity extends BaseActivity {

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    /**
     * Holds the checked state shown on screen; its getSelectedFilters feeds both the apply button
     * state and the returned result.
     */
    protected DynamicMultiSectionFilterWithHVFilterAdapter dynamicMultiSectionFilterWithHVFilterAdapter;
    private ArrayList<FilterModel> listOfFilters;
    /**
     * Items selected when the screen opened; on reset, a non-empty list here makes the screen
     * return RESULT_OK with the now empty selection.
     */
    private ArrayList<FilterItem> selectedFilteredItems;
    /**
     * Stays false when the extra is absent, which gives multi-selection.
     */
    private boolean isSingleSelection;

    @Override
    public int layoutId() {
        return R.layout.activity_dynamic_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        initViews();
        initObjects();
    }

    private void initViews() {
        // The title extra may be missing; when testEmpty reports it empty, the string resource
        // title_filter is shown instead.
        String dynamicFiltersScreenTitle = getIntent().getStringExtra(IdenediEnums.KEY_DYNAMIC_FILTERS_SCREEN_TITLE);
        String filterTitle = CommonObjects.testEmpty(dynamicFiltersScreenTitle) ?
                ca.getResourceString(R.string.title_filter) : dynamicFiltersScreenTitle;
        // INVISIBLE keeps the right button's space in the toolbar layout, unlike GONE.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(filterTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        // Apply starts disabled at alpha 0.2, and preselected items alone do not change that,
        // because setSelectedFilters in setupAdapters does not call the adapter listener.
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
    }

    /*********************************************
     * Initialise objects
     ********************************************/
    private void initObjects() {
        // The filters extra must be present, since setSectionsWithFilters calls size() on it; the
        // selected list may be null, which setSelectedFilters accepts.
        listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra(IdenediEnums.KEY_FILTERS_LIST);
        selectedFilteredItems = (ArrayList<FilterItem>) getIntent().getSerializableExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST);
        isSingleSelection = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_SINGLE_SELECTION_FILTER, false);
        setupAdapters();
    }

    private void setupAdapters() {
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        dynamicMultiSectionFilterWithHVFilterAdapter = new DynamicMultiSectionFilterWithHVFilterAdapter();
        // The adapter reads this flag at every row bind, both to configure the nested adapter and
        // to choose the single- or multi-selection update path.
        dynamicMultiSectionFilterWithHVFilterAdapter.setSingleSelectionEnabled(isSingleSelection);
        // The adapter updates the checked state before calling this listener, so the button
        // reflects the new selection count.
        dynamicMultiSectionFilterWithHVFilterAdapter.setAdapterListener(filterItem -> {
            updateApplyFilterButtonState();
        });
        rvFilter.setAdapter(dynamicMultiSectionFilterWithHVFilterAdapter);
        // Sections must be set first: setSelectedFilters only marks items already stored in
        // sections, so the reverse order would check nothing.
        dynamicMultiSectionFilterWithHVFilterAdapter.setSectionsWithFilters(listOfFilters);
        dynamicMultiSectionFilterWithHVFilterAdapter.setSelectedFilters(selectedFilteredItems);
    }

    /**
     * Disables and dims first, then re-enables at full alpha if anything is checked; for example,
     * 0 checked leaves alpha 0.2 and 2 checked gives 1.0.
     */
    private void updateApplyFilterButtonState() {
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
        if (dynamicMultiSectionFilterWithHVFilterAdapter.getSelectedFilters().size() > 0) {
            btnApplyFilter.setEnabled(true);
            btnApplyFilter.setAlpha(1.0f);
        }
    }

    /*********************************************
     * All clicks listeners.
     ********************************************/
    @OnClick({R.id.btnReset, R.id.btnApplyFilter})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            // Apply always returns the current checked items with RESULT_OK.
            case R.id.btnApplyFilter:
                setActivityResultData(true);
                break;

            // Reset unchecks everything and refreshes the button before choosing the result: with
            // items preselected on entry, an empty list is returned as RESULT_OK; with none, no
            // result is set and the screen just closes.
            case R.id.btnReset:
                dynamicMultiSectionFilterWithHVFilterAdapter.resetFilter();
                updateApplyFilterButtonState();
                setActivityResultData(selectedFilteredItems != null && selectedFilteredItems.size() > 0 ?
                        true : false);
                break;
        }
    }

    /**
     * The cast to Serializable holds because getSelectedFilters builds an ArrayList; the result
     * uses the same key as the incoming selection. onBackPressed runs in both branches, so this
     * always closes the screen.
     */
    protected void setActivityResultData(boolean HasSelectionChanges) {
        if (HasSelectionChanges) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST, (Serializable)
                    dynamicMultiSectionFilterWithHVFilterAdapter.getSelectedFilters());
            setResult(Activity.RESULT_OK, returnIntent);
        }
        onBackPressed();

    }

}
