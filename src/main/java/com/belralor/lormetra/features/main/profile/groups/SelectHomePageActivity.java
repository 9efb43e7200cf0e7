/*
 * Shows a searchable, paged list of Technadopt topics fetched from the access lists in remote
 * settings, and lets the user select one. A boolean intent extra picks the mode. In pick-only
 * mode, Done returns the selected topic in the result intent. Otherwise Done posts the add-on data
 * with the chosen home topic id; on success it stores the topic id in the add-on's public
 * properties and the topic name in preferences, then writes the add-on back into remote settings.
 * The fields start, limit, shouldLoadMore and isLoadingMore are shared by the fetch method, its
 * response handlers and the endless-scroll listener, and together they decide whether a response
 * replaces the list or is appended to it.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.groups.addons.AddUpdatedAddOnNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TechnadoptTopicSelectionForHomePageRecyclerAdapter;

/**
 * Lets the user pick the home page topic of the Technadopt add-on, or just pick a topic
 */

public class SelectHomePageActivity extends BaseActivity {

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ibClear)
    ImageButton ibClear;

    @BindView(com.belralor.lormetra.R.id.searchView)
    View searchView;

    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(com.belralor.lormetra.R.id.rvSelectTopicsList)
    RecyclerView rvSelectTopicsList;

    @BindView(com.belralor.lormetra.R.id.pb_load_more)
    ProgressBar pbLoadMore;

    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Add-on settings read from remote config in initObjects; supplies the base URL, tokens and
     * public properties, and is saved back into remote settings after a successful update.
     */
    private AddonModel addonModel;

    private LinearLayoutManager linearLayoutManager;

    private TechnadoptTopicSelectionForHomePageRecyclerAdapter adapter;

    /**
     * Cleared once a response shows the list has reached its end, so scrolling requests no further
     * pages; each first-page load sets it again.
     */
    private boolean shouldLoadMore;

    /**
     * True from the moment a scroll asks for the next page until setupLoadMore runs after the
     * response, or until the error callback resets it; it decides whether the response is appended
     * or replaces the list.
     */
    private boolean isLoadingMore;

    /**
     * Pick-only mode, read from the intent; it changes the title, the preselected topic, when Done
     * is enabled and what Done does.
     */
    private boolean isCameToPickTopicOnly;

    private int limit = 20;

    /**
     * Offset of the next request; it grows by limit on each load-more, for example 0, then 20,
     * then 40, and is reset to 0 by first-page loads.
     */
    private int start = 0;

    /**
     * Total topic count reported in the paging info of the last response; used to detect the last
     * page.
     */
    private int topicsOriginalCount = 0;

    /**
     * Current search text sent with each request; empty means no filter, and it also chooses which
     * empty-state message is shown.
     */
    private String searchValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // changing the Status bar color
        changeStatusBarColor(true);

        // Read before initViews and initObjects, because both the title and the adapter setup
        // depend on the mode.
        isCameToPickTopicOnly = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_PICK_TOPIC, false);

        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_select_home_page;
    }

    /**
     * Init Views
     */
    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_product_select_home_topic));
        // In pick-only mode this replaces the home-topic title set just above.
        if (isCameToPickTopicOnly)
            tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_product_select_topic));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        tvEmptyMsg.setText(String.format(ca.getResourceString(com.belralor.lormetra.R.string.banner_desc_products_materials_are_loading), "Topics"));

        flFilterView.setVisibility(View.GONE);

        setupKeyboardHideListener(llParent);
        // Done starts disabled and stays that way until the adapter listener reports a selection.
        toggleViewsEnable(false);
        llEmptyView.setBackgroundColor(ca.getResourceColor(com.belralor.lormetra.R.color.white));
    }

    /**
     * Init Objects
     */
    private void initObjects() {

        // Must be assigned before setupAdapter and the first fetch, because both dereference
        // addonModel.
        addonModel = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();

        setupRefreshLayout();
        setupSearchView();
        setupAdapter();
        // First load shows the pull-to-refresh indicator and requests offset 0.
        callGetTopicsByAccessListToPickHomeTopic(true);
    }

    /**
     * Setup Views and Events
     */
    private void setupSearchView() {

        etSearch.setHint(com.belralor.lormetra.R.string.search);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //Do Nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // While offline, typing leaves searchValue and the clear button unchanged.
                if (!isNetworkConnected) return;
                searchValue = charSequence.toString();
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    // Emptying the field reloads the unfiltered list from the first page.
                    callGetTopicsByAccessListToPickHomeTopic(true);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels requests tagged 230 and starts a fresh first-page load with
                // the current searchValue.
                NetworkManager.getInstance().cancelRequestByTag(230);
                callGetTopicsByAccessListToPickHomeTopic(true);
            }
        });
    }

    /**
     * Setup Refresh Layout
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        //Disable Loading indicator
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh is refused while offline or while a page is being appended, and the
            // spinner is stopped at once so it does not stay visible.
            if (!isNetworkConnected || isLoadingMore) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            callGetTopicsByAccessListToPickHomeTopic(true);
        });
    }

    /**
     * Setup Load More Control
     */
    private void setupLoadMore() {

        // Called after every successful response, so this is also where a finished load-more is
        // marked done.
        isLoadingMore = false;

        rvSelectTopicsList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing()) {
                    // A second scroll event during a pending page request, or any scroll after the
                    // last page, does nothing.
                    if (isLoadingMore) return;
                    if (!shouldLoadMore) return;
                    isLoadingMore = true;
                    // The offset is advanced before the request, for example from 20 to 40; the
                    // error callback moves it back if the request fails.
                    start += limit;
                    callGetTopicsByAccessListToPickHomeTopic(false);
                }
            }
        });
    }

    /**
     * Setup Adapter
     */
    private void setupAdapter() {

        linearLayoutManager = new LinearLayoutManager(this);

        rvSelectTopicsList.setLayoutManager(linearLayoutManager);

        adapter = new TechnadoptTopicSelectionForHomePageRecyclerAdapter();

        // Preselects the stored home topic id when the add-on has any public properties.
        if (addonModel.getPublicProperties() != null && addonModel.getPublicProperties().size() > 0) {
            adapter.setSelectedTopicId(addonModel.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID));
        }

        // In pick-only mode the topic id passed in the intent replaces the stored home topic.
        if (isCameToPickTopicOnly) {
            adapter.setSelectedTopicId(getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_TOPIC_ID));
        }

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Hidden on every data change, and shown again below only when the list has no
                // items.
                llEmptyView.setVisibility(View.GONE);

                if (adapter.getItemCount() == 0) {
                    //List is empty
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    // With search text the no-result message is shown; without it the general
                    // no-data message is shown.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        //Search result
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_result_found));
                    } else {
                        //Default Empty
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_data_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // On each selection, Done is enabled in home-page mode; in pick-only mode it is enabled
        // only when a topic is selected.
        adapter.setAdapterListener((position, model) -> toggleViewsEnable(!isCameToPickTopicOnly
                || adapter.getSelectedTopic() != null));
        rvSelectTopicsList.setAdapter(adapter);
    }

    /**
     * Enables the done button and gives it the active background when status is true
     */
    private void toggleViewsEnable(boolean status) {
        // Always resets to the disabled grey state first, so a false status needs no separate
        // branch.
        btnDone.setEnabled(false);
        btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_gray_background);
        if (status) {
            btnDone.setEnabled(true);
            btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background);
        }
    }

    /**
     * Get Topics List
     */
    private void callGetTopicsByAccessListToPickHomeTopic(boolean showRefreshLoading) {
        // Three cases: a refresh shows the swipe indicator and resets the offset; a load-more
        // shows the footer spinner and keeps the offset; any other call shows full-screen progress
        // and resets the offset.
        if (showRefreshLoading) {
            shouldLoadMore = true;
            start = 0;

            //Pull to refresh Indicator
            mSwipeRefreshLayout.setRefreshing(true);
        } else if (isLoadingMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        } else {
            showProgress();
            shouldLoadMore = true;
            start = 0;
        }

        String accessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();

        MutableLiveData<TechnadoptTopicsResponseBean> getTopicsListLiveData = new MutableLiveData<>();

        String accessToken = ProductsManager.getInstance().getTokenBean().getAccessToken();

        // Topics arrive through the LiveData observed below, and errors arrive through this
        // callback.
        AddonsManager.getInstance().getTopicsByAccessList(
                accessToken,
                addonModel.getBaseUrl(),
                accessListIds,
                searchValue,
                start,
                limit,
                getTopicsListLiveData, (code, error, model) -> {
                    // Every indicator is hidden here, whatever the outcome.
                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (error != null) {
                        // A failed page request moves the offset back, for example from 40 to 20,
                        // so the next scroll retries the same page.
                        if (isLoadingMore) {
                            start = start - limit;
                            isLoadingMore = false;
                        }
                        showError(error);
                    }
                });

        // notify the Topics list result to UI
        getTopicsListLiveData.observe(this, getTopicsResponse -> {
            if (getTopicsResponse != null) {
                if (getTopicsResponse.getPaging() != null && getTopicsResponse.getPaging().size() > 0) {
                    // The total count comes from the first paging entry and is kept from the
                    // previous response when paging is missing.
                    topicsOriginalCount = getTopicsResponse.getPaging().get(0).getOriginalCount();
                }
                // The isLoadingMore flag, set by the scroll listener before the request, decides
                // whether to append or replace.
                if (isLoadingMore) {
                    adapter.loadMoreList(getTopicsResponse.getAllTopicsList());
                } else {
                    adapter.setRefreshList(getTopicsResponse.getAllTopicsList());
                }

                // Paging stops when the list holds fewer than limit items or all reported topics:
                // 15 items with a limit of 20 stop it, and so do 40 loaded out of 40.
                if (adapter.getItemCount() < limit || adapter.getItemCount() == topicsOriginalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();
            }
        });

    }

    private void callAddUpdateAddOnApi(PostAddOnData postAddOnData) {

        showProgress();

        // The request carries the code 246, the group's Idenedi, the post data and the add-on; the
        // add-on instance id set next identifies which add-on is updated.
        AddUpdatedAddOnNetworkRequest addUpdatedAddOnNetworkRequest = new AddUpdatedAddOnNetworkRequest(
                246,
                GroupsManager.getInstance().getLormetraGroupObject().Idenedi,
                postAddOnData, addonModel);

        addUpdatedAddOnNetworkRequest.setAddOnId(addonModel.getInstanceId());

        NetworkManager.getInstance().execute(addUpdatedAddOnNetworkRequest, (code, error, model) -> {
            hideProgress();
            if (error != null) {
                // On failure the screen stays open and only a toast is shown.
                ToastUtils.showToast(getApplicationContext(), "error while creating addOn");
            } else {
                // On success the selected topic's id and name are stored; with no selection both
                // are set to empty strings.
                TechnadoptTopicModel selectedTopic = adapter.getSelectedTopic();
                if (selectedTopic != null) {
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_HOME_TOPIC_ID, selectedTopic.getTopicId());
                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(), selectedTopic.getTopicName());
                } else {
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_HOME_TOPIC_ID, "");
                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(), "");
                }

                // Writing the add-on back into remote settings lets later reads of the Technadopt
                // settings see the new home topic.
                RemoteAppSettings remoteAppSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                remoteAppSettings.getTechnadoptSettings().setTechnadoptAddOn(addonModel);
                RemoteConfigManager.getInstance().setRemoteAppSettings(remoteAppSettings);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick({R.id.btnDone, R.id.ibClear})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                // Pick-only mode returns the selected topic under KEY_TOPIC_OBJECT without any
                // network call.
                if (isCameToPickTopicOnly) {
                    Intent data = new Intent();
                    data.putExtra(IdenediEnums.KEY_TOPIC_OBJECT, adapter.getSelectedTopic());
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                // Builds the post data from the add-on's stored connection values, domain and
                // organization id.
                PostAddOnData postAddOnData = new PostAddOnData(
                        addonModel.getBaseUrl(),
                        addonModel.getAccessToken(),
                        addonModel.getRefreshToken(),
                        addonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN),
                        "",
                        addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));

                // The organization name is set only when the add-on has that property.
                if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
                    postAddOnData.setOrganizationName(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME));
                }
                postAddOnData.setGroupIdenedi(addonModel.getPublicProperties().get(IdenediEnums.KEY_GROUP_IDENEDI));
                postAddOnData.setSubgroupsAccessList(addonModel.getActualSubGroupsAccessList());

                // The home topic id is sent only when a topic is selected.
                if (adapter != null && adapter.getSelectedTopic() != null)
                    postAddOnData.setHomeTopicId(adapter.getSelectedTopic().getTopicId());
                callAddUpdateAddOnApi(postAddOnData);
                break;

            case R.id.ibClear:
                // Clearing a non-empty field fires the text watcher, which reloads the list.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch)))
                    etSearch.setText("");
                break;
        }
    }

    /**
     * Clears the search and sets an OK result after a channel was added or edited
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clearing the search reloads the list through the text watcher, and the OK result is
        // passed on to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == IdenediEnums.REQ_ADD_EDIT_CHANNEL_ACTIVITY) {
            etSearch.setText("");
            setResult(RESULT_OK);
        }
    }
}
