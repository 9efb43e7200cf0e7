/*
 * Shows the channels of one product topic in a paged, searchable list and lets the owner add, edit
 * or remove channels. onCreate reads the product from the launching intent, sets up the views,
 * then builds the refresh, search and list wiring before the first fetch. Every fetch goes through
 * fetchChannelsFromServer, which shares start, limit, shouldLoadMore and isLoadingMore with the
 * scroll listener and the refresh and search handlers. A data observer on the adapter switches
 * between the list and the empty state. Results from the add/edit screen and removals are passed
 * back to the caller through setResult.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicChannelsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;

import org.greenrobot.eventbus.EventBus;

public class ChannelsListActivity extends BaseActivity {

    private LinearLayoutManager linearLayoutManager;
    /**
     * shouldLoadMore says whether another page may exist, isLoadingMore marks a page request in
     * flight, and isInitObjects stays true only until the first user refresh, search or scroll, so
     * it marks the initial load.
     */
    private boolean shouldLoadMore, isInitObjects, isLoadingMore;
    private TechnadoptTopicModel productObject;
    @BindView(R.id.btnAddNewChannel)
    AppCompatButton btnAddNewChannel;
    @BindView(R.id.llAddNewChannelBtnCont)
    LinearLayout llAddNewChannelBtnCont;
    @BindView(R.id.rvChannelsList)
    RecyclerView rvChannelsList;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    /**
     * Page size and offset sent with each request: page two asks for start 20, limit 20.
     */
    private int limit = 20;
    private int start = 0;
    /**
     * Original count reported by the server's paging data, compared with the item count to stop
     * paging once everything is shown.
     */
    private int channelsOriginalCount = 0;

    private ChannelsListRecyclerAdapter adapter;
    private MutableLiveData<GetTechnadoptTopicChannelsResponseBean> channelsResponseLiveData;
    private String searchValue = "";
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(com.lormetra.stemexe.R.id.etSearch)
    EditText etSearch;
    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.searchView)
    View searchView;
    @BindView(com.lormetra.stemexe.R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int layoutId() {
        return R.layout.activity_channels_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // The product must be present, because every fetch reads its topic id.
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);

        // Views are set up before initObjects because the adapter observer and handlers write to
        // these views.
        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_Channels_screen));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Until a response arrives, the empty view shows a loading message with the channels label
        // inserted into the format string.
        tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_desc_products_materials_are_loading), ca.getResourceString(R.string.label_channels)));
        searchView.setVisibility(View.GONE);
        flFilterView.setVisibility(View.GONE);

        setupKeyboardHideListener(llParent);
    }

    private void initObjects() {
        isInitObjects = true;
        setupRefreshLayout();
        setupSearchView();
        setupAdapter();
        fetchChannelsFromServer(true);
    }

    private void setupSearchView() {
        etSearch.setHint(ca.getResourceString(R.string.hint_search));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing ends the initial-load phase, so an empty search result never opens
                // the add screen on its own.
                isInitObjects = false;
                // While offline, typing is ignored and searchValue keeps its old value, so the
                // adapter's search state stays unchanged.
                if (!isNetworkConnected)
                    return;

                // Both branches restart from the first page with the new term; clearing the text
                // brings back the unfiltered list.
                searchValue = s.toString();
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    fetchChannelsFromServer(true);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    isInitObjects = false;
                    // Drop the pending channels request before starting a new search
                    NetworkManager.getInstance().cancelRequestByTag(230);
                    fetchChannelsFromServer(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            isInitObjects = false;
            // A pull during a page load, or while offline, stops the spinner right away instead of
            // starting a second request.
            if (!isNetworkConnected || isLoadingMore)
                mSwipeRefreshLayout.setRefreshing(false);
            else {
                fetchChannelsFromServer(true);
            }
        });
    }

    private void setupLoadMore() {
        // Clears the page-in-flight flag once a response has been applied, so the next scroll can
        // ask for another page.
        isLoadingMore = false;
        rvChannelsList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A page is requested only when online, no full refresh is running, no page is
                // already loading and the last response showed more data.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    // Advances the offset by one page, for example from 20 to 40; the error
                    // callback in fetchChannelsFromServer rolls it back if the request fails.
                    start = start + limit;
                    isInitObjects = false;
                    fetchChannelsFromServer(false);
                }
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvChannelsList.setLayoutManager(linearLayoutManager);
        adapter = new ChannelsListRecyclerAdapter();
        // Every notifyDataSetChanged, including the offline and error paths, comes through here,
        // so this observer alone decides between the list and the empty state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    // An empty result during a search shows a no-results message and keeps the
                    // search bar. An empty unfiltered list hides the search bar, since there is
                    // nothing to filter.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                        searchView.setVisibility(View.GONE);
                    }
                    llEmptyView.setVisibility(View.VISIBLE);

                    // On first load with no channels, open the add screen directly
                    if (isInitObjects)
                        btnAddNewChannel.performClick();
                } else {
                    // The search bar is revealed only once at least one channel is listed.
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setAdapterListener(new ChannelsListRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, TechnadoptTopicChannelModel viewModel) {
            }

            @Override
            public void onOptionsClicked(int pos, TechnadoptTopicChannelModel viewModel) {
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_edit_delete_options, null);
                ProductsManager.getInstance().showOptionsBottomSheet(view, ChannelsListActivity.this, type -> {
                    switch (type) {
                        case EDIT:
                            // Editing passes both the product and the chosen channel. The add
                            // button passes only the product.
                            Intent intent = new Intent(getApplicationContext(), AddEditChannelActivity.class);
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_CHANNEL_OBJECT, viewModel);
                            startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_CHANNEL_ACTIVITY);
                            break;

                        case REMOVE:
                            callRemoveChannelApi(viewModel);
                            break;
                    }
                });
            }
        });

        rvChannelsList.setAdapter(adapter);
    }

    private void fetchChannelsFromServer(boolean showRefreshLoading) {
        // Offline, the current list is kept, and the notify call only re-runs the empty-state
        // check.
        if (!isNetworkConnected) {
            adapter.notifyDataSetChanged();
            return;
        }

        // A non-paging fetch resets to the first page and allows paging again. A page load keeps
        // its offset and shows the footer progress bar.
        if (!isLoadingMore) {
            shouldLoadMore = true;
            start = 0;
        } else
            pbLoadMore.setVisibility(View.VISIBLE);

        // A full refresh shows the swipe spinner. A page load instead disables the swipe gesture
        // so a refresh cannot start mid-page; the callback re-enables it.
        if (showRefreshLoading)
            mSwipeRefreshLayout.setRefreshing(true);
        else
            mSwipeRefreshLayout.setEnabled(false);

        // A fresh LiveData per request means an earlier response cannot reach this request's
        // observer.
        channelsResponseLiveData = new MutableLiveData<>();
        // The callback handles the spinner and errors; successful data arrives through
        // channelsResponseLiveData below.
        ProductsManager.getInstance().getAllTopicChannels(productObject.getTopicId(), searchValue, start, limit, channelsResponseLiveData, (code, error, bean) -> {
            mSwipeRefreshLayout.setEnabled(true);
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                if (isLoadingMore) {
                    // Undoes the offset advance from onLoadMore, for example 40 back to 20, so the
                    // same page is requested on the next scroll.
                    start = start - limit;
                    isLoadingMore = false;
                }
                adapter.notifyDataSetChanged();
            }
        });

        channelsResponseLiveData.observe(this, bean -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (bean != null) {
                // The first paging entry carries the total shown by the adapter and the original
                // count used below to stop paging.
                if (bean.getPaging() != null && bean.getPaging().size() > 0) {
                    int totalCount = bean.getPaging().get(0).getTotalCount();
                    channelsOriginalCount = bean.getPaging().get(0).getOriginalCount();
                    adapter.setChannelsCount(totalCount);
                }
                adapter.setSearchValue(searchValue);
                // A page load appends to the list, while any other fetch replaces it.
                if (isLoadingMore) {
                    adapter.loadMoreList(bean.getAllTopicChannelsList());
                } else
                    adapter.setRefreshList(bean.getAllTopicChannelsList());


                // Paging stops when the list holds fewer than one page, for example 15 items with
                // limit 20, or when it already holds the original count, for example 40 of 40.
                if (adapter.getItemCount() < limit || adapter.getItemCount() == channelsOriginalCount)
                    shouldLoadMore = false;
                setupLoadMore();
            }
        });
    }

    private void callRemoveChannelApi(TechnadoptTopicChannelModel technadoptTopicChannelModel) {
        showProgress();
        // On success the channel is removed locally by id rather than by refetching, and RESULT_OK
        // tells the launching screen that the data changed.
        ProductsManager.getInstance().removeChannelById(technadoptTopicChannelModel.getCategoryChannelId(), (code, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                adapter.removeObjectByChannelId(technadoptTopicChannelModel.getCategoryChannelId());
                setResult(Activity.RESULT_OK);
            }
        });
    }

    @OnClick({com.lormetra.stemexe.R.id.ibClear, R.id.btnAddNewChannel})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnAddNewChannel:
                Intent intent = new Intent(ChannelsListActivity.this, AddEditChannelActivity.class);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_CHANNEL_ACTIVITY);
                break;
            case com.lormetra.stemexe.R.id.ibClear:
                // Clearing only non-empty text avoids a needless refetch through the text watcher.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch)))
                    etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit refreshes anything. A cancelled add/edit screen leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IdenediEnums.REQ_ADD_EDIT_CHANNEL_ACTIVITY:
                    // Resetting the search text goes through the text watcher, which reloads the
                    // first page with no filter, so the new or edited channel shows up.
                    etSearch.setText("");
                    setResult(Activity.RESULT_OK);
                    // Tells listeners on the default event bus to refresh, and setResult passes
                    // the change up to this screen's caller.
                    EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
                    break;
            }
        }
    }
}
