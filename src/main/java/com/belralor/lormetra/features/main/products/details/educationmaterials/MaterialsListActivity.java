/*
 * Shows one kind of education material for a topic taken from the intent (blog links, webinars,
 * videos or documents), with search, tag filters, pull-to-refresh and paged loading. onCreate
 * reads the extras, initViews sets the title and placeholder for the type, and initObjects wires
 * the matching adapter and LiveData observer before the first fetch. fetchProductsFromServer loads
 * the topic's tags first when no search is active and lets onCompetition request the list
 * afterwards; responses reach the observers, which replace or append rows and decide whether
 * scrolling may ask for another page. Depending on the launch flags, a row tap returns the item as
 * JSON, builds a Firebase short link and returns a share message, or, for blogs, videos and
 * webinars, opens the item; owner mode adds add and remove actions backed by separate endpoints.
 * Document downloads are tracked through a Fetch group keyed by the topic id's hash, with a
 * listener attached on resume and removed on pause.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialDocumentsModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialDocumentsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialVideosModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialVideosResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetLinksByIdResponseBean;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.events.EventsDetailsActivity;
import com.belralor.lormetra.features.main.events.EventsRecyclerAdapter;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.main.products.productowner.AddNewBlogLinkActivity;
import com.belralor.lormetra.features.main.products.productowner.AddNewFileToLibraryActivity;
import com.belralor.lormetra.features.main.products.productowner.ChannelsListActivity;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.dynamicfilter.DynamicFilterActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.FilterModel;
import com.belralor.lormetra.features.others.dynamicfilter.FilterSection;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.Gson;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the completion callback for the list and tag requests it makes through ProductsManager,
 * so their results come back to onCompetition with a service code.
 */
public class MaterialsListActivity extends BaseActivity implements INetworkResponseCompetitionCallBack {

    /**
     * Result extra with the picked item serialized to JSON by Gson, set when the screen was opened
     * to attach a material to a post.
     */
    public static String KEY_EXTRA_MATERIAL_ATTACHMENT_DATA = "KEY_EXTRA_MATERIAL_ATTACHMENT_DATA";
    /**
     * Result extra with a formatted share message that embeds a generated short link, set when
     * sharing without the post-attachment flag.
     */
    public static String KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE = "KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE";
    /**
     * Together with isCameForSharingProductMaterials this chooses what a row tap does. Both set
     * returns the item as JSON. Only the sharing flag set builds a short link. Neither set opens
     * the item.
     */
    boolean isCameForAttachingProductFromCreateAPost;
    boolean isCameForSharingProductMaterials;
    @BindView(R.id.llAddBtnCont)
    LinearLayout llAddBtnCont;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvMaterialsList)
    RecyclerView rvProductsList;
    @BindView(R.id.shimmerProgressVideos)
    ShimmerFrameLayout shimmerProgressVideos;
    @BindView(R.id.shimmerProgressDocuments)
    ShimmerFrameLayout shimmerProgressDocuments;
    @BindView(R.id.shimmerProgressWebinars)
    ShimmerFrameLayout shimmerProgressWebinars;
    @BindView(R.id.shimmerProgressBlogs)
    ShimmerFrameLayout shimmerProgressBlogs;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Empty state views
     */
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    /**
     * parent layout views
     */
    @BindView(R.id.llParent)
    LinearLayout llParent;
    /**
     * Search and Filter Views
     */
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.ibFilter)
    ImageButton ibFilter;
    /**
     * Topic whose materials are listed. Its topic id scopes every list and tag request, and its
     * hashCode is the Fetch download group id used across this class.
     */
    TechnadoptTopicModel productObject;
    /**
     * Owner mode shows the add button for blogs, videos and documents, and sends blog and document
     * lists to the owner endpoints instead of the shared LiveData.
     */
    private boolean isCameForProductOwner;
    /**
     * Each LiveData is filled by ProductsManager and read by the matching observer method
     * registered in initObjects.
     */
    private MutableLiveData<TechnadoptMaterialBlogsResponseBean> materialBlogsResponseLiveData;
    private MutableLiveData<TechnadoptMaterialVideosResponseBean> materialVideosResponseLiveData;
    private MutableLiveData<TechnadoptMaterialDocumentsResponseBean> materialDocumentsResponseLiveData;
    private MutableLiveData<TechnadoptMaterialWebinarsResponseBean> materialWebinarsResponseLiveData;
    /**
     * Holds the loaded tags. While its value is null the filter button stays hidden and a filter
     * click does nothing.
     */
    private MutableLiveData<TechnadoptMaterialTagsResponseBean> materialTagsLiveData;
    /**
     * Chooses title, shimmer, adapter, observer and request for the whole screen. It is read from
     * the intent and switched on directly, so a missing extra throws NullPointerException in
     * initViews.
     */
    private MaterialType currentMaterialType;
    /**
     * Created by whichever adapter setup runs and handed to the endless scroll listener, so
     * setupLoadMore depends on an adapter setup having run first.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only the adapter for currentMaterialType is created; the others stay null. This is why the
     * download listener and onResume check the documents adapter for null.
     */
    private MaterialsBlogsListRecyclerAdapter materialBlogsListAdapter;
    private MaterialsVideosListRecyclerAdapter materialVideosAdapter;
    private MaterialsDocumentsListRecyclerAdapter materialDocumentsAdapter;
    private EventsRecyclerAdapter materialWebinarsAdapter;
    /**
     * True between a scroll-triggered page request and its response. Observers read it to append
     * rather than replace, and setupLoadMore clears it.
     */
    private boolean isLoadingMore;
    /**
     * Set true whenever a fresh first page is requested and false once a response shows that no
     * further page exists.
     */
    private boolean shouldLoadMore;
    /**
     * Page size sent with every list request, and the row count below which a response counts as
     * the last page.
     */
    private int limit = 20;
    /**
     * Offset of the next page. It is reset to 0 for fresh loads and raised by limit for each
     * scroll page, giving 0, 20 and 40 for three pages.
     */
    private int start = 0;
    /**
     * Taken from the first paging entry of the latest response; once the adapter holds that many
     * rows, paging stops.
     */
    private int originalCount = 0;
    /**
     * Current search text, sent with every list request. An empty value also decides that a full
     * fetch reloads the tags first.
     */
    private String searchValue = "";
    /**
     * Set by initViews and reused in the search hint and the loading banner.
     */
    private String screenTitle = "";

    /**
     * Tag filters chosen on the filter screen and sent with the non-owner list requests. It stays
     * null until that screen returns, and chip removal edits it in place.
     */
    private ArrayList<FilterItem> selectedFilters;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    /**
     * Forwards Fetch download events to the documents adapter. A newly added download is inserted,
     * and every other state change updates its existing row. It is attached in onResume and in the
     * documents observer, and removed in onPause.
     */
    private FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(final Download download) {
            super.onAdded(download);
            // The adapter is null on screens that are not showing documents, so events are dropped
            // there.
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.addDownload(download);
            }
        }

        @Override
        public void onCompleted(final Download download) {
            super.onCompleted(download);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onError(final Download download, final com.tonyodev.fetch2.Error error, final Throwable throwable) {
            super.onError(download, error, throwable);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onPaused(final Download download) {
            super.onPaused(download);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onProgress(final Download download, final long etaInMilliSeconds, final long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onQueued(final Download download, final boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onResumed(final Download download) {
            super.onResumed(download);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onStarted(final Download download, final List<? extends DownloadBlock> downloadBlocks, final int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }

        @Override
        public void onWaitingNetwork(final Download download) {
            super.onWaitingNetwork(download);
            if (materialDocumentsAdapter != null) {
                materialDocumentsAdapter.updateDownload(download);
            }
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_materials_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // The LiveData objects must exist before initViews runs, because checkAndUpdateFilterView
        // reads the tags value and would throw on a null field.
        materialBlogsResponseLiveData = new MutableLiveData<>();
        materialVideosResponseLiveData = new MutableLiveData<>();
        materialDocumentsResponseLiveData = new MutableLiveData<>();
        materialWebinarsResponseLiveData = new MutableLiveData<>();
        materialTagsLiveData = new MutableLiveData<>();
        // The extras read here drive all later setup. The material type must be present because
        // both init methods switch on it.
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        currentMaterialType = (MaterialType) getIntent().getSerializableExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE);
        isCameForSharingProductMaterials = getIntent().getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, false);
        isCameForAttachingProductFromCreateAPost = getIntent().getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, false);
        isCameForProductOwner = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, false);
        // initViews runs first because it sets screenTitle, which setupSearchView uses for the
        // hint. initObjects ends by starting the first fetch, so the adapters exist before any
        // response or offline notification arrives.
        initViews();
        initObjects();
    }

    private void initViews() {
        // INVISIBLE rather than GONE keeps the button's space in the toolbar, so the title layout
        // does not shift.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        screenTitle = "";
        // Each type sets its title and reveals its own shimmer placeholder, which the adapter
        // observer's first onChanged hides again. In owner mode blogs, videos and documents also
        // show the add button with a type-specific label. TUTORIALS gets only a title and no
        // shimmer.
        switch (currentMaterialType) {
            case BLOG_LINKS:
                screenTitle = ca.getResourceString(R.string.material_blog_links_screen_title);
                shimmerProgressBlogs.setVisibility(View.VISIBLE);
                if (isCameForProductOwner) {
                    llAddBtnCont.setVisibility(View.VISIBLE);
                    btnAdd.setText(ca.getResourceString(R.string.btn_product_owner_add_new_blog_link));
                }
                break;
            case WEBINAR:
                screenTitle = ca.getResourceString(R.string.material_webinar_screen_title);
                shimmerProgressWebinars.setVisibility(View.VISIBLE);
                break;
            case TUTORIALS:
                screenTitle = ca.getResourceString(R.string.material_tutorials_screen_title);
                break;
            case VIDEOS:
                screenTitle = ca.getResourceString(R.string.material_videos_screen_title);
                shimmerProgressVideos.setVisibility(View.VISIBLE);
                if (isCameForProductOwner) {
                    llAddBtnCont.setVisibility(View.VISIBLE);
                    btnAdd.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_manage_channels));
                }
                break;
            case DOCUMENTS:
                screenTitle = ca.getResourceString(R.string.material_doucument_screen_title);
                shimmerProgressDocuments.setVisibility(View.VISIBLE);
                if (isCameForProductOwner) {
                    llAddBtnCont.setVisibility(View.VISIBLE);
                    btnAdd.setText(ca.getResourceString(R.string.btn_product_owner_add_new_file));
                }
                break;
        }
        tvToolbarTitle.setText(screenTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // While the first load runs, the empty-state text is a loading banner with the screen
        // title inserted. The adapter observer later replaces it with a no-data or no-result text.
        tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_desc_products_materials_are_loading), screenTitle));
        setupKeyboardHideListener(llParent);
        // No tags are loaded yet at this point, so this call only hides and disables the filter
        // controls.
        checkAndUpdateFilterView();
    }

    private void initObjects() {
        setupRefreshLayout();
        setupSearchView();
        setupSelectedFiltersAdapter();
        // Only these four types get an adapter and an observer. For TUTORIALS no adapter is
        // created, and the type switches in the fetch path have no case for it.
        switch (currentMaterialType) {
            case BLOG_LINKS:
                setupBlogLinksAdapter();
                observerProductsList();
                break;
            case WEBINAR:
                setupWebinarsAdapter();
                observerWebinarsList();
                break;
            case VIDEOS:
                setupVideosAdapter();
                observerVideosList();
                break;
            case DOCUMENTS:
                setupDocumentsAdapter();
                observerDocumentsList();
                break;
        }
        // isFetchAllData is true and the search is empty, so only the tags are requested here. The
        // list itself follows from onCompetition once the tags call completes. No refresh spinner
        // is shown, so pull-to-refresh stays disabled until a completion re-enables it.
        fetchProductsFromServer(true, false);
    }

    private void setupSearchView() {
        etSearch.setHint(String.format("%s %s", ca.getResourceString(R.string.hint_search), screenTitle));
        etSearch.addTextChangedListener(new TextWatcher() {
            // Runs on every text change. When offline the edit is ignored entirely, so searchValue
            // keeps its previous text and no request is made.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isNetworkConnected) {
                    return;
                }
                searchValue = s.toString();
                // Clearing the text hides the clear button and does a full refresh with the
                // spinner. With an empty search that reloads the tags before the list.
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    fetchProductsFromServer(true, true);
                    return;
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    // Each type maps to the service code its list request is tagged with;
                    // onCompetition groups the same four codes. Cancelling by that code before a
                    // new request leaves only the latest query in flight.
                    int taskIdToCancel = 0;
                    switch (currentMaterialType) {
                        case BLOG_LINKS:
                            taskIdToCancel = 125;
                            break;
                        case WEBINAR:
                            taskIdToCancel = 128;
                            break;
                        case VIDEOS:
                            taskIdToCancel = 126;
                            break;
                        case DOCUMENTS:
                            taskIdToCancel = 127;
                            break;
                    }
                    // cancel previously scheduled request
                    NetworkManager.getInstance().cancelRequestByTag(taskIdToCancel);
                    // With text present, isFetchAllData true still skips the tags call because the
                    // search is not empty, so the list is requested at once with the refresh
                    // spinner on.
                    fetchProductsFromServer(true, true);
                }
            }

            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull is refused while offline or while a page is being appended, and the spinner
            // is switched straight off so it does not stay visible with no request behind it.
            if (isNetworkConnected && !isLoadingMore) {
                fetchProductsFromServer(true, true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Called after every list response, not once. It clears isLoadingMore so the next page can be
     * requested, and adds an EndlessRecyclerViewScrollListener bound to the current layout
     * manager.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        rvProductsList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A page is requested only when online, no pull-refresh is running, no page is in
                // flight and the last response left paging open. With limit 20 the first scroll
                // page moves start from 0 to 20, the next from 20 to 40.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    start += limit;
                    // Both flags are false, so fetchProductsFromServer keeps the advanced start,
                    // shows the bottom progress bar and skips the tags call.
                    fetchProductsFromServer(false, false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    private void setupBlogLinksAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvProductsList.setLayoutManager(linearLayoutManager);
        materialBlogsListAdapter = new MaterialsBlogsListRecyclerAdapter();
        materialBlogsListAdapter.setCameForProductOwner(isCameForProductOwner);
        // onChanged fires on whole-data notifications, including the ones sent when offline or on
        // a request error. It hides the shimmer, then leaves the views alone while a pull-refresh
        // is running; the observers turn the spinner off before they refill the adapter, so a real
        // refill still reaches the empty-state check.
        materialBlogsListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                shimmerProgressBlogs.setVisibility(View.GONE);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // An empty list shows the generic empty image and no-data text. These are swapped
                // for the search image and no-result text when a search is active. Any rows hide
                // the empty view.
                if (materialBlogsListAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        });
        materialBlogsListAdapter.setAdapterListener(new MaterialsBlogsListRecyclerAdapter.AdapterListener() {

            @Override
            public void onRowClicked(int pos, TechnadoptMaterialBlogsModel viewModel) {
                if (isCameForSharingProductMaterials) {
                    if (isCameForAttachingProductFromCreateAPost) {
                        refreshProductDetailScreenEvent();
                        Intent returnIntent = new Intent();
                        Gson gson = new Gson();
                        String json = gson.toJson(viewModel);
                        returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_DATA, json);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        createDynamicLinkByMediumToAttachBlog(FireBaseManager.DynamicLinkMedium.OTHER, viewModel);
                    }
                } else {
                    startActivity(IntentUtils.openLink(viewModel.getUrl()));
                }
            }

            @Override
            public void onOptionsClicked(int pos, TechnadoptMaterialBlogsModel viewModel) {
                View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_negative_action, null);
                Button btnNegativeAction = view.findViewById(R.id.btnNegativeAction);
                btnNegativeAction.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_remove));
                ProductsManager.getInstance().showOptionsBottomSheet(view, MaterialsListActivity.this, buttonType -> {
                    if (buttonType == ProductsManager.BottomSheetButtonType.NEGATIVE_ACTION) {
                        callRemoveLinkById(viewModel);
                    }
                });
            }
        });
        rvProductsList.setAdapter(materialBlogsListAdapter);
    }

    private void setupVideosAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvProductsList.setLayoutManager(linearLayoutManager);
        materialVideosAdapter = new MaterialsVideosListRecyclerAdapter();
        materialVideosAdapter.setCameForSharingProductMaterialsFromChat(isCameForSharingProductMaterials);
        // Same empty-state handling as the blog list, driven by this adapter's count and the
        // videos shimmer.
        materialVideosAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                shimmerProgressVideos.setVisibility(View.GONE);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (materialVideosAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        });
        materialVideosAdapter.setAdapterListener(new MaterialsVideosListRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, TechnadoptMaterialVideosModel viewModel) {
                if (isCameForSharingProductMaterials) {
                    if (isCameForAttachingProductFromCreateAPost) {
                        refreshProductDetailScreenEvent();
                        Intent returnIntent = new Intent();
                        Gson gson = new Gson();
                        String json = gson.toJson(viewModel);
                        returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_DATA, json);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        createDynamicLinkByMediumToAttachVideo(FireBaseManager.DynamicLinkMedium.OTHER, viewModel);
                    }
                } else {
                    // Outside share mode the video plays in VideoPlayerActivity, with the URL
                    // passed under the literal key "videoUrl".
                    Intent videoIntent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                    videoIntent.putExtra("videoUrl", viewModel.getVideoURL());
                    startActivity(videoIntent);
                }
            }

            @Override
            public void onShareClicked(int pos, TechnadoptMaterialVideosModel viewModel) {
                startActivity(IntentUtils.shareText("Share with", viewModel.getShareUrl()));
            }
        });
        rvProductsList.setAdapter(materialVideosAdapter);
    }

    private void setupDocumentsAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvProductsList.setLayoutManager(linearLayoutManager);
        materialDocumentsAdapter = new MaterialsDocumentsListRecyclerAdapter();
        materialDocumentsAdapter.setCameForSharingProductMaterialsFromChat(isCameForSharingProductMaterials);
        materialDocumentsAdapter.setCameForProductOwner(isCameForProductOwner);
        // Same empty-state handling as the other lists, tied to the documents shimmer.
        materialDocumentsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                shimmerProgressDocuments.setVisibility(View.GONE);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (materialDocumentsAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        });
        materialDocumentsAdapter.setAdapterListener(new MaterialsDocumentsListRecyclerAdapter.AdapterListener() {
            @Override
            public void onOptionsClicked(int pos, TechnadoptMaterialDocumentsModel viewModel) {
                // Removing a file goes through the bottom sheet and then a confirmation dialog
                // that names the file. Only the dialog's positive button calls
                // callRemoveDocumentById, and the negative button just dismisses it.
                View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_negative_action, null);
                Button btnNegativeAction = view.findViewById(R.id.btnNegativeAction);
                btnNegativeAction.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_remove));
                ProductsManager.getInstance().showOptionsBottomSheet(view, MaterialsListActivity.this, buttonType -> {
                    if (buttonType == ProductsManager.BottomSheetButtonType.NEGATIVE_ACTION) {
                        showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_product_delete_file),
                                String.format(ca.getResourceString(R.string.dialog_message_product_delete_file), viewModel.getName()),
                                ca.getResourceString(R.string.dialog_btn_positive_delete),
                                ca.getResourceString(R.string.dialog_btn_negative_cancel),
                                new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                                    @Override
                                    public void onPositiveClicked() {
                                        callRemoveDocumentById(viewModel);
                                    }

                                    @Override
                                    public void onNegativeClicked() {

                                    }
                                }
                        );
                    }
                });

            }

            @Override
            public void onRowClicked(int pos, TechnadoptMaterialDocumentsModel viewModel) {
                if (isCameForSharingProductMaterials) {
                    if (isCameForAttachingProductFromCreateAPost) {
                        refreshProductDetailScreenEvent();
                        Intent returnIntent = new Intent();
                        Gson gson = new Gson();
                        String json = gson.toJson(viewModel);
                        returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_DATA, json);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        createDynamicLinkByMediumToAttachDocument(FireBaseManager.DynamicLinkMedium.OTHER, viewModel);
                    }
                }
            }

            @Override
            public void onShareClicked(int pos, TechnadoptMaterialDocumentsModel viewModel) {
                startActivity(IntentUtils.shareText("Share with", viewModel.getShareUrl()));
            }

            @Override
            public void onDownloadClicked(int pos, TechnadoptMaterialDocumentsModel viewModel) {
                if (!viewModel.isFileExistLocally()) {
                    if (viewModel.download != null) {
                        switch (viewModel.download.getStatus()) {
                            case PAUSED:
                            case DOWNLOADING:
                                FetchManager.getInstance().resume(viewModel.download.getId());
                                break;
                            case CANCELLED:
                            case COMPLETED:
                            case ADDED:
                            case DELETED:
                            case FAILED:
                            case NONE:
                            case QUEUED:
                            default:
                                // The group id is the topic id's hashCode, the same id that
                                // onResume, the documents observer and onBackPressedSupport query,
                                // so downloads started here are found and paused there. The file
                                // is written to the item's local stream path.
                                Request request = FetchManager.getInstance().getRequestByGroup(productObject.getTopicId().hashCode(), viewModel.getDownloadUrl(), viewModel.getFileStreamPath().getPath());
                                FetchManager.getInstance().enqueueRequest(request);
                                break;
                        }
                    } else {
                        Request request = FetchManager.getInstance().getRequestByGroup(productObject.getTopicId().hashCode(), viewModel.getDownloadUrl(), viewModel.getFileStreamPath().getPath());
                        FetchManager.getInstance().enqueueRequest(request);
                    }
                } else {
                    CommonObjects.openFile(getApplicationContext(), viewModel.getFileStreamPath());
                }
            }
        });
        rvProductsList.setAdapter(materialDocumentsAdapter);
    }

    private void setupWebinarsAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvProductsList.setLayoutManager(linearLayoutManager);
        materialWebinarsAdapter = new EventsRecyclerAdapter();
        materialWebinarsAdapter.setCameForMaterialWebinars(true);
        // Same empty-state handling as the other lists, tied to the webinars shimmer.
        materialWebinarsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                shimmerProgressWebinars.setVisibility(View.GONE);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (materialWebinarsAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        });
        // Webinars use a single-callback listener given as a lambda. Outside share mode the
        // webinar model is passed to EventsDetailsActivity as an extra.
        materialWebinarsAdapter.setAdapterListener((pos, viewModel) -> {
            if (isCameForSharingProductMaterials) {
                if (isCameForAttachingProductFromCreateAPost) {
                    refreshProductDetailScreenEvent();
                    Intent returnIntent = new Intent();
                    Gson gson = new Gson();
                    String json = gson.toJson(viewModel);
                    returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_DATA, json);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    createDynamicLinkByMediumToAttachWebinar(FireBaseManager.DynamicLinkMedium.OTHER, viewModel);
                }
            } else {
                Intent intent = new Intent(MaterialsListActivity.this, EventsDetailsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, viewModel);
                startActivity(intent);
            }
        });
        rvProductsList.setAdapter(materialWebinarsAdapter);
    }

    /**
     * Builds a share link for a webinar and turns it into a Firebase short link with social
     * preview tags. On success for the OTHER medium it returns a share message to the caller and
     * closes. The preview description has the form "date, start - end", with both times
     * lower-cased.
     */
    private void createDynamicLinkByMediumToAttachWebinar(FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialWebinarModel viewModel) {
        String linkToAppend = viewModel.getRegistrationUrl();
        // For the flavors matched by this check, the registration URL is replaced by the flavor's
        // web app URL for this webinar id. Otherwise the registration URL is used as it is.
        if (!AndroidApplication.Companion.isStemeXeAppFlavor() || AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
            linkToAppend = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForWebinars(viewModel.getWebinarId());
        }
        String title = "";
        // The title is form-encoded, so spaces become '+'. If encoding throws, for example on a
        // null title, the title stays empty and the link is still built.
        try {
            title = URLEncoder.encode(viewModel.getTitle(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, webinar id 42 with the title "A B" gives the suffix
        // "/?webinartitle=A+B&referuseridenedi=<identity>&id=42". A URL that already has a query
        // is extended with '&' instead of "/?".
        linkToAppend = linkToAppend + (linkToAppend.contains("?") ? "&" : "/?") + "webinartitle=" + title + "&referuseridenedi=" + UserConfig.getInstance().getIdentity() +
                "&id=" + viewModel.getWebinarId();

        // The progress indicator stays up until either callback hides it.
        showProgress();
        String socialMetaTagTitle = viewModel.getTitle();
        // Start and end are parsed from ISO 8601 UTC strings and shifted to local time before
        // formatting, so the preview shows the device's local times.
        Date webinarStartDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(viewModel.getStartTimeUTC()));
        Date webinarEndDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(viewModel.getEndTimeUTC()));
        String startDate = CommonObjects.formatDate(11, webinarStartDate);
        String startTime = CommonObjects.formatDate(13, webinarStartDate);
        String endTime = CommonObjects.formatDate(13, webinarEndDate);
        String socialMetaDesc = String.format("%s, %s - %s", startDate, startTime.toLowerCase(), endTime.toLowerCase());
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(socialMetaTagTitle)
                .setDescription(socialMetaDesc)
                .setImageUrl(Uri.parse(ca.getResourceString(R.string.chat_product_material_share_webinar_meta_image_url)))
                .build();
        // The anonymous listener below can capture only an effectively final local variable, and
        // linkToAppend is reassigned above, so it is copied first.
        String finalLinkToAppend = linkToAppend;
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(finalLinkToAppend, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT_MATERIAL, medium, new FireBaseManager.DynamicLinkGenerationListener() {

                    @Override
                    public void onShortLinkSuccess(String link) {
                        hideProgress();
                        // Every caller in this class passes OTHER, so success ends the screen with
                        // the message. For another medium the callback would only hide progress.
                        if (medium == FireBaseManager.DynamicLinkMedium.OTHER) {
                            // The short link is formatted into the webinar share template and
                            // returned in the message extra, after the refresh event is posted.
                            String attachmentUrlWithMessage = String.format(ca.getResourceString(R.string.chat_product_material_share_webinar), link);
                            refreshProductDetailScreenEvent();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE, attachmentUrlWithMessage);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    private void createDynamicLinkByMediumToAttachVideo(FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialVideosModel viewModel) {
        String linkToAppend = viewModel.getVideoURL();
        // The link is the video's own URL with a fixed videotitle=video parameter. A URL that
        // already holds '?' gets "&videotitle=video", and any other gets "/?videotitle=video".
        if (linkToAppend.contains("?")) {
            linkToAppend = linkToAppend + "&videotitle=video";
        } else {
            linkToAppend = linkToAppend + "/?videotitle=video";
        }
        showProgress();
        String socialMetaTagTitle = viewModel.getVideoTitle();
        String socialMetaDesc = viewModel.getDescription();
        String defaultThumb = ca.getResourceString(R.string.chat_product_material_share_video_meta_image_url);
        // The preview image falls back to the resource URL when the video has no default
        // thumbnail, whether that value is null or empty.
        String socialMetaThumb = !CommonObjects.testEmpty(viewModel.getDefaultThumbnail()) ? viewModel.getDefaultThumbnail() : defaultThumb;
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(socialMetaTagTitle)
                .setDescription(socialMetaDesc)
                .setImageUrl(Uri.parse(socialMetaThumb))
                .build();
        String finalLinkToAppend = linkToAppend;
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(finalLinkToAppend, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT_MATERIAL, medium, new FireBaseManager.DynamicLinkGenerationListener() {

                    @Override
                    public void onShortLinkSuccess(String link) {
                        hideProgress();
                        if (medium == FireBaseManager.DynamicLinkMedium.OTHER) {
                            String attachmentUrlWithMessage = String.format(ca.getResourceString(R.string.chat_product_material_share_video), link);
                            refreshProductDetailScreenEvent();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE, attachmentUrlWithMessage);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    private void createDynamicLinkByMediumToAttachBlog(FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialBlogsModel viewModel) {
        String linkToAppend = viewModel.getUrl();
        // Uses the same query rule as videos, with blogtitle=blog as the added parameter.
        if (linkToAppend.contains("?")) {
            linkToAppend = linkToAppend + "&blogtitle=blog";
        } else {
            linkToAppend = linkToAppend + "/?blogtitle=blog";
        }
        showProgress();
        String socialMetaTagTitle = viewModel.getTitle();
        String socialMetaDesc = viewModel.getDescription();
        String defaultThumb = ca.getResourceString(R.string.chat_product_material_share_blog_meta_image_url);
        // The blog's preview image is used when present; otherwise the resource default is used.
        String socialMetaThumb = !CommonObjects.testEmpty(viewModel.getPreviewImageUrl()) ? viewModel.getPreviewImageUrl() : defaultThumb;
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(socialMetaTagTitle)
                .setDescription(socialMetaDesc)
                .setImageUrl(Uri.parse(socialMetaThumb))
                .build();
        String finalLinkToAppend = linkToAppend;
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(finalLinkToAppend, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT_MATERIAL, medium, new FireBaseManager.DynamicLinkGenerationListener() {

                    @Override
                    public void onShortLinkSuccess(String link) {
                        hideProgress();
                        if (medium == FireBaseManager.DynamicLinkMedium.OTHER) {
                            String attachmentUrlWithMessage = String.format(ca.getResourceString(R.string.chat_product_material_share_blog), link);
                            refreshProductDetailScreenEvent();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE, attachmentUrlWithMessage);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    /**
     * Builds a short link for a document from its download URL and returns the formatted share
     * message, like the other link builders.
     */
    final void createDynamicLinkByMediumToAttachDocument(FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialDocumentsModel viewModel) {
        String title = "";
        // An encoding failure, such as a null name, leaves title empty rather than stopping the
        // link.
        try {
            title = URLEncoder.encode(viewModel.getName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extension = viewModel.getFileExtension();
        // The suffix always starts with "/?" here. For example, the name "Q1 Plan" with extension
        // "pdf" gives "/?documenttitle=Q1+Plan&fileextension=pdf".
        String linkToAppend = viewModel.getDownloadUrl() + "/?" + "documenttitle=" + title + "&fileextension=" + extension;
        showProgress();
        String socialMetaTagTitle = viewModel.getName();
        String socialMetaDesc = viewModel.getDescription();
        // Documents always use the resource image as preview; no per-file thumbnail is used.
        String defaultThumbUrl = ca.getResourceString(R.string.chat_product_material_share_document_meta_image_url);
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(socialMetaTagTitle)
                .setDescription(socialMetaDesc)
                .setImageUrl(Uri.parse(defaultThumbUrl))
                .build();
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(linkToAppend, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT_MATERIAL, medium, new FireBaseManager.DynamicLinkGenerationListener() {

                    @Override
                    public void onShortLinkSuccess(String link) {
                        hideProgress();
                        if (medium == FireBaseManager.DynamicLinkMedium.OTHER) {
                            String attachmentUrlWithMessage = String.format(ca.getResourceString(R.string.chat_product_material_share_document), link);
                            refreshProductDetailScreenEvent();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE, attachmentUrlWithMessage);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    /**
     * Filters Related
     */
    private void setupSelectedFiltersAdapter() {
        // Chips sit in a horizontal row and are filled by checkAndUpdateFilterView from
        // selectedFilters.
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onFilterItemRemove(FilterItem selectedFilterItem) {
                // The chip's item is removed from the shared selectedFilters list and the list is
                // refetched with the spinner. isFetchAllData false means the tags are not
                // reloaded.
                selectedFilters.remove(selectedFilterItem);
                fetchProductsFromServer(false, true);
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    /**
     * Every call first resets all filter controls to hidden, disabled and grey, and then
     * re-enables them step by step. The button appears only once loaded tags are non-empty; the
     * green icon and the chips also need at least one selection.
     */
    private void checkAndUpdateFilterView() {
        ivFilterActiveIndicator.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_filter_gray));
        ibFilter.setEnabled(false);
        ibFilter.setAlpha(0.2f);
        ibFilter.setVisibility(View.GONE);
        if (materialTagsLiveData.getValue() != null) {
            if (materialTagsLiveData.getValue().getMaterialTags().size() > 0) {
                ibFilter.setEnabled(true);
                ibFilter.setAlpha(1.0f);
                ibFilter.setVisibility(View.VISIBLE);
                if (selectedFilters != null && selectedFilters.size() > 0) {
                    ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_filter_green));
                    rvSelectedFilters.setVisibility(View.VISIBLE);
                    selectedFiltersChipsAdapter.setRefreshList(selectedFilters);
                }
            }
        }
    }

    /**
     * Owner-mode blog request. It observes a new LiveData for each call instead of the shared
     * blogs one, and its response handling matches observerProductsList. Selected tag filters are
     * not sent with this request.
     */
    private void callGetLinksByIdApi() {
        MutableLiveData<GetLinksByIdResponseBean> mutableLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getLinksById(productObject.getTopicId(), searchValue, start, limit, mutableLiveData, this);
        mutableLiveData.observe(MaterialsListActivity.this, (GetLinksByIdResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                checkAndUpdateFilterView();
                // Paging data is read from the first entry only. totalCount is handed to the
                // adapter, and originalCount decides when paging stops.
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialBlogsListAdapter.setBlogsCount(totalCount);
                }
                materialBlogsListAdapter.setSearchValue(searchValue);
                // A scroll page is appended; any other response replaces the list.
                if (isLoadingMore) {
                    materialBlogsListAdapter.loadMoreList(responseBean.getAllTopicsList());
                } else {
                    materialBlogsListAdapter.setRefreshList(responseBean.getAllTopicsList());
                }

                // Paging ends when the adapter holds fewer than limit rows or exactly
                // originalCount rows. With limit 20 and originalCount 35, page one leaves 20 rows
                // and paging continues; page two brings 35, which matches, so paging stops.
                if (materialBlogsListAdapter.getItemCount() < limit || materialBlogsListAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                // This has to run after the append branch and the count check, because it clears
                // isLoadingMore, which that branch relied on.
                setupLoadMore();
            }
        });
    }

    /**
     * Owner-mode documents request, handled like callGetLinksByIdApi but filling the documents
     * adapter. Unlike observerDocumentsList, it does not re-sync Fetch downloads afterwards.
     */
    private void callGetLibraryApi() {
        MutableLiveData<TechnadoptMaterialDocumentsResponseBean> mutableLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getLibraryByTipicId(productObject.getTopicId(), searchValue, start, limit, mutableLiveData, this);
        mutableLiveData.observe(MaterialsListActivity.this, (TechnadoptMaterialDocumentsResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                checkAndUpdateFilterView();
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialDocumentsAdapter.setDocumentsCount(totalCount);
                }
                materialDocumentsAdapter.setSearchValue(searchValue);
                if (isLoadingMore) {
                    materialDocumentsAdapter.loadMoreList(responseBean.getMaterialDocumentsList());
                } else {
                    materialDocumentsAdapter.setRefreshList(responseBean.getMaterialDocumentsList());
                }

                if (materialDocumentsAdapter.getItemCount() < limit || materialDocumentsAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();
            }
        });
    }

    /**
     * Posts a refresh CustomEvent on the default EventBus for subscribers elsewhere. It is called
     * before a result is returned, after a removal and on back.
     */
    final void refreshProductDetailScreenEvent() {
        EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
    }

    /**
     * Entry point for every load. isFetchAllData true with an empty search fetches the tags, and
     * the list follows from onCompetition; otherwise the list for the current type is fetched
     * directly. showRefreshLoading shows the pull spinner and refreshes the filter views.
     */
    private void fetchProductsFromServer(boolean isFetchAllData, final boolean showRefreshLoading) {
        if (!isNetworkConnected) {
            // Offline, nothing is requested. Notifying the adapter fires its observer, which hides
            // the shimmer and shows the empty state.
            switch (currentMaterialType) {
                case BLOG_LINKS:
                    materialBlogsListAdapter.notifyDataSetChanged();
                    break;
                case WEBINAR:
                    materialWebinarsAdapter.notifyDataSetChanged();
                    break;
                case VIDEOS:
                    materialVideosAdapter.notifyDataSetChanged();
                    break;
                case DOCUMENTS:
                    materialDocumentsAdapter.notifyDataSetChanged();
                    break;
            }
            return;
        }
        // A fresh load resets the offset and re-opens paging. A scroll page keeps start as
        // onLoadMore advanced it and shows the bottom progress bar.
        if (!isLoadingMore) {
            shouldLoadMore = true;
            start = 0;
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        // Without the spinner, pull-to-refresh is disabled so a pull cannot start a second load
        // alongside this one; onCompetition turns it back on.
        if (showRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
            checkAndUpdateFilterView();
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // This is the only tags request here. For example, clearing the search reloads the tags
        // and then the list, while typing "a" goes straight to the list.
        if (isFetchAllData && CommonObjects.testEmpty(searchValue)) {
            ProductsManager.getInstance().getEducationMaterialTags(productObject.getTopicId(), materialTagsLiveData, this);
        } else {
            switch (currentMaterialType) {
                case BLOG_LINKS:
                    // Owner mode uses the links-by-id endpoint, whose response comes through its
                    // own LiveData rather than materialBlogsResponseLiveData.
                    if (isCameForProductOwner) {
                        callGetLinksByIdApi();
                    } else {
                        ProductsManager.getInstance().getEducationMaterialsBlogs(searchValue, start, limit, selectedFilters, materialBlogsResponseLiveData, productObject.getTopicId(), this);
                    }
                    break;
                case WEBINAR:
                    ProductsManager.getInstance().getEducationMaterialsWebinars(searchValue, start, limit, selectedFilters, materialWebinarsResponseLiveData, productObject.getTopicId(), this);
                    break;
                case VIDEOS:
                    ProductsManager.getInstance().getEducationMaterialsVideos(searchValue, start, limit, selectedFilters, materialVideosResponseLiveData, productObject.getTopicId(), this);
                    break;
                case DOCUMENTS:
                    // Owner mode goes through the library endpoint. The shared documents LiveData,
                    // and the download sync in its observer, serve only non-owner lists.
                    if (isCameForProductOwner) {
                        callGetLibraryApi();
                    } else {
                        ProductsManager.getInstance().getEducationMaterialsDocuments(searchValue, start, limit, selectedFilters, materialDocumentsResponseLiveData, productObject.getTopicId(), this);
                    }
                    break;
            }
        }
    }

    /**
     * Removes a document attachment after confirmation. On success the row is dropped locally by
     * id, the refresh event is posted and RESULT_OK is set so the caller sees a change; the list
     * is not refetched.
     */
    final void callRemoveDocumentById(TechnadoptMaterialDocumentsModel materialDocumentsModel) {
        // An empty id stops here with a toast error, before any progress is shown or request is
        // made.
        if (CommonObjects.testEmpty(materialDocumentsModel.getId())) {
            showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, ca.getResourceString(R.string.error_attachment_id_not_found)));
            return;
        }
        String attachmentId = materialDocumentsModel.getId();
        showProgress();
        ProductsManager.getInstance().removeAttachmentById(attachmentId, (serviceId, error, object) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                refreshProductDetailScreenEvent();
                materialDocumentsAdapter.removeObjectByDocumentId(attachmentId);
                setResult(RESULT_OK);
            }

        });
    }

    /**
     * Deletes a blog link by its library link id. On success it posts the refresh event, drops the
     * row locally and sets RESULT_OK; an error is shown and the row stays.
     */
    private void callRemoveLinkById(TechnadoptMaterialBlogsModel materialBlogsModel) {
        showProgress();
        ProductsManager.getInstance().deleteLibraryLinkId(materialBlogsModel.getLibraryLinkId(), (serviceId, error, object) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                refreshProductDetailScreenEvent();
                materialBlogsListAdapter.removeObjectByLinkId(materialBlogsModel.getLibraryLinkId());
                setResult(RESULT_OK);
            }

        });
    }

    /**
     * Handles non-owner blog responses from materialBlogsResponseLiveData for the activity's
     * lifecycle. It clears both spinners first on every emission, even when the response is null.
     */
    private void observerProductsList() {
        materialBlogsResponseLiveData.observe(MaterialsListActivity.this, (TechnadoptMaterialBlogsResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                // Tags may have arrived since the last check, so the filter button is re-evaluated
                // on each response.
                checkAndUpdateFilterView();
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialBlogsListAdapter.setBlogsCount(totalCount);
                }
                materialBlogsListAdapter.setSearchValue(searchValue);
                if (isLoadingMore) {
                    materialBlogsListAdapter.loadMoreList(responseBean.getAllTopicsList());
                } else {
                    materialBlogsListAdapter.setRefreshList(responseBean.getAllTopicsList());
                }

                if (materialBlogsListAdapter.getItemCount() < limit || materialBlogsListAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();
            }
        });
    }

    /**
     * Same flow as the blog observer, filling the videos adapter from the videos list.
     */
    private void observerVideosList() {
        materialVideosResponseLiveData.observe(MaterialsListActivity.this, (TechnadoptMaterialVideosResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                checkAndUpdateFilterView();
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialVideosAdapter.setVideosCount(totalCount);
                }
                materialVideosAdapter.setSearchValue(searchValue);
                if (isLoadingMore) {
                    materialVideosAdapter.loadMoreList(responseBean.getMaterialVideosList());
                } else {
                    materialVideosAdapter.setRefreshList(responseBean.getMaterialVideosList());
                }

                if (materialVideosAdapter.getItemCount() < limit || materialVideosAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();
            }
        });
    }

    /**
     * Same flow as the blog observer for documents, followed by a sync of the topic's existing
     * downloads.
     */
    private void observerDocumentsList() {
        materialDocumentsResponseLiveData.observe(MaterialsListActivity.this, (TechnadoptMaterialDocumentsResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                checkAndUpdateFilterView();
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialDocumentsAdapter.setDocumentsCount(totalCount);
                }
                materialDocumentsAdapter.setSearchValue(searchValue);
                if (isLoadingMore) {
                    materialDocumentsAdapter.loadMoreList(responseBean.getMaterialDocumentsList());
                } else {
                    materialDocumentsAdapter.setRefreshList(responseBean.getMaterialDocumentsList());
                }

                if (materialDocumentsAdapter.getItemCount() < limit || materialDocumentsAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();


                // After the list is set, existing downloads in the topic's group are fed to the
                // adapter oldest first, sorted by creation time, and then the download listener is
                // attached for live updates.
                if (productObject != null) {
                    FetchManager.getInstance().getmFetch().getDownloadsInGroup(productObject.getTopicId().hashCode(), downloads -> {
                        ArrayList<Download> list = new ArrayList<Download>(downloads);
                        Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                        for (Download download : list) {
                            materialDocumentsAdapter.addDownload(download);
                        }
                    }).addListener(fetchListener);
                }
            }
        });
    }

    /**
     * Same flow as the blog observer, filling the webinars adapter from the webinars list.
     */
    private void observerWebinarsList() {
        materialWebinarsResponseLiveData.observe(MaterialsListActivity.this, (TechnadoptMaterialWebinarsResponseBean responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (responseBean != null) {
                checkAndUpdateFilterView();
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    int totalCount = responseBean.getPaging().get(0).getTotalCount();
                    originalCount = responseBean.getPaging().get(0).getOriginalCount();
                    materialWebinarsAdapter.setWebinarsCount(totalCount);
                }
                materialWebinarsAdapter.setSearchValue(searchValue);
                if (isLoadingMore) {
                    materialWebinarsAdapter.loadMoreList(responseBean.getWebinarsList());
                } else {
                    materialWebinarsAdapter.setRefreshList(responseBean.getWebinarsList());
                }

                if (materialWebinarsAdapter.getItemCount() < limit || materialWebinarsAdapter.getItemCount() == originalCount) {
                    shouldLoadMore = false;
                }

                setupLoadMore();
            }
        });
    }

    /**
     * ProductsManager calls this when a request finishes. Pull-to-refresh is re-enabled for every
     * code, because fetches made without the spinner disable it.
     */
    @Override
    public void onCompetition(int serviceType, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean responseBean) {
        mSwipeRefreshLayout.setEnabled(true);
        switch (serviceType) {
            // This group includes the four codes the search watcher cancels by. Each clears both
            // spinners, and on an error notifies the current adapter so its observer hides the
            // shimmer and shows the empty state.
            case 125:
            case 126:
            case 127:
            case 128:
            case 219:
                pbLoadMore.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (error != null) {
                    switch (currentMaterialType) {
                        case BLOG_LINKS:
                            materialBlogsListAdapter.notifyDataSetChanged();
                            break;
                        case WEBINAR:
                            materialWebinarsAdapter.notifyDataSetChanged();
                            break;
                        case VIDEOS:
                            materialVideosAdapter.notifyDataSetChanged();
                            break;
                        case DOCUMENTS:
                            materialDocumentsAdapter.notifyDataSetChanged();
                            break;
                    }
                }
                break;
            case 157:
                // tags loaded, now load the materials themselves
                fetchProductsFromServer(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife routes clicks on the three bound views here.
     */
    @OnClick({R.id.ibFilter, R.id.ibClear, R.id.btnAdd})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnAdd: {
                // All three owner add screens use the same request code, so onActivityResult
                // treats them alike: refetch the list and pass RESULT_OK back. Webinars have no
                // add action.
                if (currentMaterialType == MaterialType.BLOG_LINKS) {
                    Intent intent = new Intent(this, AddNewBlogLinkActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_NEW_BLOG_OR_FILE_ACTIVITY);
                } else if (currentMaterialType == MaterialType.DOCUMENTS) {
                    Intent intent = new Intent(this, AddNewFileToLibraryActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_NEW_BLOG_OR_FILE_ACTIVITY);
                } else if (currentMaterialType == MaterialType.VIDEOS) {
                    Intent intent = new Intent(this, ChannelsListActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_NEW_BLOG_OR_FILE_ACTIVITY);
                }
            }
            break;
            case R.id.ibFilter: {
                Intent intent = new Intent(this, DynamicFilterActivity.class);
                // Without loaded tags the click does nothing. Otherwise the tags become items of a
                // single section keyed by the material type name, and the current selections are
                // passed along with them.
                if (materialTagsLiveData.getValue() != null) {
                    ArrayList<FilterModel> filtersList = new ArrayList<>();
                    FilterSection filterSection = new FilterSection(String.valueOf(currentMaterialType), ca.getResourceString(R.string.label_tags));
                    List<FilterItem> filterItemsList = new ArrayList<>();
                    for (TechnadoptMaterialTagModel viewModel : materialTagsLiveData.getValue().getMaterialTags()) {
                        FilterItem filterItem = new FilterItem(filterSection.getId(), viewModel.getContentTagId(), viewModel.getTagName());
                        filterItemsList.add(filterItem);
                    }
                    filtersList.add(new FilterModel(filterSection, filterItemsList));
                    intent.putExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST, selectedFilters);
                    intent.putExtra(IdenediEnums.KEY_FILTERS_LIST, filtersList);
                    startActivityForResult(intent, IdenediEnums.REQ_FILTER_ACTIVITY);
                }
            }
            break;
            case R.id.ibClear: {
                // Setting empty text triggers the search watcher, which hides the clear button and
                // does the full refresh.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A filter result replaces selectedFilters with the returned
        // list and refetches the list with the spinner, without reloading the tags.
        if (resultCode == RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_FILTER_ACTIVITY) {
                if (data != null) {
                    selectedFilters = (ArrayList<FilterItem>) data.getSerializableExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST);
                    fetchProductsFromServer(false, true);
                }
            }
            // After an owner adds a blog, file or channel, the list is refetched and RESULT_OK is
            // passed on to this screen's caller.
            if (requestCode == IdenediEnums.REQ_ADD_NEW_BLOG_OR_FILE_ACTIVITY) {
                fetchProductsFromServer(false, true);
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Re-syncs download rows from the topic's Fetch group, oldest first, and attaches the download
     * listener; onPause removes it, so events are forwarded only between resume and pause. On
     * screens without documents the rows are skipped, but the listener is still attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (productObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(productObject.getTopicId().hashCode(), downloads -> {
                ArrayList<Download> list = new ArrayList<Download>(downloads);
                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : list) {
                    if (materialDocumentsAdapter != null) {
                        materialDocumentsAdapter.addDownload(download);
                    }
                }

            }).addListener(fetchListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FetchManager.getInstance().removeFetchListener(fetchListener);
    }

    /**
     * Before leaving, posts the refresh event and pauses every download in this topic's group. The
     * pauses run inside the group query's callback, in creation order, not before the call to
     * super.
     */
    @Override
    public void onBackPressedSupport() {
        refreshProductDetailScreenEvent();
        if (productObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(productObject.getTopicId().hashCode(), downloads -> {
                ArrayList<Download> list = new ArrayList<Download>(downloads);
                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : list) {
                    FetchManager.getInstance().pause(download.getId());
                }

            });
        }
        super.onBackPressedSupport();
    }
}
