/*
 * Lets the user pick one item for a custom tab and returns it to the caller. The parcelable
 * extra's custom tab type selects the source: 0 loads paged topics from the server, 1 loads
 * request definitions, and 2 reads dashboards already held by the groups add-on. Each source is
 * turned into CustomTabSelectionData rows and handed to the adapter, which keeps the list, the
 * text filter and the current selection. Selecting a row enables Done, which sends the adapter's
 * selection back as a RESULT_OK extra. An observer on the adapter replaces the list with an
 * empty-state view whenever the adapter is left with no rows.
 */
package com.belralor.lormetra.features.main.menucustomization;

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
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.responsebeans.esp.DefinitionData;
import com.belralor.lormetra.core.ion.responsebeans.esp.DefinitionsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

/**
 * Display the Select home page UI.
 **/
public class CustomTabDataSelectionActivity extends BaseActivity {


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
     * Holds the rows, the search filter and the selected item; the Done result and the empty-state
     * check both read from it.
     */
    private CustomTabDataSelectionRecyclerAdapter adapter;

    /**
     * True only while a next page of topics is being fetched; it is set in onLoadMore and cleared
     * by setupLoadMore after a response, or in the error callback after a failed page.
     */
    private boolean isLoadingMore;
    /**
     * Cleared once the topics list seems complete, which stops onLoadMore from asking for more
     * pages.
     */
    private boolean shouldLoadMore;
    /**
     * Page size for topic requests; start is the offset of the next page, so with a limit of 20
     * the first three requests use start 0, 20 and 40.
     */
    private int limit = 20;
    private LinearLayoutManager linearLayoutManager;
    private int start = 0;
    /**
     * Total topic count reported by the first paging entry of the latest response; paging stops
     * when the adapter holds this many rows.
     */
    private int topicsOriginalCount = 0;
    /**
     * Latest search text. The text watcher, the topics request and the empty-state message all
     * read it.
     */
    private String searchValue = "";
    /**
     * Selection request passed in by the caller. Its type chooses the title and the data source,
     * and its selected id preselects a row; initViews dereferences it, so the extra must be
     * present.
     */
    private CustomTabSelectionData customTabSelectionData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Read before initViews and initObjects because both depend on it.
        customTabSelectionData = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA);

        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_select_home_page;
    }

    /**
     * This method used to initialize view components in page
     */
    private void initViews() {

        ibToolbarRight.setVisibility(View.INVISIBLE);
        // The topics title is the default, and types 1 and 2 replace it with the request and
        // dashboard titles.
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_product_select_topic));
        if (customTabSelectionData.getCustomTabType() == 1) {
            tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_requests_select_request));
        } else if (customTabSelectionData.getCustomTabType() == 2) {
            tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_select_dashboard));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // The empty view shows a loading message until the adapter's first change replaces it.
        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_are_loading_default));

        flFilterView.setVisibility(View.GONE);

        setupKeyboardHideListener(llParent);
        // Done starts disabled and stays so until the adapter reports a selection.
        toggleViewsEnable(false);

        llEmptyView.setBackgroundColor(ca.getResourceColor(com.belralor.lormetra.R.color.white));
    }

    /**
     * This method used to initialize objects in page
     */
    private void initObjects() {

        // setupAdapter must run before fetchDataFromServer, because the fetch callbacks use the
        // adapter and linearLayoutManager.
        setupRefreshLayout();
        setupSearchView();
        setupAdapter();

        fetchDataFromServer(true);
    }

    private void setupSearchView() {
        etSearch.setHint(com.belralor.lormetra.R.string.search);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before filtering so the adapter observer can tell a search with no
                // matches from a list with no data.
                searchValue = s.toString();
                // Non-empty text filters the adapter locally and shows the clear button; clearing
                // the field hides the clear button and removes the filter.
                if (!CommonObjects.testEmpty(searchValue)) {

                    ibClear.setVisibility(View.VISIBLE);
                    adapter.setSearchValue(s.toString());
                    adapter.getFilter().filter(searchValue);
                } else {
                    ibClear.setVisibility(View.GONE);
                    adapter.setSearchValue(searchValue);
                    adapter.getFilter().filter(searchValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit cancels any network request tagged 230.
                NetworkManager.getInstance().cancelRequestByTag(230);
            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh is allowed only when online and while no page load is running; otherwise
            // the spinner is stopped at once so it does not stay shown.
            if (isNetworkConnected && !isLoadingMore) {
                fetchDataFromServer(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupLoadMore() {
        // Clearing the flag here is how a successful page load ends. Only the topics path calls
        // this method, so definitions and dashboards never page.
        isLoadingMore = false;
        rvSelectTopicsList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // start is moved forward before the fetch so the request asks for the next page.
                // For example, start 20 with a limit of 20 becomes 40.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    start = start + limit;
                    fetchDataFromServer(false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // No footer view type is used; page progress is shown by pbLoadMore instead.
                return defaultNoFooterViewType;
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvSelectTopicsList.setLayoutManager(linearLayoutManager);
        adapter = new CustomTabDataSelectionRecyclerAdapter();

        // An existing selection id from the caller is passed on so that row appears selected.
        if (!CommonObjects.testEmpty(customTabSelectionData.getSelectedId())) {
            adapter.setSelectedId(customTabSelectionData.getSelectedId());
        }

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Each change first hides the empty view and shows it again only when no rows
                // remain. A search with no matches gets the search image and message; an empty
                // source gets the no-data image and message, and the search bar is also hidden.
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {

                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);

                    if (!CommonObjects.testEmpty(searchValue)) {

                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_result_found));
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_data_found));

                        searchView.setVisibility(View.GONE);
                    }

                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }


        });

        // Runs on each row selection change. Done is enabled only while the adapter holds a
        // selected item, so clearing the selection disables it again.
        adapter.setAdapterListener((position, data) -> {
            boolean isEnable = adapter.getSelectedCustomTabData() != null;
            toggleViewsEnable(isEnable);
        });
        rvSelectTopicsList.setAdapter(adapter);

    }

    private void toggleViewsEnable(boolean isEnable) {
        // The button is reset to disabled and gray before the enabled case is applied, so one call
        // sets either state.
        btnDone.setEnabled(false);
        btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_gray_background);

        if (isEnable) {
            btnDone.setEnabled(true);
            btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background);
        }
    }

    /**
     * This method used to fetch data from server
     */
    private void fetchDataFromServer(boolean showRefreshLoading) {
        // Type 0 is topics, 1 is request definitions and 2 is dashboards; any other type loads
        // nothing.
        if (customTabSelectionData.getCustomTabType() == 0) {
            callGetTopicsByAccessListToPickHomeTopic(showRefreshLoading);
        } else if (customTabSelectionData.getCustomTabType() == 1) {
            callGetEspDefinitions();
        } else if (customTabSelectionData.getCustomTabType() == 2) {
            loadDashboardsList();
        }
    }

    private void callGetTopicsByAccessListToPickHomeTopic(boolean showRefreshLoading) {
        // There are three modes. A refresh resets paging and shows the swipe spinner, a page load
        // shows the bottom progress bar, and any other call shows the full progress view and also
        // resets paging.
        if (showRefreshLoading) {
            shouldLoadMore = true;
            start = 0;
            mSwipeRefreshLayout.setRefreshing(true);
        } else {

            if (isLoadingMore) {
                pbLoadMore.setVisibility(View.VISIBLE);
            } else {

                showProgress();
                shouldLoadMore = true;
                start = 0;
            }
        }

        // The access list ids and the add-on base URL both come from remote config settings.
        String accessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();

        // Parsed data arrives through this LiveData, while the callback below only handles
        // progress and errors.
        MutableLiveData<TechnadoptTopicsResponseBean> data = new MutableLiveData<>();

        String accessToken = ProductsManager.getInstance().getTokenBean().getAccessToken();
        AddonsManager.getInstance().getTopicsByAccessList(accessToken,
                RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn().getBaseUrl(),
                accessListIds,
                searchValue, start, limit, data, (position, e, bean) -> {

                    // All three progress indicators are cleared whatever the outcome.
                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (e != null) {
                        // A failed page load moves start back one page so the next scroll retries
                        // it, for example from 40 to 20, and clears the flag so onLoadMore can run
                        // again.
                        if (isLoadingMore) {
                            start = start - limit;
                            isLoadingMore = false;
                        }
                        showError(e);
                    }
                });

        // A new LiveData is observed on each call, tied to this activity's lifecycle.
        data.observe(this, bean -> {
            if (bean != null) {

                if (bean.getPaging() != null && bean.getPaging().size() > 0) {
                    topicsOriginalCount = bean.getPaging().get(0).getOriginalCount();
                }

                ArrayList<CustomTabSelectionData> list = new ArrayList<>();
                if (bean.getAllTopicsList() != null) {
                    for (TechnadoptTopicModel data1 : bean.getAllTopicsList()) {
                        list.add(new CustomTabSelectionData(data1.getTopicName(),
                                data1.getTopicId(), 0));
                    }
                }

                // isLoadingMore is still true here during a page load, because only setupLoadMore
                // clears it. A page load therefore appends rows, and a refresh replaces them.
                if (isLoadingMore) {
                    adapter.loadMoreList(list);
                } else {
                    adapter.setRefreshList(list);
                }

                // The check uses the adapter's total count, not this page's size. With a limit of
                // 20, a first page of 12 rows stops paging, and so do 60 rows when the server
                // total is 60.
                if (adapter.getItemCount() < limit || adapter.getItemCount() == topicsOriginalCount) {
                    shouldLoadMore = false;
                }

                // Clears isLoadingMore and attaches the scroll listener for further pages.
                setupLoadMore();
            }
        });
    }

    private void callGetEspDefinitions() {
        AddonModel espAddOn = RequestsManager.getInstance().getESPAddOn();
        // Definitions come in one unpaged request, so only the swipe spinner is used and no paging
        // state is touched.
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<DefinitionsResponseBean> data = new MutableLiveData<>();
        AddonsManager.getInstance().getEspDefinitions(espAddOn.getBaseUrl(),
                AndroidApplication.Companion.getEspAddonToken(),
                data, (position, e, bean) -> {

                    hideProgress();
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (e != null) {
                        showError(e);
                    }
                });

        data.observe(this, bean -> {

            ArrayList<CustomTabSelectionData> list = new ArrayList<>();
            if (bean != null && bean.getDefinitionsList() != null) {
                for (DefinitionData data1 : bean.getDefinitionsList()) {

                    // Only active definitions with a published version above zero are listed.
                    // Their numeric ids are turned into strings so all three sources share one row
                    // type.
                    if (data1.isActive() && data1.getPublishedVersion() > 0) {
                        list.add(new CustomTabSelectionData(data1.getName(), String.valueOf(data1.getId()), 1));
                    }
                }
            }

            // The list is replaced even when the response is null, which leaves the adapter empty
            // and shows the empty state.
            adapter.setRefreshList(list);
        });
    }

    private void loadDashboardsList() {
        // Dashboards are read from data already held by the groups add-on, so no request is made
        // and the list is filled at once.
        ArrayList<PowerBiBoardsData> boardsList = GroupsManager.getInstance().getPowerBiAddOn().getSelectedPowerBiBoardsDataListFromPublicProperties();
        ArrayList<CustomTabSelectionData> list = new ArrayList<>();

        if (boardsList != null) {
            for (PowerBiBoardsData data1 : boardsList) {
                list.add(new CustomTabSelectionData(data1.getDisplayName(),
                        data1.getId(), 2));
            }
        }

        adapter.setRefreshList(list);
    }

    @OnClick({R.id.ibClear, R.id.btnDone})
    protected void onClickListener(final View view) {
        switch (view.getId()) {
            case R.id.ibClear:
                // Clearing the text makes the watcher remove the filter, and the fetch then
                // reloads the current source from its first page.
                etSearch.setText("");
                fetchDataFromServer(true);
                break;
            case R.id.btnDone:
                Intent intent = new Intent();
                // The selection is returned under the same key it arrived with. Done is enabled
                // only while a selection exists, so the extra is set whenever this button can be
                // pressed.
                intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, adapter.getSelectedCustomTabData());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
