/*
 * Shows a paged, searchable and filterable list of products, and turns each tap into a detail
 * screen, an attachment result, an owner action or a social share. onActivityCreated reads the
 * launch flags and membership, then runs initViews and initObjects. initObjects starts the first
 * request through fetchProductsFromServer, which goes to ProductsManager and reports back through
 * onCompetition and three MutableLiveData holders. The observer in observerProductsList replaces
 * or appends the adapter rows. The fields start, limit, isLoadingMore and shouldLoadMore are
 * shared by that observer, the scroll listener and onCompetition to drive paging. Sharing runs
 * through createDynamicLinkByMedium, which builds a short link and then returns a result, opens a
 * share sheet or passes the link to onSocialShareClicked.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoriesResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoryModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialType;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productowner.AddEditPriceActivity;
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity;
import com.belralor.lormetra.features.main.products.productowner.ChannelsListActivity;
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.HideTabEvent;
import com.belralor.lormetra.features.others.busevents.RemoveFragmentEvent;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.belralor.lormetra.features.others.socialshare.SocialMediaType;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.otto.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The tag, category and product list requests started here pass this fragment as their callback,
 * so their completions arrive in onCompetition.
 */
public class TechnadoptProductsListFragment extends BaseMainFragment implements INetworkResponseCompetitionCallBack {

    /**
     * Argument key read in onActivityCreated into isCameForUploadingProduct; when true, a row tap
     * builds a share message for the caller instead of opening details.
     */
    public static final String PARAM_IS_FOR_UPLOAD_PRODUCT = "PARAM_IS_FOR_UPLOAD_PRODUCT_FROM_CHAT";
    /**
     * Argument key and intent extra. When true, onRowClicked hands the tapped product back to the
     * caller, or goes through ProductDetailScreen in the material flow, instead of the normal
     * detail screen.
     */
    public static String KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST = "KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST";
    /**
     * Result extra that carries the tapped product back to the calling activity when the list was
     * opened to attach a product to a post.
     */
    public static String KEY_EXTRA_PRODUCT_ATTACHMENT_DATA = "KEY_EXTRA_PRODUCT_ATTACHMENT_DATA";
    /**
     * Argument key and intent extra for the material-sharing flow. It shows the toolbar with a
     * close button, hides Ask an Expert and is passed on to ProductDetailScreen.
     */
    public static String KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT = "KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT";
    /**
     * Filled by the inject call in onCreate, so it is null before that method runs.
     */
    @Inject
    PreferencesHelper preferencesHelper;
    /**
     * Hidden for the normal tab by initViews and shown only in the upload or material-sharing
     * flows.
     */
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    /**
     * Its id comes from the same resource class as the other toolbar views.
     */
    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;
    /**
     * Placeholder that stays up until the adapter first reports a full change; the data observer
     * hides it on every onChanged.
     */
    @BindView(R.id.shimmerProgress)
    ShimmerFrameLayout shimmerProgress;
    /**
     * Visible only while the search box holds text; tapping it empties etSearch, and the
     * TextWatcher then starts a fresh load.
     */
    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;
    /**
     * Starts hidden and disabled. checkAndUpdateFilterView shows it only once tags or categories
     * have loaded, and turns it green while any filter is selected.
     */
    @BindView(com.lormetra.stemexe.R.id.ibFilter)
    ImageButton ibFilter;
    @BindView(com.lormetra.stemexe.R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(com.lormetra.stemexe.R.id.etSearch)
    EditText etSearch;
    /**
     * Horizontal row of chips, one per selected tag or category that is found in the loaded lists.
     */
    @BindView(com.lormetra.stemexe.R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.rvProductsList)
    RecyclerView rvProductsList;
    /**
     * Its refreshing flag also acts as a busy guard: load-more is skipped while it spins, and the
     * empty-state logic waits until it stops.
     */
    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    /**
     * Footer spinner, shown only while a further page is being fetched and hidden by the observer
     * or onCompetition.
     */
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    /**
     * Empty-state panel; the adapter data observer switches it on for zero rows and off otherwise.
     */
    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    /**
     * Hidden in the upload and material-sharing flows and in the StemeXe flavor.
     */
    @BindView(R.id.llAskAnExpert)
    LinearLayout llAskAnExpert;
    @BindView(R.id.btnAskAnExpert)
    Button btnAskAnExpert;
    /**
     * Add-product entry. It stays hidden unless productType is 1 and the remote access list holds
     * more than a lone public entry, and plain members never see it.
     */
    @BindView(R.id.flAddProduct)
    FrameLayout flAddProduct;
    /**
     * The callback manager must receive every onActivityResult call, or the share dialog's
     * callback never fires.
     */
    private CallbackManager mFacebookCallbackManager;
    private ShareDialog mFacebookShareDialog;
    /**
     * Created afresh for each LinkedIn share and kept so onActivityResult can forward sign-in
     * results; null until the first LinkedIn share.
     */
    private LinkedInHelper mLinkedInHelper;
    /**
     * Same as the LinkedIn helper but for Twitter; null until the first Twitter share.
     */
    private TwitterHelper mTwitterInHelper;
    private TechnadoptProductsListRecyclerAdapter productsListAdapter;
    /**
     * Taken from the host activity in onActivityCreated. Resource look-ups and dialogs go through
     * it, so it must be set before initViews runs.
     */
    CommonActions commonActions;
    private String screenTitle;
    /**
     * Response holders filled by ProductsManager. Only productsLiveData is observed; the tag and
     * category holders are read directly when chips are built and when the filter screen is
     * opened.
     */
    private MutableLiveData<TechnadoptTopicsResponseBean> productsLiveData;
    private MutableLiveData<TechnadoptTopicTagsResponseBean> productsTagsLiveData;
    private MutableLiveData<TechnadoptTopicCategoriesResponseBean> productsCategoriesLiveData;
    /**
     * Selected filter ids returned by ProductsFilterActivity. Both stay null until that screen
     * first returns, and they are sent to getAllProducts as they are.
     */
    private ArrayList<String> selectedFilteredTagIds;
    private ArrayList<String> selectedFilteredCategoryIds;
    /**
     * isLoadingMore marks that the pending product request is for a further page. shouldLoadMore
     * is cleared once the last page has arrived. The other two mirror launch arguments.
     */
    private boolean isLoadingMore, shouldLoadMore, isCameForAttachingProductFromCreateAPost, isCameForSharingProductMaterials;
    private LinearLayoutManager linearLayoutManager;
    /**
     * limit is the page size and start the offset of the next request; the third page asks for
     * start 40 with limit 20. productsOriginalCount holds the original count from the last paging
     * block.
     */
    private int limit = 20, start = 0, productsOriginalCount = 0;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    /**
     * Empty means no search, which lets a full reload begin with the tag request instead of a
     * product page.
     */
    private String searchValue = "", topicTypeId;
    /**
     * Set from the group membership status in onActivityCreated; both stay false when there is no
     * group object or no status.
     */
    boolean isMember;
    boolean isAdmin;
    /**
     * Must be set through setProductType before onActivityCreated, because initViews and
     * setupProductsAdapter read it once there. 0 asks for all data; 1 enables owner options and
     * the add button, and lets locked rows open.
     */
    private int productType;
    /**
     * Set to true if we came here, For Products chat attachment. We let user to upload products here.
     */
    private boolean isCameForUploadingProduct;

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Passed unchanged to getAllProducts; it stays null if never set.
     */
    public void setTopicTypeId(String topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    /**
     * Product to leave out of a refreshed first page. It is set when the add/edit screen returns
     * with isRemoveFromList, and it is ignored for productType 1 and for appended pages.
     */
    TechnadoptTopicModel productObjectFromIntent = null;

    @Override
    public int layoutId() {
        return R.layout.fragment_products_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, all three flags stay false and the fragment runs as the normal
        // products tab.
        if (getArguments() != null) {
            isCameForAttachingProductFromCreateAPost = getArguments().getBoolean(KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST);
            isCameForUploadingProduct = getArguments().getBoolean(PARAM_IS_FOR_UPLOAD_PRODUCT);
            isCameForSharingProductMaterials = getArguments().getBoolean(KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT);
        }
        // Admin and member are matched ignoring case, so "Admin" and "ADMIN" both count; any other
        // status leaves both flags false.
        Member groupMember = GroupsManager.getInstance().getLormetraGroupObject();
        if (null != groupMember) {
            if (null != groupMember.GroupMembershipStatus) {
                isAdmin = groupMember.GroupMembershipStatus.equalsIgnoreCase("admin");
                isMember = groupMember.GroupMembershipStatus.equalsIgnoreCase("member");
            }
        }
        // commonActions must be assigned before initViews, which uses it for drawables and
        // strings.
        commonActions = mBaseActivity.ca;
        // The holders are created before initObjects, because the observer registration and the
        // first fetch both use them.
        productsLiveData = new MutableLiveData<>();
        productsTagsLiveData = new MutableLiveData<>();
        productsCategoriesLiveData = new MutableLiveData<>();


        // initViews reads the launch flags and productType, which is why it runs after the
        // argument parsing. initObjects must follow it because it starts the first request.
        initViews();
        initObjects();
        // The Facebook objects are only needed once the user shares, so creating them after the
        // first fetch is started is enough.
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookShareDialog = new ShareDialog(this);
    }

    private void initViews() {
        // The embedded toolbar is hidden by default; only the upload and material flows show it
        // again further down.
        toolbar.setVisibility(View.GONE);
        screenTitle = getString(R.string.title_product_list_screen);
        // A non-empty remote menu title replaces the default string, and the result is then mapped
        // through getMenuDisplayNameByArabic before display.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null) {
            if (!CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())) {
                screenTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
            }
        }
        screenTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(screenTitle);
        tvToolbarTitle.setText(screenTitle);
        ibToolbarRight.setVisibility(View.VISIBLE);
        mBaseActivity.setupKeyboardHideListener(llParent);
        ivFilterActiveIndicator.setVisibility(View.GONE);
        // The filter button starts gray, disabled, faded and hidden; checkAndUpdateFilterView
        // reverses this once filter data exists.
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));
        ibFilter.setEnabled(false);
        ibFilter.setAlpha(0.2f);
        ibFilter.setVisibility(View.GONE);
        // Until data arrives, the empty message reads as a loading banner that includes the screen
        // title.
        tvEmptyMsg.setText(String.format(commonActions.getResourceString(R.string.banner_desc_products_are_loading), screenTitle));

        // In these flows the screen acts as a picker: a close button finishes the host activity
        // and the chat button keeps its space but is invisible.
        if (isCameForUploadingProduct || isCameForSharingProductMaterials) {
            toolbar.setVisibility(View.VISIBLE);
            llAskAnExpert.setVisibility(View.GONE);
            ibToolbarRight.setVisibility(View.INVISIBLE);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_close_black_24dp));
            ibToolbarBack.setOnClickListener((view1 -> mBaseActivity.finish()));
        }

        handleViewsForBuildFlavor();
        flAddProduct.setVisibility(View.GONE);
        // Access list examples: "Public" alone splits to one item that lower-cases to public and
        // keeps the button hidden; "public,staff" gives two items and shows it. An empty list
        // leaves it hidden.
        if (productType == 1) {
            String userAccessListId = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
            if (!CommonObjects.testEmpty(userAccessListId)) {
                List<String> items = Arrays.asList(userAccessListId.split(","));
                if (items.size() == 1 && items.get(0).toLowerCase().equals("public")) {
                    flAddProduct.setVisibility(View.GONE);
                } else {
                    flAddProduct.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs last, so plain members never see the add button, whatever the access list says.
        if (isMember) {
            flAddProduct.setVisibility(View.GONE);
        }
    }

    private void handleViewsForBuildFlavor() {
        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
            llAskAnExpert.setVisibility(View.GONE);
        }
    }

    private void initObjects() {
        try {
            // Any exception from posting on the bus is ignored, so setup carries on.
            BusProvider.bus().post(new HideTabEvent(false));
        } catch (Exception e) {
        }
        // The adapter must exist before the first fetch, which calls notifyDataSetChanged when
        // offline, and the observer must be registered before any product response arrives.
        setupRefreshLayout();
        setupSearchView();
        setupSelectedFiltersAdapter();
        setupProductsAdapter();
        observerProductsList();
        // First load: with an empty search this begins with the tag request, and the swipe refresh
        // stays disabled until onCompetition enables it again.
        fetchProductsFromServer(true, false);
    }

    private void setupSearchView() {
        etSearch.setHint(commonActions.getResourceString(R.string.hint_search));
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline, typing is ignored and searchValue keeps its previous text.
                if (!mBaseActivity.isNetworkConnected) {
                    return;
                }
                searchValue = s.toString();
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    // Clearing the text asks for a full reload, which starts again from the tag
                    // request because the search is now empty.
                    fetchProductsFromServer(true, true);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    // The request under tag 121 is cancelled before a new one is sent with the new
                    // text. Because the search is not empty, the fetch below goes straight to
                    // getAllProducts.
                    NetworkManager.getInstance().cancelRequestByTag(121);
                    fetchProductsFromServer(true, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull is honoured only online and while no page is loading; otherwise the spinner
            // is stopped at once.
            if (isNetworkConnected() && !isLoadingMore) {
                fetchProductsFromServer(true, true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupLoadMore() {
        // Clearing the flag here is what lets the next scroll request a page; every product
        // response and paging error calls this method.
        isLoadingMore = false;
        EndlessRecyclerViewScrollListener endlessPaginationScroller = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // All four guards must hold. In particular, a full refresh in progress or a
                // finished list (shouldLoadMore false) blocks paging.
                if (isNetworkConnected() && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    // The offset moves one page per call, for example 0 to 20 to 40.
                    start += limit;
                    fetchProductsFromServer(false, false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        };
        rvProductsList.addOnScrollListener(endlessPaginationScroller);
    }

    /**
     * isFetchAllData with an empty search starts with the tag request; any other case asks for a
     * product page at start. showRefreshLoading shows the swipe spinner and rebuilds the filter
     * chips; without it, swipe refresh is disabled until onCompetition runs.
     */
    private void fetchProductsFromServer(final boolean isFetchAllData, final boolean showRefreshLoading) {
        if (!isNetworkConnected()) {
            // No request is sent offline, but redrawing lets the adapter observer show the empty
            // state.
            productsListAdapter.notifyDataSetChanged();
            return;
        }
        // A request that is not a further page is a fresh first page, so the offset goes back to 0
        // and paging is allowed again.
        if (!isLoadingMore) {
            shouldLoadMore = true;
            start = 0;
        } else {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        if (showRefreshLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
            checkAndUpdateFilterView();
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // A search always skips the tag request, so tags and categories are refreshed only when
        // the search box is empty.
        if (isFetchAllData && CommonObjects.testEmpty(searchValue)) {
            ProductsManager.getInstance().getAllTags(productsTagsLiveData, "", TechnadoptProductsListFragment.this);
        } else {
            boolean shoudFetchShowAllData = false;
            // These requests never ask for owner-only products; productType 0 asks for all data.
            boolean shouldGetProductsOnlyOwnedByUser = false;
            if (productType == 0)
                shoudFetchShowAllData = true;

            ProductsManager.getInstance().getAllProducts(searchValue, start, limit, shouldGetProductsOnlyOwnedByUser, shoudFetchShowAllData, topicTypeId, selectedFilteredTagIds, selectedFilteredCategoryIds, productsLiveData, productType, TechnadoptProductsListFragment.this);
        }
    }

    private void setupProductsAdapter() {
        linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        rvProductsList.setLayoutManager(linearLayoutManager);
        productsListAdapter = new TechnadoptProductsListRecyclerAdapter();
        productsListAdapter.setCameForUploadingProductFromChat(isCameForUploadingProduct);
        productsListAdapter.setCameForSharingProductMaterialsFromChat(isCameForSharingProductMaterials);
        productsListAdapter.setProductType(productType);
        // Owner options are set only for non-zero product types, and then only for admins.
        if (productType != 0) {
            productsListAdapter.setShouldShowProductOwnerOptions(isAdmin);
        }
        productsListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The shimmer placeholder is removed on the first change whether or not data came
                // back.
                shimmerProgress.setVisibility(View.GONE);
                // While a refresh is still spinning, the adapter may still hold old rows, so the
                // empty-state choice waits for a later change.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (productsListAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_data_found));
                    // An active search gets its own image and "no result" text in place of the
                    // generic no-data message.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_result_found));
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        });

        productsListAdapter.setAdapterListener(new TechnadoptProductsListRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, TechnadoptTopicModel viewModel) {
                // The attach-from-post flag is checked first. With the material flag too, the
                // details screen opens and its result is handled in onActivityResult; otherwise
                // the product goes straight back to the caller.
                if (isCameForAttachingProductFromCreateAPost) {
                    if (isCameForSharingProductMaterials) {
                        Intent intent = new Intent(mBaseActivity, ProductDetailScreen.class);
                        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                        intent.putExtra(KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                        intent.putExtra(KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, true);
                        startActivityForResult(intent, IdenediEnums.REQ_OPEN_PRODUCT_DETAILS_ACTIVITY);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_EXTRA_PRODUCT_ATTACHMENT_DATA, viewModel);
                        mBaseActivity.setResult(mBaseActivity.RESULT_OK, intent);
                        mBaseActivity.finish();
                    }
                } else if (isCameForUploadingProduct) {
                    createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, viewModel);
                } else if (viewModel.isLocked() && productType != 1) {
                    // Do nothing, locked products are not opened here
                } else {
                    // Default path: the details screen gets the product and productType, and an
                    // updated product comes back through onActivityResult.
                    Intent intent = new Intent(mBaseActivity, ProductDetailScreen.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                    intent.putExtra("productType", productType);
                    if (isCameForSharingProductMaterials)
                        intent.putExtra(KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                    startActivityForResult(intent, IdenediEnums.REQ_OPEN_PRODUCT_DETAILS_ACTIVITY);
                }
            }

            @Override
            public void onShareClicked(int pos, TechnadoptTopicModel viewModel) {
                // Guests are sent to log in instead of sharing.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    // Only productType 1 with an admin or an editable product gets the owner
                    // sheet; everyone else goes straight to the social share sheet.
                    if (productType == 1) {
                        if (isAdmin || viewModel.isCanEdit()) {
                            View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_options, null);
                            // The sheet labels are switched to Show and Unlock for inactive or
                            // locked products, so each button offers the opposite of the current
                            // state.
                            if (!viewModel.isActive()) {
                                Button btnHideShow = view.findViewById(R.id.btnHideShow);
                                btnHideShow.setText(commonActions.getResourceString(R.string.bottom_sheet_btn_product_owner_show));
                            }
                            if (viewModel.isLocked()) {
                                Button btnHideShow = view.findViewById(R.id.btnLockUnlock);
                                btnHideShow.setText(commonActions.getResourceString(R.string.bottom_sheet_btn_product_owner_unlock));
                            }
                            ProductsManager.getInstance().showOptionsBottomSheet(view, mBaseActivity, buttonType -> {
                                switch (buttonType) {
                                    case ADD_PRICE:
                                        Intent intent = new Intent(mBaseActivity, AddEditPriceActivity.class);
                                        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                                        startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY);
                                        break;
                                    case ADD_SLIDE:
                                        Intent intent2 = new Intent(mBaseActivity, AddEditSlideActivity.class);
                                        intent2.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                                        startActivityForResult(intent2, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                                        break;
                                    case SHARE:
                                        showSocialShareActionSheet(viewModel);
                                        break;
                                    case EDIT:
                                        ProductsManager.getInstance().openAddEditProductInfoScreen(mBaseActivity, viewModel);
                                        break;
                                    case CHANGE_STATUS:
                                        ProductChangeStatusDialogFragment productChangeStatusDialogFragment = ProductChangeStatusDialogFragment.newInstance(mBaseActivity, viewModel);
                                        productChangeStatusDialogFragment.show(getChildFragmentManager(), "");
                                        break;
                                    case HIDE_SHOW:
                                        showProgress();
                                        // The server is asked for the inverse of the current flag,
                                        // and the local model is flipped only on success; an
                                        // active product asks for false and then becomes inactive.
                                        ProductsManager.getInstance().activateDeactivateTopic(viewModel.getTopicId(), !viewModel.isActive(), (status, error, bean) -> {
                                            hideProgress();
                                            if (error != null) {
                                                mBaseActivity.showError(error);
                                            } else {
                                                viewModel.setActive(!viewModel.isActive());
                                                productsListAdapter.updateObjectByData(viewModel);
                                            }
                                        });
                                        break;
                                    case LOCK_UNLOCK:
                                        showProgress();
                                        // Works like Hide/Show, and also posts
                                        // PRODUCT_OBJECT_UPDATED. onAnonymousTypeEventEvent in
                                        // this class handles that event type by reloading the list
                                        // when the event reaches it.
                                        ProductsManager.getInstance().markLockUnlockTopic(viewModel.getTopicId(), !viewModel.isLocked(), (status, error, bean) -> {
                                            hideProgress();
                                            if (error != null) {
                                                mBaseActivity.showError(error);
                                            } else {
                                                viewModel.setLocked(!viewModel.isLocked());
                                                productsListAdapter.updateObjectByData(viewModel);

                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                                                AnonymousTypeEvent event = new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED);
                                                event.setEventData(bundle);
                                                BusProvider.bus().post(event);
                                            }
                                        });
                                        break;
                                    case MANAGE_TAGS:
                                        ProductsManager.getInstance().openManageTagsScreen(mBaseActivity, viewModel);
                                        break;
                                    case MANAGE_CHANNELS:
                                        Intent intentChannelsManage = new Intent(mBaseActivity, ChannelsListActivity.class);
                                        intentChannelsManage.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                                        mBaseActivity.startActivity(intentChannelsManage);
                                        break;
                                    case MANAGE_LINKS:
                                    // Links and library share one branch and differ only in the
                                    // material type sent to MaterialsListActivity.
                                    case MANAGE_LIBRARY:
                                        Intent intentMaterialsManage = new Intent(mBaseActivity, MaterialsListActivity.class);
                                        intentMaterialsManage.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, viewModel);
                                        if (buttonType == ProductsManager.BottomSheetButtonType.MANAGE_LINKS) {
                                            intentMaterialsManage.putExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE, MaterialType.BLOG_LINKS);
                                        } else {
                                            intentMaterialsManage.putExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE, MaterialType.DOCUMENTS);
                                        }
                                        intentMaterialsManage.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                                        mBaseActivity.startActivity(intentMaterialsManage);
                                        break;
                                }
                            });
                        } else {
                            showSocialShareActionSheet(viewModel);
                        }
                    } else {
                        showSocialShareActionSheet(viewModel);
                    }
                }
            }

            @Override
            public void onShareOptionsClicked(int pos, TechnadoptTopicModel viewModel, int optionClicked) {
                // Guests are sent to log in before any link is built.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    FireBaseManager.DynamicLinkMedium dynamicLinkMedium = FireBaseManager.DynamicLinkMedium.OTHER;
                    // Options 0, 1 and 2 map to Facebook, LinkedIn and Twitter; any other value
                    // stays OTHER and opens the system share sheet. Option 1, for example, builds
                    // a LINKED_IN link.
                    switch (optionClicked) {
                        case 0:
                            dynamicLinkMedium = FireBaseManager.DynamicLinkMedium.FACEBOOK;
                            break;
                        case 1:
                            dynamicLinkMedium = FireBaseManager.DynamicLinkMedium.LINKED_IN;
                            break;
                        case 2:
                            dynamicLinkMedium = FireBaseManager.DynamicLinkMedium.TWITTER;
                            break;
                    }
                    createDynamicLinkByMedium(dynamicLinkMedium, viewModel);
                }

            }
        });
        rvProductsList.setAdapter(productsListAdapter);
    }

    private void showSocialShareActionSheet(TechnadoptTopicModel productObject) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mBaseActivity);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        mBottomSheetDialog.setContentView(sheetView);
        // The Alberwaz flavor hides the LinkedIn button.
        if (AndroidApplication.Companion.isStemeXeAlberwazFlavor()) {
            View btnLinkedIn = sheetView.findViewById(R.id.btnLinkedIn);
            btnLinkedIn.setVisibility(View.GONE);
        }
        final Window window = mBottomSheetDialog.getWindow();
        // design_bottom_sheet is the Material sheet container; clearing its background lets the
        // inflated layout's own background show. requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(window).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Share history is keyed by SocialMediaType name, and each non-empty entry reveals that
        // medium's "already shared on" label, filled with the stored value.
        LinkedTreeMap<String, String> socialSharedAt = ProductsManager.getInstance().getSocialShareHistoryMapByProductId(productObject.getTopicId());
        if (socialSharedAt != null) {
            if (!CommonObjects.testEmpty(socialSharedAt.get(SocialMediaType.LINKED_IN.name()))) {
                sheetView.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                ((TextView) sheetView.findViewById(R.id.tvAlreadySharedLinkedIn)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on), socialSharedAt.get(SocialMediaType.LINKED_IN.name())));
            }
            if (!CommonObjects.testEmpty(socialSharedAt.get(SocialMediaType.TWITTER.name()))) {
                sheetView.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                ((TextView) sheetView.findViewById(R.id.tvAlreadySharedTwitter)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on), socialSharedAt.get(SocialMediaType.TWITTER.name())));
            }
            if (!CommonObjects.testEmpty(socialSharedAt.get(SocialMediaType.FACEBOOK.name()))) {
                sheetView.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                ((TextView) sheetView.findViewById(R.id.tvAlreadySharedFacebook)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on), socialSharedAt.get(SocialMediaType.FACEBOOK.name())));
            }
            if (!CommonObjects.testEmpty(socialSharedAt.get(SocialMediaType.OTHER.name()))) {
                sheetView.findViewById(R.id.tvAlreadySharedOthers).setVisibility(View.VISIBLE);
                ((TextView) sheetView.findViewById(R.id.tvAlreadySharedOthers)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on), socialSharedAt.get(SocialMediaType.OTHER.name())));
            }
        }

        // Each medium button builds a link for its medium and closes the sheet; the work continues
        // in the link callback.
        sheetView.findViewById(R.id.btnFb).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, productObject);
            mBottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnLinkedIn).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, productObject);
            mBottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnTwitter).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, productObject);
            mBottomSheetDialog.dismiss();
        });
        // The in-app chat share button is always shown here and uses the CHAT medium.
        sheetView.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.btnShareInStemeXe).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, productObject);
            mBottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnMore).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, productObject);
            mBottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnCancel).setOnClickListener(view1 -> {
            mBottomSheetDialog.dismiss();
        });
        mBottomSheetDialog.show();
    }

    private void createDynamicLinkByMedium(final FireBaseManager.DynamicLinkMedium medium, final TechnadoptTopicModel productObject) {
        String longLink;
        String invitationTitle = commonActions.getResourceString(R.string.dynamic_link_share_product);
        String productUrl = "";
        if (productObject.getTopicOwner() != null) {
            if (!CommonObjects.testEmpty(productObject.getTopicOwner().getWebsite())) {
                productUrl = productObject.getTopicOwner().getWebsite();
            }
        }
        // The shared URL is the flavor web app address for this topic id.
        productUrl = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForProducts(productObject.getTopicId(), false);
        String topicName = "";
        try {
            // The name is URL-encoded as UTF-8 so spaces and symbols do not break the query;
            // "Solar & Kits" becomes "Solar+%26+Kits". If encoding throws, the name is left empty.
            topicName = URLEncoder.encode(productObject.getTopicName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives productUrl?referuseridenedi=<identity>&productid=<topic id>&productname=<encoded
        // name>, which is sent to the short-link service.
        longLink = productUrl + "?referuseridenedi=" + UserConfig.getInstance().getIdentity() + "&productid=" + productObject.getTopicId() + "&productname=" + topicName;

        // The progress shown here is hidden in both link callbacks.
        showProgress();
        // These tags set the title, description and image used when the short link is previewed.
        DynamicLink.SocialMetaTagParameters metaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder().setTitle(productObject.getTopicName()).setDescription(productObject.getTopicDescription()).setImageUrl(Uri.parse(productObject.getImageUrl())).build();
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(longLink, metaTagParameters, FireBaseManager.DynamicLinkSource.PRODUCT, medium, new FireBaseManager.DynamicLinkGenerationListener() {
            @Override
            public void onShortLinkSuccess(String shortLinkUrl) {
                hideProgress();
                String chatShareMessage = "";
                int indexType = -1;
                // CHAT and OTHER finish their work here. The three social media only set
                // indexType, and onSocialShareClicked handles them below.
                switch (medium) {
                    case CHAT:
                        chatShareMessage = String.format(commonActions.getResourceString(R.string.product_detail_share_product_others), productObject.getTopicName(), shortLinkUrl);
                        // The message is shown in the conversation picker, and the share is logged
                        // to Firestore right away.
                        ChatManager.getInstance().openConversationListForSharing(mBaseActivity, chatShareMessage, "product");
                        addUserDataToFireBaseByMedium(shortLinkUrl, medium, productObject);
                        break;
                    case FACEBOOK:
                        indexType = 0;
                        break;
                    case LINKED_IN:
                        indexType = 1;
                        break;
                    case TWITTER:
                        indexType = 2;
                        break;
                    case OTHER:
                        // In the upload flow the message goes back to the caller and the activity
                        // finishes; the return also skips onSocialShareClicked.
                        if (isCameForUploadingProduct) {
                            chatShareMessage = String.format(commonActions.getResourceString(R.string.chat_product_share), productObject.getTopicName(), shortLinkUrl);
                            Intent intent = new Intent();
                            intent.putExtra(MaterialsListActivity.KEY_EXTRA_MATERIAL_ATTACHMENT_MESSAGE, chatShareMessage);
                            mBaseActivity.setResult(mBaseActivity.RESULT_OK, intent);
                            mBaseActivity.finish();
                            return;
                        }
                        String shareProductSubject = productObject.getTopicName();
                        shareProductSubject = String.format(commonActions.getResourceString(R.string.product_detail_share_product_others), shareProductSubject, shortLinkUrl);
                        // The share date is saved as soon as the chooser is started, not after the
                        // user completes a share.
                        startActivity(IntentUtils.shareText(productObject.getTopicName(), shareProductSubject));
                        ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(productObject.getTopicId(), SocialMediaType.OTHER);
                        addUserDataToFireBaseByMedium(shortLinkUrl, medium, productObject);
                        break;
                }
                // For CHAT and OTHER, indexType is still -1, which matches no case in
                // onSocialShareClicked, so nothing more happens.
                onSocialShareClicked(indexType, shortLinkUrl, productObject);
            }

            @Override
            public void onFailed() {
                hideProgress();
                ToastUtils.showToast(mBaseActivity, "Error occurred while creating Invite URL. ");
            }
        });
    }

    private void addUserDataToFireBaseByMedium(String dynamicLinkShortUrl, FireBaseManager.DynamicLinkMedium medium, TechnadoptTopicModel productObject) {
        // Four fields are sent: the short link, the medium, the product source and the topic id.
        Map<String, Object> data = new HashMap<>();
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, dynamicLinkShortUrl);
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.PRODUCT.source);
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, productObject.getTopicId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(data);
    }

    /**
     * menuType 0 is Facebook, 1 LinkedIn and 2 Twitter; any other value does nothing.
     */
    private void onSocialShareClicked(int menuType, String shareLink, TechnadoptTopicModel productObject) {
        switch (menuType) {
            case 0: {
                // The quote is the description, a blank line, the fixed Facebook text, then a
                // trailing blank line.
                String quote = String.format("%s\n\n%s\n\n", productObject.getTopicDescription(), commonActions.getResourceString(R.string.product_detail_share_product_facebook));
                String productsTagsHashTagString = ProductsManager.getInstance().getProductsTagsAsHashTags(productObject);
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).setQuote(quote).setShareHashtag(new ShareHashtag.Builder().setHashtag(productsTagsHashTagString).build()).build();
                // The callback is registered again on every Facebook share, and only a confirmed
                // success saves the share date and logs it to Firestore.
                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_success));
                        ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(productObject.getTopicId(), SocialMediaType.FACEBOOK);
                        addUserDataToFireBaseByMedium(shareLink, FireBaseManager.DynamicLinkMedium.FACEBOOK, productObject);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_cancel));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                        ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_unable));
                    }
                });


                // The dialog result comes back through onActivityResult and the callback manager.
                mFacebookShareDialog.show(content);
            }
            break;
            case 1: {
                // The composer is prepared first so it can be shown either at once or after
                // sign-in.
                final SocialShareMessageComposerDialogFragment socialShareMessageComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageComposer.setProductObject(productObject);
                socialShareMessageComposer.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                socialShareMessageComposer.setShareLink(shareLink);
                mLinkedInHelper = new LinkedInHelper(mBaseActivity, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInFail() {
                        hideProgress();
                        Toast.makeText(mBaseActivity, "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(String accessToken) {
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser linkedInUser) {
                        hideProgress();
                        socialShareMessageComposer.show(getChildFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean shareResponse) {

                    }

                    @Override
                    public void onLinkedInShareFailed(String message) {

                    }
                });
                // With an active session the composer opens at once. Otherwise the old session is
                // cleared and a new sign-in starts, and the composer opens once the profile
                // arrives.
                if (mLinkedInHelper.isSessionActive()) {
                    socialShareMessageComposer.show(getChildFragmentManager(), "");
                } else {
                    // This progress is hidden on sign-in failure or when the profile arrives.
                    showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }
            }
            break;
            case 2: {
                final SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageTwitterComposer.setProductObject(productObject);
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(shareLink);
                mTwitterInHelper = new TwitterHelper(mBaseActivity, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(mBaseActivity, "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String name) {
                        hideProgress();
                        Toast.makeText(mBaseActivity, "Twitter  sign in successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {
                        socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                    }
                });
                // As with LinkedIn, the composer opens at once only with an active session;
                // otherwise it opens after onTwitterProfileReceived.
                if (mTwitterInHelper.isSessionActive()) {
                    socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }
            }
            break;
        }
    }

    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onFilterItemRemove(FilterItem viewModel) {
                // The id is removed from both lists, because a chip does not say which list it
                // came from; removing from the list that lacks it has no effect.
                selectedFilteredTagIds.remove(viewModel.getId());
                selectedFilteredCategoryIds.remove(viewModel.getId());
                // The reload goes straight to a product page, and because it shows the refresh
                // spinner the chips are rebuilt with the removed one gone.
                fetchProductsFromServer(false, true);
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    private void checkAndUpdateFilterView() {
        // Everything is reset to the hidden default first, so a reload without filter data leaves
        // no stale chips or indicator.
        ivFilterActiveIndicator.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));
        ibFilter.setEnabled(false);
        ibFilter.setAlpha(0.2f);
        ibFilter.setVisibility(View.GONE);
        if ((productsTagsLiveData.getValue() != null && productsTagsLiveData.getValue().getProductsTags().size() > 0) || (productsCategoriesLiveData.getValue() != null && productsCategoriesLiveData.getValue().getProductsCategories().size() > 0)) {
            ibFilter.setEnabled(true);
            ibFilter.setAlpha(1f);
            ibFilter.setVisibility(View.VISIBLE);
            // Any selected tag or category turns the filter icon green and rebuilds the chip row.
            if ((selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) || (selectedFilteredCategoryIds != null && selectedFilteredCategoryIds.size() > 0)) {
                ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_green));
                List<FilterItem> selectedFiltersChips = new ArrayList<>();
                if (productsTagsLiveData.getValue() != null && productsTagsLiveData.getValue().getProductsTags() != null) {
                    // Chips list tags first, then categories, in the order of the loaded lists; a
                    // selected id missing from those lists gets no chip.
                    for (TechnadoptTopicTagModel tag : productsTagsLiveData.getValue().getProductsTags()) {
                        if (selectedFilteredTagIds.contains(tag.getTopicTagId())) {
                            selectedFiltersChips.add(new FilterItem("Tags", tag.getTopicTagId(), tag.getTagName()));
                        }
                    }
                }
                if (productsCategoriesLiveData.getValue() != null && productsCategoriesLiveData.getValue().getProductsCategories() != null) {
                    for (TechnadoptTopicCategoryModel category : productsCategoriesLiveData.getValue().getProductsCategories()) {
                        if (selectedFilteredCategoryIds.contains(category.getTopicCategoryId())) {
                            selectedFiltersChips.add(new FilterItem("Categories", category.getTopicCategoryId(), category.getTopicCategoryName()));
                        }
                    }
                }
                rvSelectedFilters.setVisibility(View.VISIBLE);
                selectedFiltersChipsAdapter.setRefreshList(selectedFiltersChips);
            }
        }
    }

    private void observerProductsList() {
        // Observed with the activity as lifecycle owner; every product response, first page or
        // later page, lands here.
        productsLiveData.observe(mBaseActivity, response -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                checkAndUpdateFilterView();
                // Only the first paging entry is read, for the total shown by the adapter and the
                // original count used below to stop paging.
                if (response.getPaging() != null && response.getPaging().size() > 0) {
                    int total = response.getPaging().get(0).getTotalCount();
                    productsOriginalCount = response.getPaging().get(0).getOriginalCount();
                    productsListAdapter.setProductsCount(total);
                }

                productsListAdapter.setSearchValue(searchValue);

                // A further page is appended; anything else replaces the whole list.
                if (isLoadingMore) {
                    BusProvider.bus().post(new HideTabEvent(false));
                    productsListAdapter.loadMoreList(response.getAllTopicsList());
                } else {
                    ArrayList<TechnadoptTopicModel> shownItems = new ArrayList<>();
                    shownItems.addAll(response.getAllTopicsList());
                    // The product returned by the add/edit screen is dropped by case-insensitive
                    // topic id match, except for productType 1.
                    if (productObjectFromIntent != null && productType != 1) {
                        shownItems.clear();
                        for (TechnadoptTopicModel filteredObject : response.getAllTopicsList()) {
                            if (!filteredObject.getTopicId().equalsIgnoreCase(productObjectFromIntent.getTopicId())) {
                                shownItems.add(filteredObject);
                            }
                        }
                    }
                    productsListAdapter.setRefreshList(shownItems);
                    // A plain member (not admin) on productType 1 asks for this fragment to be
                    // removed once the list is set.
                    if (!isAdmin && isMember && productType == 1) {
                        BusProvider.bus().post(new RemoveFragmentEvent(TechnadoptProductsListFragment.this));
                    } else {
                        try {
                            BusProvider.bus().post(new HideTabEvent(false));
                        } catch (Exception ignored) {
                        }
                    }
                }

                // Paging stops when the rows shown are fewer than one page or equal the original
                // count: 12 rows against limit 20 stop it, as do 40 rows with an original count of
                // 40.
                if (productsListAdapter.getItemCount() < limit || productsListAdapter.getItemCount() == productsOriginalCount) {
                    shouldLoadMore = false;
                }
                // This clears isLoadingMore for the next scroll.
                setupLoadMore();
            } else {
                BusProvider.bus().post(new HideTabEvent(false));
            }
            // Hides any progress dialog opened by a share action or a product-updated reload.
            hideProgress();
        });
    }

    private void handleError(com.belralor.lormetra.core.ion.Error error) {
        // Clears both spinners and re-enables paging before the message is shown, so the screen is
        // usable again.
        pbLoadMore.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        setupLoadMore();
        switch (error.getErrorType()) {
            case DIALOG:
                // The dialog is skipped when the fragment is no longer attached; the toast is
                // shown either way.
                if (isAdded())
                    commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), error.getErrorMessage(), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                break;

            case TOAST:
                ToastUtils.showToast(mBaseActivity, error.getErrorMessage());
                break;

            default:
                break;
        }
    }

    @Override
    public void onCompetition(int serviceType, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean reponse) {
        // Undoes the disable done by a fetch without refresh loading, whatever the outcome.
        mSwipeRefreshLayout.setEnabled(true);
        if (error != null) {
            // This exact error message only redraws the list and stops the spinner; no further
            // request follows.
            if (error.getErrorMessage().equals("Technadopt token not for used.")) {
                productsListAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
        switch (serviceType) {
            // The value 121 matches the request tag cancelled while typing a search. The spinners
            // are cleared here, and on error the list is redrawn so that the empty-state observer
            // runs.
            case 121:
                pbLoadMore.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (error != null) {
                    // A failed page is asked for again from the same offset, paging and
                    // pull-to-refresh work again and a shown progress dialog is hidden. The error
                    // is not shown, since a search's cancelled request ends here with one too.
                    if (isLoadingMore) {
                        // For example, a failed request at start 40 resets start to 20, and the
                        // next onLoadMore adds limit to ask for 40 again.
                        start -= limit;
                    }
                    setupLoadMore();
                    productsListAdapter.notifyDataSetChanged();
                    hideProgress();
                }
                break;
            // A completion of type 122 asks for categories into their holder with this fragment as
            // callback.
            case 122:
                ProductsManager.getInstance().getAllCategories(productsCategoriesLiveData, this);
                break;
            // A completion of type 123 asks for a product page, going straight to getAllProducts
            // because isFetchAllData is false.
            case 123:
                fetchProductsFromServer(false, false);
                break;
        }
    }

    @OnClick({R.id.btnAddProduct, R.id.btnAskAnExpert, com.lormetra.stemexe.R.id.ibClear, com.lormetra.stemexe.R.id.ibFilter, com.lormetra.stemexe.R.id.ibToolbarRight})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnAskAnExpert:
                // The guest prompt records this action, so onUserLoggedInFromGuestEvent can replay
                // the tap after login.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.ASK_AN_EXPERT_FROM_PRODUCTS_TAB);
                } else {
                    RequestsManager.getInstance().openRequestFromByDefinitionId(mBaseActivity, RequestsManager.getInstance().getAskAndExpertDefinitionId(), null, null);
                }
                break;
            case R.id.btnAddProduct:
                // A null product opens the add/edit screen for a new product.
                ProductsManager.getInstance().openAddEditProductInfoScreen(mBaseActivity, null);
                break;
            case com.lormetra.stemexe.R.id.ibClear:
                // Emptying the field fires the TextWatcher, which hides this button and starts a
                // fresh load.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;
            case com.lormetra.stemexe.R.id.ibFilter:
                Intent intent = new Intent(mBaseActivity, ProductsFilterActivity.class);
                // Lists are attached only once loaded. The selected ids may still be null on the
                // first visit, and the result comes back under REQ_PRODUCTS_FILTER_ACTIVITY.
                if (productsTagsLiveData.getValue() != null && productsTagsLiveData.getValue().getProductsTags().size() > 0) {
                    intent.putStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_TAGS_LIST, selectedFilteredTagIds);
                    intent.putParcelableArrayListExtra(IdenediEnums.KEY_PRODUCT_TAGS_LIST, productsTagsLiveData.getValue().getProductsTags());
                }
                if (productsCategoriesLiveData.getValue() != null && productsCategoriesLiveData.getValue().getProductsCategories().size() > 0) {
                    intent.putStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_CATEGORIES_LIST, selectedFilteredCategoryIds);
                    intent.putParcelableArrayListExtra(IdenediEnums.KEY_PRODUCT_CATEGORIES_LIST, productsCategoriesLiveData.getValue().getProductsCategories());
                }
                startActivityForResult(intent, IdenediEnums.REQ_PRODUCTS_FILTER_ACTIVITY);
                break;

            case com.lormetra.stemexe.R.id.ibToolbarRight:
                // Guests are sent to log in; signed-in users go to chat.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook, LinkedIn and Twitter handlers before the
        // list's own handling, because share and sign-in flows started here finish through this
        // method.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (null != mLinkedInHelper) {
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mTwitterInHelper) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Cancelled or failed results are ignored by the list logic below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_OPEN_PRODUCT_DETAILS_ACTIVITY && data != null) {
                // A returned product updates its row in place. A result without one is the
                // attachment chosen in the material flow, so it is passed up and the activity
                // finishes.
                if (data.hasExtra(IdenediEnums.KEY_PRODUCT_OBJECT)) {
                    TechnadoptTopicModel model = data.getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
                    productsListAdapter.updateObjectByData(model);
                } else {
                    mBaseActivity.setResult(mBaseActivity.RESULT_OK, data);
                    mBaseActivity.finish();
                }
                return;
            }
            if (requestCode == IdenediEnums.REQ_PRODUCTS_FILTER_ACTIVITY && data != null) {
                // Both lists are replaced outright, and they become null if the extras are
                // missing. The reload goes straight to a product page at offset 0.
                selectedFilteredTagIds = data.getStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_TAGS_LIST);
                selectedFilteredCategoryIds = data.getStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_CATEGORIES_LIST);
                fetchProductsFromServer(false, true);
            }
            if (requestCode == IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY) {
                if (data != null) {
                    // The product is read under the literal key "KEY_PRODUCT_OBJECT" and excluded
                    // from the next first page; without the flag, any earlier exclusion is
                    // dropped.
                    if (data.getBooleanExtra("isRemoveFromList", false)) {
                        productObjectFromIntent = data.getParcelableExtra("KEY_PRODUCT_OBJECT");
                    } else {
                        productObjectFromIntent = null;
                    }
                }
                // Runs even when data is null, and reloads tags and products from the start.
                fetchProductsFromServer(true, true);
            }

        }
    }

    @Subscribe
    public void onUserLoggedInFromGuestEvent(final UserLoggedInFromGuestEvent userLoggedInFromGuestEvent) {
        if (userLoggedInFromGuestEvent.getActionWasPerformed() == RequiresLoginAction.ASK_AN_EXPERT_FROM_PRODUCTS_TAB) {
            // The 500 ms delay gives the screen time after login before the Ask an Expert tap is
            // replayed.
            btnAskAnExpert.postDelayed(() -> btnAskAnExpert.performClick(), 500);
        }
    }

    @Subscribe
    public void onAnonymousTypeEventEvent(final AnonymousTypeEvent anonymousTypeEvent) {
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED) {
            // Events without a bundle or without a product are ignored; the product is only
            // checked for presence and is not used.
            if (anonymousTypeEvent.getEventData() == null)
                return;
            TechnadoptTopicModel topicModel = anonymousTypeEvent.getEventData().getParcelable(IdenediEnums.KEY_PRODUCT_OBJECT);
            if (topicModel == null)
                return;
            if (productsListAdapter != null) {
                // The update triggers a full reload when online and no page is loading; otherwise
                // only the spinner is stopped.
                if (isNetworkConnected() && !isLoadingMore) {
                    showProgress();
                    fetchProductsFromServer(true, true);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

}
