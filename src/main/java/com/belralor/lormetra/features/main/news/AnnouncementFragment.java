/*
 * Shows a group's announcement feed, or, with the isShowingScheduledPost argument, its pending
 * scheduled posts. Loading is a callback chain: getGroupByIdApi fetches the group, setupUI
 * requests tags, and each tags response runs getRefreshedAnnouncement, a search paged 20 at a time
 * by skip. The same response runs setupCreatePostButtonView, which derives posting rights from
 * sub-groups and may swap the list for All/Mine tabs. Search text, filters, group-tag mode and
 * paging are shared fields that the requests read, so set them before refreshing. Row actions call
 * like, follow, share and scheduled-post endpoints and patch rows; fetchListener and Otto events
 * update downloads, badges and rows.
 */
package com.belralor.lormetra.features.main.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementData;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteAnnouncementLikeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.FollowUnFollowAnnouncementNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetGroupAnnouncementsBySearchNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostGroupAnnouncementSeenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementLikeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementSharedOnNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.CrashlyticsManager;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.apis.StemAPIs;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnnouncementEvent;
import com.belralor.lormetra.features.others.busevents.FilterResetEvent;
import com.belralor.lormetra.features.others.busevents.GroupSummeryFetchedEvent;
import com.belralor.lormetra.features.others.busevents.HideTabEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsBadgeCountUpdateEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.squareup.otto.Subscribe;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

/**
 * List loads, filter changes and row actions all run through this fragment's own fields. Row
 * clicks come back from the adapter through the AdapterListener built in setupAdapter.
 */
public class AnnouncementFragment
        extends BaseMainFragment {
    /**
     * Taken from the host activity in onActivityCreated. String, color and drawable lookups
     * through it fail if run before that, which is why initViews is called after the assignment.
     */
    CommonActions commonActions;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.btnLatestNews)
    Button btnLatestNews;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.rvAnnouncements)
    RecyclerView rvAnnouncements;
    @BindView(R.id.ibFilter)
    ImageButton ibFilter;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.btnCreatePost)
    Button btnCreatePost;
    @BindView(R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.llSearchView)
    LinearLayout llSearchView;
    /**
     * The pager and tabs show only when flCreatePost is visible. hideShowTabs then hides the
     * swipe-refresh list and shows the All/Mine tab fragments instead.
     */
    @BindView(R.id.viewpager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.lltabs)
    LinearLayout lltabs;
    /**
     * Injected in onCreate. Holds the stored unseen-announcement record that
     * checkUnSeenAnnouncement resets.
     */
    @Inject
    PreferencesHelper preferencesHelper;
    /**
     * Shown only when the count request in callGetScheduledAnnouncementApi finds pending posts.
     * checkAdapterEmpty also reads its visibility to choose between the no-data banner and the
     * post prompt.
     */
    @BindView(R.id.rowScheduledPosts)
    CardView llScheduledPostsView;
    @BindView(R.id.tvSchedulePostsCount)
    TextView tvSchedulePostsCount;
    /**
     * Full-screen prompt that replaces llContentView when the feed is empty and no search, filter,
     * group-tag mode or scheduled row accounts for the emptiness.
     */
    @BindView(R.id.llPostAnnouncementEmptyView)
    View llPostAnnouncementEmptyView;
    @BindView(R.id.tvFeedEmptyMessage)
    TextView tvFeedEmptyMessage;
    @BindView(R.id.btnPostAnnouncement)
    Button btnEmptyPostAnnouncement;
    @BindView(R.id.llContentView)
    View llContentView;
    /**
     * Its visibility is the switch hideShowTabs reads: visible means the user may post, so the
     * tabbed layout is used.
     */
    @BindView(R.id.flCreatePost)
    FrameLayout flCreatePost;
    StemAPIs apiService;
    /**
     * Recomputed on each search request. It becomes true only when the selection holds the Public
     * marker outside group-tag mode. ibFilter puts the marker back into the selection before
     * opening the filter screen.
     */
    boolean isPublic = false;
    /**
     * True while a next-page request is in flight, so onLoadMore asks for at most one page at a
     * time. The response that appends the page clears it, as do refreshes and new search text.
     */
    boolean isLoadMore;
    /**
     * Shared by the RecyclerView, the endless-scroll listener and the create-post result handler,
     * which scrolls it back to the first row.
     */
    LinearLayoutManager linearLayoutManager;
    private String screenTitle;
    private AnnouncementsRecyclerAdapter adapter;
    private TabsPagerAdapter tabsPagerAdapter;
    /**
     * Read from the fragment argument of the same name. When true, the fragment lists pending
     * scheduled posts instead of the feed, hides search and the create button, and the back arrow
     * finishes the host activity.
     */
    private boolean isShowingScheduledPost;
    /**
     * Replaced whenever a tags response or a details result arrives. It feeds the adapter, the
     * filter chips, the share hashtags and each screen this fragment starts.
     */
    private ArrayList<AnnouncementTag> announcementsTagsArrayList;
    /**
     * Null until getGroupByIdApi succeeds. Paths that read groupObject.Idenedi directly, such as
     * downloads, scheduled posts and sharing, rely on that first fetch having completed.
     */
    private Member groupObject;
    /**
     * Group-tag mode is set when the filter screen returns sub-groups without the Public marker.
     * Requests then go to GROUP_ID, which holds the first chosen sub-group, and pull-to-refresh
     * skips the group re-fetch.
     */
    private Boolean isGroupTag = false;
    /**
     * Starts as the configured group id from remote config and is reset to it whenever group-tag
     * mode ends. Tag, search, seen and group requests all use it, so changing it redirects every
     * later request.
     */
    private String GROUP_ID = "";
    /**
     * Null or empty means no filter. It holds tag instance ids, sub-group ids and possibly the
     * Public marker, in any mix. Duplicates are collapsed only when a search request is built.
     */
    private ArrayList<String> selectedFilteredTagIds;

    private CallbackManager mFacebookCallbackManager;
    private ShareDialog mFacebookShareDialog;
    private LinkedInHelper mLinkedInHelper;
    private TwitterHelper mTwitterInHelper;
    /**
     * Post returned by the create screen. It is kept until the next full (non-paging) search
     * response merges it into the list and clears it.
     */
    private AnnouncementData newlyPostedAnnouncement;
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    /**
     * Whether the user may post in this group or one of its sub-groups. It gates the create button
     * and the scheduled-posts count request.
     */
    private boolean isPostingEnable;
    /**
     * Sub-groups returned by the filter screen. checkAndUpdateFilterView matches selected ids
     * against them and labels their chips with the profile first name.
     */
    private ArrayList<Member> groupTagsArrayList;
    /**
     * Forwards Fetch download events to the adapter so attachment rows show progress. onAdded
     * inserts a download; each other callback here refreshes the row from the new Download state.
     * Attached after each download reload and removed in onPause.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {

        @Override
        public void onAdded(Download download) {
            super.onAdded(download);
            adapter.addDownload(download);
        }

        @Override
        public void onCompleted(Download download) {
            super.onCompleted(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            adapter.updateDownload(download);
        }

        @Override
        public void onPaused(Download download) {
            super.onPaused(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            adapter.updateDownload(download);
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            adapter.updateDownload(download);
        }

        @Override
        public void onResumed(Download download) {
            super.onResumed(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            adapter.updateDownload(download);
        }

        @Override
        public void onWaitingNetwork(Download download) {
            super.onWaitingNetwork(download);
            adapter.updateDownload(download);
        }
    };
    /**
     * Current text of the search box, kept for the adapter and the details screens. Empty means no
     * search; callSearchAnnouncementsApi sends "*" in that case without changing this field.
     */
    private String searchValue = "";

    @Override
    public int layoutId() {
        return R.layout.fragment_announcement;
    }

    /**
     * Injects dependencies, then seeds GROUP_ID from the remote-config group settings. Requests
     * built later read that id, so it is set before the view work in onActivityCreated begins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        CrashlyticsManager.getInstance().setEnabled(true);
        super.onCreate(savedInstanceState);
        GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        ButterKnife.bind(this, parentView);
    }

    /**
     * Order matters here. The scheduled-mode flag and commonActions must be set before initViews
     * reads them, and initObjects starts the group fetch whose callback needs the adapter it
     * creates. The Facebook callback manager and share dialog are created before any row can start
     * a share.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // getBoolean returns false when the argument is absent, so plain use shows the normal
            // feed.
            isShowingScheduledPost = getArguments().getBoolean("isShowingScheduledPost");
        }
        commonActions = mBaseActivity.ca;
        // Arabic runs right to left, so the chevron at the end of the scheduled-posts row points
        // left there and right otherwise.
        if (GroupsManager.getInstance().isLanguageAr()) {
            tvSchedulePostsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_left_gray, 0);
        } else {
            tvSchedulePostsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
        }
        initViews();
        initObjects();
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookShareDialog = new ShareDialog(this);
    }

    /**
     * Chooses the list layout. With posting rights (flCreatePost visible), the All/Mine tabs
     * replace the swipe-refresh list; setupCustomTabs is called only while the tab bar is GONE, so
     * a later call finds it visible and skips the rebuild. Otherwise the plain list is used, and
     * scheduled mode re-applies its toolbar setup.
     */
    private void hideShowTabs() {
        if (flCreatePost.getVisibility() == View.VISIBLE) {
            lltabs.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            if (tabs.getVisibility() == View.GONE) {
                setupCustomTabs();
            }
        } else {
            if (isShowingScheduledPost) {
                lltabs.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                setupScheduledPostsActivity();
            } else {
                lltabs.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the screen title: the default string, replaced by the remote-config news menu name
     * when that is non-empty, then passed through getMenuDisplayNameByArabic. The same title fills
     * the loading message, the search hint and the empty prompt.
     */
    private void initViews() {
        screenTitle = getString(R.string.title_news_screen);
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null) {
            if (!CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getNewsMenuName())) {
                screenTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getNewsMenuName();
            }
        }
        screenTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(screenTitle);

        tvToolbarTitle.setText(screenTitle);

        ibToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
        // A title of "feed" in any case becomes "Feeds" in the loading message; any other title is
        // used as is.
        String emptyViewTypeMessage = screenTitle;
        if (emptyViewTypeMessage.equalsIgnoreCase("feed")) {
            emptyViewTypeMessage = "Feeds";
        }
        if (isShowingScheduledPost) {
            tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_desc_scheduled_posts_are_loading));
        } else {
            tvEmptyMsg.setText(String.format(commonActions.getResourceString(R.string.banner_desc_news_are_loading), emptyViewTypeMessage));
        }

        mBaseActivity.setupKeyboardHideListener(llParent);
        mSwipeRefreshLayout.setColorSchemeColors(commonActions.getResourceColorByAttr(R.attr.colorPrimary));

        // The filter indicator, latest-news button, create entry and scheduled row all start
        // hidden. Later responses reveal them once filters, new posts or posting rights are known.
        ivFilterActiveIndicator.setVisibility(View.GONE);
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));
        btnLatestNews.setVisibility(View.GONE);
        flCreatePost.setVisibility(View.GONE);
        llScheduledPostsView.setVisibility(View.GONE);
        handleViewsForBuildFlavor();
    }

    /**
     * Builds two FeedsTabFragment pages on a child-fragment pager: type 0 under the All label and
     * type 1 under the Mine label. The offscreen limit equals the page count, so both pages stay
     * alive. With one page the tab bar is hidden; with two, the tabs are fixed width.
     */
    private void setupCustomTabs() {

        if (tabsPagerAdapter == null) {
            // The adapter is created once and reused; pages are added to it on each call.
            tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        }
        AppLogger.INSTANCE.d("ProductsTabsFragment", "setupCustomTabs");

        tabs.setVisibility(View.VISIBLE);

        FeedsTabFragment tabFragment = new FeedsTabFragment();
        tabFragment.setFeedType(0);
        tabsPagerAdapter.addFragment(getString(R.string.label_product_owner_tab_all), tabFragment);
        tabFragment = new FeedsTabFragment();
        tabFragment.setFeedType(1);
        tabsPagerAdapter.addFragment(getString(R.string.label_product_owner_tab_mine), tabFragment);

        AppLogger.INSTANCE.d("ProductsTabsFragment", "setupCustomTabs");
        pager.setAdapter(tabsPagerAdapter);
        tabs.setupWithViewPager(pager);
        pager.setOffscreenPageLimit(tabsPagerAdapter.getCount());
        if (tabsPagerAdapter.getCount() == 1) {
            tabs.setVisibility(View.GONE);
            return;
        }
        if (tabsPagerAdapter.getCount() == 2) {
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }

        ArrayList<String> productHeaders = tabsPagerAdapter.getTITLES();

        for (int i = 0; i < productHeaders.size(); i++) {
            String pHead = productHeaders.get(i);
            // Each tab gets a custom view inflated from custom_tab, whose root must be a TextView
            // for this cast to succeed.
            TextView tvHeader = (TextView) LayoutInflater.from(mBaseActivity).inflate(R.layout.custom_tab, null);
            tvHeader.setText(pHead);
            tabs.getTabAt(i).setCustomView(tvHeader);
        }

        // Adds 25 dp of start and end margin to each tab view. It treats child 0 of the TabLayout
        // as the strip holding the tab views, so the cast and index depend on TabLayout's internal
        // view layout.
        int px = DisplayUtils.dpToPx(mBaseActivity, 25);
        ViewGroup slidingTabStrip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(px, 0, px, 0);
            p.setMarginStart(px);
            p.setMarginEnd(px);
            tab.requestLayout();
        }
    }

    private void handleViewsForBuildFlavor() {
        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
        }
        // Child accounts keep the chat button's slot (INVISIBLE, not GONE), but the button cannot
        // be seen or tapped.
        if (UserConfig.getInstance().isChildAccount()) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The group is fetched only if none is cached. Adapter, refresh, search and filter-chip setup
     * run right away, before the asynchronous response, whose callback uses the adapter.
     */
    private void initObjects() {
        if (groupObject == null) {
            getGroupByIdApi();
        }
        setupAdapter();
        setupRefreshLayout();
        setupSearchView();
        setupSelectedFiltersAdapter();
    }

    /**
     * Runs after the group is confirmed. The tags request is what reloads the list, because its
     * response calls getRefreshedAnnouncement. Feed mode also clears the unseen count and scrolls
     * to the top.
     */
    final void setupUI() {
        btnLatestNews.setVisibility(View.GONE);
        callGetTagsApi();
        if (isShowingScheduledPost) {
            setupScheduledPostsActivity();
        } else {
            checkUnSeenAnnouncement();
            if (adapter != null && adapter.getItemCount() > 0) {
                rvAnnouncements.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * The count request runs only for users who may post, and only in feed mode. Tapping the row
     * opens the scheduled list, whose result comes back as request 1190.
     */
    private void setUpScheduledPostsRow() {

        if (isPostingEnable && !isShowingScheduledPost) {
            callGetScheduledAnnouncementApi(true);
        }

        llScheduledPostsView.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, ScheduledPostsActivity.class);
            intent.putExtra("groupObject", groupObject);
            intent.putExtra("isShowingScheduledPost", true);
            startActivityForResult(intent, 1190);
        });
    }

    /**
     * Turns the screen into the scheduled-posts view: a fixed title, no chat button, and a back
     * arrow that finishes the host activity. Search, the scheduled row and the create button are
     * hidden, and the adapter switches to its scheduled row type.
     */
    private void setupScheduledPostsActivity() {
        tvToolbarTitle.setText(commonActions.getResourceString(R.string.title_scheduled_posts_screen));
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> mBaseActivity.finish());
        llSearchView.setVisibility(View.GONE);
        llScheduledPostsView.setVisibility(View.GONE);
        flCreatePost.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setViewTypeScheduledPosts(true);
        }
    }

    /**
     * Works out posting rights and the sub-groups offered to the create screen. The button tag is
     * cleared first, so an older sub-group list is not reused if none qualify now. The sub-group
     * list arrives through LiveData observed with this fragment's lifecycle.
     */
    private void setupCreatePostButtonView() {
        btnCreatePost.setTag(null);

        // Get  all the sub-groups of this parent group and set the which are enabled for posting announcements only.
        MutableLiveData<ArrayList<Member>> subGroupsLiveData = new MutableLiveData<>();
        GroupsManager.getInstance().getSubGroupsByParentGroupId(groupObject.Idenedi, true, subGroupsLiveData, (requestCode, exception, networkResponseBean) -> {
        });
        subGroupsLiveData.observe(this, subGroups -> {
            // Parent-group rule: admin in any letter case, or the any-member-can-post setting
            // together with the exact status "Member". For example, status "Member" with the
            // setting off gives false here.
            isPostingEnable = groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") || (groupObject.GroupSettings != null && groupObject.GroupSettings.isAnyMemberCanPostAnnouncement() && groupObject.GroupMembershipStatus.equals("Member"));
            if (subGroups != null && subGroups.size() > 0) {
                ArrayList<Member> postEnabledSubGroups = new ArrayList<>();
                ArrayList<Member> admins = new ArrayList<>();
                for (Member group : subGroups) {
                    // A sub-group joins the create-screen list if the user is its Admin or Member,
                    // or if it lets any member post. It turns posting on only for Admin or that
                    // setting, so a plain Member of a sub-group without the setting can pick it
                    // but does not enable posting.
                    if (group.GroupMembershipStatus.equals("Admin") || group.GroupMembershipStatus.equals("Member") || (group.GroupSettings != null && group.GroupSettings.isAnyMemberCanPostAnnouncement())) {
                        postEnabledSubGroups.add(group);
                    }
                    if (group.GroupMembershipStatus.equals("Admin") || (group.GroupSettings != null && group.GroupSettings.isAnyMemberCanPostAnnouncement())) {
                        admins.add(group);
                    }
                }
                if (admins.size() > 0) {
                    isPostingEnable = true;
                }
                if (postEnabledSubGroups.size() > 0) {
                    btnCreatePost.setTag(postEnabledSubGroups);
                }
            }

            // Both create entries are hidden first and shown only for posters outside scheduled
            // mode. hideShowTabs then swaps the layout to match, and the scheduled row count is
            // refreshed.
            flCreatePost.setVisibility(View.GONE);
            btnEmptyPostAnnouncement.setVisibility(View.GONE);
            if (isPostingEnable && !isShowingScheduledPost) {
                flCreatePost.setVisibility(View.VISIBLE);
                btnEmptyPostAnnouncement.setVisibility(View.VISIBLE);
            }
            hideShowTabs();

            setUpScheduledPostsRow();
        });
        // The click reads the button tag at click time, so it sends whatever sub-group list the
        // latest observer run stored. The result comes back as request 1157.
        btnCreatePost.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, CreatePostActivity.class);
            intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
            if (btnCreatePost.getTag() != null) {
                intent.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, (ArrayList) btnCreatePost.getTag());
            }
            startActivityForResult(intent, 1157);
        });
    }

    /**
     * Options for a scheduled row. Editing a post that has a schedule date first turns it into a
     * draft on the server and opens the editor from that callback. A post without a date opens the
     * editor directly. Both editor paths return as request 1158.
     */
    private void showScheduledPostOptions(AnnouncementData announcementData) {
        View optionsView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_scheduled_post_options, null);
        GroupsManager.getInstance().showOptionsBottomSheet(optionsView, mBaseActivity, scheduledPostOption -> {
            switch (scheduledPostOption) {
                case POST_NOW:
                    callScheduledPostNowApi(announcementData);
                    break;
                case EDIT:
                    if (!CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
                        callScheduledSaveAsDraftOrDelete(announcementData, true);
                    } else {
                        Intent intent = new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class);
                        intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                        intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                        intent.putExtra("isEdit", true);
                        intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                        if (btnCreatePost.getTag() != null) {
                            intent.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, (ArrayList) btnCreatePost.getTag());
                        }

                        startActivityForResult(intent, 1158);
                    }
                    break;
                case DELETE:
                    showDeleteAnnouncementDialog(announcementData);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Asks for confirmation. In scheduled mode the positive button deletes through the
     * scheduled-post endpoint (draft flag false); in the feed it goes to callDeletePostApi. The
     * dialog is dismissed for any button.
     */
    private void showDeleteAnnouncementDialog(final AnnouncementData announcementData) {
        commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_delete_post), commonActions.getResourceString(R.string.dialog_msg_delete_post), commonActions.getResourceString(R.string.dialog_btn_positive_ok), commonActions.getResourceString(R.string.dialog_btn_negative_cancel), (dialog, which) -> {
            switch (which) {
                case POSITIVE:
                    if (isShowingScheduledPost) {
                        callScheduledSaveAsDraftOrDelete(announcementData, false);
                    } else {
                        callDeletePostApi(announcementData);
                    }
                    break;
            }
            dialog.dismiss();
        });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> onPullToRefresh());
    }

    /**
     * An offline pull just stops the spinner. In group-tag mode the list reloads after a 500 ms
     * delay. Otherwise the group itself is fetched again, which leads through setupUI and the tags
     * request to a full reload.
     */
    private void onPullToRefresh() {
        if (mBaseActivity.isNetworkConnected) {
            mSwipeRefreshLayout.setRefreshing(true);
            isLoadMore = false;
            if (isGroupTag) {
                new Handler().postDelayed(() -> {
                    getRefreshedAnnouncement();
                }, 500);
            } else {
                after = "";
                getGroupByIdApi();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * When the stored unseen-announcement count is positive, it is zeroed and its notification
     * cleared. The group is then reported as seen to the server in every case.
     */
    private void checkUnSeenAnnouncement() {
        UnSeenAnnouncementData lastUnSeenAnnouncementData = preferencesHelper.getObjectByClass(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, UnSeenAnnouncementData.class);
        if (lastUnSeenAnnouncementData != null && lastUnSeenAnnouncementData.getUnSeenAnnouncementCount() > 0) {
            lastUnSeenAnnouncementData.setUnSeenAnnouncementCount(0);
            preferencesHelper.saveObject(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, lastUnSeenAnnouncementData);
            PushNotificationsManager.getInstance().clearNotificationById(lastUnSeenAnnouncementData.getLastNotificationId());
        }
        callPostSeenAnnouncement();
    }

    private void setupSearchView() {
        // The hint embeds the screen title through the format string.
        etSearch.setHint(String.format(commonActions.getResourceString(R.string.hint_news_search), screenTitle));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // While offline, typing changes the field but starts no request and leaves
                // searchValue unchanged.
                if (!mBaseActivity.isNetworkConnected) {
                    return;
                }
                searchValue = charSequence.toString();
                // Clearing the text, including through ibClear, hides the clear button and reloads
                // the list without search text.
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    getRefreshedAnnouncement();
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    // Cancels any in-flight search (tag 78, the search request code) so an older,
                    // slower response cannot replace newer results. Paging then restarts at skip 0
                    // before the new search is sent.
                    NetworkManager.getInstance().cancelRequestByTag(78);
                    isLoadMore = false;
                    setupLoadMore();
                    skip = 0;
                    callSearchAnnouncementsApi(searchValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setupAdapter() {
        // Adapter callbacks. The details screens are started from the host activity, not this
        // fragment, with request code 1158.
        adapter = new AnnouncementsRecyclerAdapter(mBaseActivity, new AnnouncementsRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, AnnouncementData object) {
                Intent intent = new Intent(mBaseActivity, PostDetailsActivity.class);
                intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, object);
                intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                intent.putExtra("searchValue", searchValue);
                intent.putExtra("position", pos);
                intent.putExtra("isFilterApplied", isFilterApplied());
                intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                mBaseActivity.startActivityForResult(intent, 1158);
            }

            @Override
            public void onLikeClicked(int pos, AnnouncementData object) {
                // Guests are sent to login instead. Otherwise the current liked flag picks like or
                // unlike, so one button toggles both ways.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                    return;
                }
                if (!object.isLikedByMe()) {
                    callLikeApi(pos, object);
                } else {
                    callDisLikeApi(pos, object);
                }
            }

            @Override
            public void onCommentClicked(int pos, AnnouncementData object) {
                Intent intent = new Intent(mBaseActivity, PostDetailsActivity.class);
                intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, object);
                intent.putExtra("groupObject", groupObject);
                intent.putExtra("searchValue", searchValue);
                intent.putExtra("onCommentClicked", true);
                intent.putExtra("position", pos);
                intent.putExtra("isFilterApplied", isFilterApplied());
                intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                mBaseActivity.startActivityForResult(intent, 1158);
            }

            @Override
            public void onScheduledPostOptionsClicked(int pos, AnnouncementData object) {
                showScheduledPostOptions(object);
            }

            @Override
            public void onTechnadoptAttachmentClicked(Object object) {
                GroupsManager.getInstance().onTechnadoptAttachmentClicked(mBaseActivity, object);
            }

            @Override
            public void onFollowClicked(int pos, AnnouncementData object) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                    return;
                }
                // The request carries the opposite of the current follow flag;
                // callFollowUnFollowApi stores that value on success.
                callFollowUnFollowApi(pos, object, !object.isListenedByMe());
            }

            @Override
            public void onAttachmentClicked(int pos, AnnouncementData object) {
                // With more than one attachment, the details screen lists them, except in
                // scheduled mode, where the tap is ignored. A single attachment is opened
                // according to its content type.
                if (object.getAttachedFiles().size() > 1) {
                    if (isShowingScheduledPost) {
                        return;
                    }
                    Intent intent = new Intent(mBaseActivity, PostDetailsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, object);
                    intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                    intent.putExtra("searchValue", searchValue);
                    intent.putExtra("position", pos);
                    intent.putExtra("isFilterApplied", isFilterApplied());
                    intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                    mBaseActivity.startActivityForResult(intent, 1158);

                } else {
                    Attachment attachment = object.getAttachedFiles().get(0);
                    String attachmentType = attachment.getContentType();
                    switch (attachmentType) {
                        // JPEG images open in the viewer straight from the download URL, without a
                        // local copy.
                        case "image/jpeg":
                            Intent intent = new Intent(mBaseActivity, ImageViewActivity.class);
                            intent.putExtra(IdenediEnums.KEY_IMAGE_URL, attachment.getDownloadUrl());
                            startActivity(intent);
                            break;
                        case "video/mp4":
                            // A video not yet on disk is downloaded, not streamed: a paused or
                            // running download is resumed, and any other state, or no download at
                            // all, queues a new request. Once the file exists locally, a tap plays
                            // it and passes the remote URL for sharing.
                            if (!attachment.isFileExistLocally()) {
                                if (attachment.download != null) {
                                    switch (attachment.download.getStatus()) {
                                        case PAUSED:
                                        case DOWNLOADING:
                                            FetchManager.getInstance().resume(attachment.download.getId());
                                            break;
                                        default: {
                                            // Requests are grouped by the hash of the group id.
                                            // onResume, the back handler and list reloads use the
                                            // same key to find this group's downloads.
                                            Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                            FetchManager.getInstance().enqueueRequest(request);
                                        }
                                        break;
                                    }
                                } else {
                                    Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                }

                            } else {
                                intent = new Intent(mBaseActivity, VideoPlayerActivity.class);
                                intent.putExtra("videoUrl", attachment.getFileStreamPath().getAbsolutePath());
                                intent.putExtra("videoShareUrl", attachment.getDownloadUrl());
                                startActivity(intent);
                            }
                            break;
                        // Other types follow the same download rule and, once on disk, are handed
                        // to the system through CommonObjects.openFile.
                        default:
                            if (!attachment.isFileExistLocally()) {
                                if (attachment.download != null) {
                                    switch (attachment.download.getStatus()) {
                                        case PAUSED:
                                        case DOWNLOADING:
                                            FetchManager.getInstance().resume(attachment.download.getId());
                                            break;
                                        default: {
                                            Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                            FetchManager.getInstance().enqueueRequest(request);
                                        }

                                        break;
                                    }
                                } else {
                                    Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                }
                            } else {
                                CommonObjects.openFile(mBaseActivity, attachment.getFileStreamPath());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onSocialShareClicked(int pos, AnnouncementData object, int shareTo) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                    return;
                }
                // Share targets 0, 1 and 2 map to Facebook, LinkedIn and Twitter; any other value
                // does nothing.
                switch (shareTo) {
                    case 0:
                        createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, object);
                        break;
                    case 1:
                        createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, object);
                        break;
                    case 2:
                        createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, object);
                        break;
                }
            }

            @Override
            public void onLinkClicked(String link) {
                GroupsManager.getInstance().onLinkClicked(link, mBaseActivity);
            }

            @Override
            public void onShareClicked(int pos, AnnouncementData object) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                    return;
                }
                // Instagram is offered only when the app is installed and the post has an image: a
                // non-empty social-meta image URL or a JPEG first attachment. For example, a post
                // with only a PDF attachment and no meta image gets no Instagram button.
                boolean showInstagram = CommonObjects.isInstgramAppInstalled() && ((object.getSocialMetaData() != null && !CommonObjects.testEmpty(object.getSocialMetaData().getImageUrl())) || (object.getAttachedFiles() != null && object.getAttachedFiles().size() > 0 && object.getAttachedFiles().get(0).getContentType().equals("image/jpeg")));
                showSocialShareActionSheet(object, showInstagram);
            }

            @Override
            public void onOptionsClicked(int pos, AnnouncementData object) {
            }
        });
        linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        // Item change animations are turned off on the next line, so the frequent per-row updates
        // from download progress redraw in place instead of cross-fading.
        rvAnnouncements.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvAnnouncements.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only onChanged is observed, so the empty-state check runs after whole-list
        // notifications, not after item-range inserts or removals.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkAdapterEmpty();
            }
        });

        // The engagement header card is shown except in the isStemeXeAppFlavor build and for
        // support users. Tapping it opens support chat, or login for guests.
        if (!AndroidApplication.Companion.isStemeXeAppFlavor() && !UserConfig.getInstance().isSupportUserLogIn()) {
            adapter.setShowHeader(true);
            adapter.setEngagementCardClickListener(() -> {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
                ChatManager.getInstance().openSupportAgentChatDirectly(mBaseActivity);
            });
        }

        rvAnnouncements.setAdapter(adapter);
    }

    /**
     * Chooses between three states. A non-empty list hides the banner. An empty list shows the
     * no-data banner when scheduled mode, the scheduled row, active filters, search text or
     * group-tag mode accounts for it; otherwise the content area is replaced by the post prompt.
     * The content view is reset to visible first, so an earlier prompt does not persist.
     */
    private void checkAdapterEmpty() {
        llContentView.setVisibility(View.VISIBLE);
        llPostAnnouncementEmptyView.setVisibility(View.GONE);
        if (adapter != null && adapter.getObjectList().size() == 0) {
            if (isShowingScheduledPost || llScheduledPostsView.getVisibility() != View.GONE || (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) || !CommonObjects.testEmpty(searchValue) || isGroupTag) {
                llEmptyView.setVisibility(View.VISIBLE);
                ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_state));
                tvEmptyMsg.setVisibility(View.VISIBLE);
                tvEmptyDesc.setVisibility(View.GONE);
                tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_data_found));
                // Messages are layered: the generic no-data text first, then the filter text when
                // tags are selected, and the search text last, so an active search overrides a
                // filter message.
                if (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) {
                    tvEmptyMsg.setText("No Filtered Result found");
                    tvEmptyDesc.setText("Add Desc for Tags Result");
                } else {
                    tvEmptyDesc.setText("No Announcement Made Yet");
                }
                if (!CommonObjects.testEmpty(searchValue)) {
                    ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_search));
                    tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_result_found));
                    tvEmptyDesc.setText(commonActions.getResourceString(R.string.banner_msg_no_result_found));
                }
            } else {
                llContentView.setVisibility(View.GONE);
                llPostAnnouncementEmptyView.setVisibility(View.VISIBLE);
                tvFeedEmptyMessage.setText(String.format(commonActions.getResourceString(R.string.label_empty_view_feed_message), screenTitle));
                // The prompt button reuses btnCreatePost's click, which has a listener only after
                // setupCreatePostButtonView has run. The sub-group observer hides this button for
                // non-posters.
                btnEmptyPostAnnouncement.setOnClickListener(v -> {
                    btnCreatePost.performClick();
                });
            }
        } else {
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Page size for search paging. Each load-more adds it to skip, so pages start at 0, 20, 40 and
     * so on.
     */
    int top = 20;
    String after = "";
    int skip = 0;

    /**
     * Attaches an endless-scroll listener that requests the next page when the list nears its end.
     * Nothing is requested offline, while a page is already loading, or when the adapter is empty,
     * so skip advances only when a request is actually sent.
     */
    private void setupLoadMore() {
        rvAnnouncements.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!mBaseActivity.isNetworkConnected) {
                    return;
                }
                if (!isLoadMore) {
                    isLoadMore = true;
                    if (adapter.getItemCount() > 0) {
                        skip += top;
                        callSearchAnnouncementsApi(searchValue);
                    }
                }
            }
        });
    }

    /**
     * Removing a chip: if it is the sub-group behind group-tag mode, that mode ends and GROUP_ID
     * returns to the configured group. The id is then dropped from the selection and the list
     * reloads, which rebuilds the chips.
     */
    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(filterItem -> {
            if (GROUP_ID.equalsIgnoreCase(filterItem.getId())) {
                isGroupTag = false;
                GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
            }
            selectedFilteredTagIds.remove(filterItem.getId());
            getRefreshedAnnouncement();
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);

    }

    /**
     * Syncs the filter icon and chips with the selection, resetting everything to the no-filter
     * look first. If no selected id matches a known tag or sub-group, the whole selection is
     * cleared and the icon stays gray. Otherwise the icon turns green and chips are built, tags
     * first, then sub-groups; ids that match neither list get no chip.
     */
    private void checkAndUpdateFilterView() {
        ivFilterActiveIndicator.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));
        if (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) {
            boolean isTagsFinallyFound = false;
            if (announcementsTagsArrayList != null) {
                for (AnnouncementTag tag : announcementsTagsArrayList) {
                    if (selectedFilteredTagIds.contains(tag.getInstanceId())) {
                        isTagsFinallyFound = true;
                        break;
                    }
                }
            }
            if (groupTagsArrayList != null) {
                for (Member group : groupTagsArrayList) {
                    if (selectedFilteredTagIds.contains(group.getIdenedi())) {
                        isTagsFinallyFound = true;
                        break;
                    }
                }
            }
            if (!isTagsFinallyFound) {
                selectedFilteredTagIds.clear();
                return;
            }
            ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_green));
            List<FilterItem> filterItems = new ArrayList<>();
            if (announcementsTagsArrayList != null) {
                for (AnnouncementTag tag : announcementsTagsArrayList) {
                    if (selectedFilteredTagIds.contains(tag.getInstanceId())) {
                        // Chip ids are the raw selected ids, so removing a chip removes exactly
                        // that id from the selection.
                        FilterItem filterItem = new FilterItem("Tags", tag.getInstanceId(), tag.getName());
                        filterItems.add(filterItem);
                    }
                }
            }
            if (groupTagsArrayList != null) {
                for (Member group : groupTagsArrayList) {
                    if (selectedFilteredTagIds.contains(group.getIdenedi())) {
                        FilterItem filterItem = new FilterItem("Tags", group.getIdenedi(), group.getProfile().getFirstName());
                        filterItems.add(filterItem);
                    }
                }
            }
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(filterItems);
        }
    }

    /**
     * Share flow for every medium. It builds the public post link from the group name, group id
     * and post id, loads title, description and image for the link preview, asks Firebase for a
     * short link, then routes it by medium. Progress stays visible from the start until the
     * short-link callback runs.
     */
    private void createDynamicLinkByMedium(final FireBaseManager.DynamicLinkMedium dynamicLinkMedium, final AnnouncementData object) {
        final String announcementLink = commonActions.getFormattedPublicAnnouncementShareLink(groupObject.getProfile().getFullName(), groupObject.Idenedi, object.getInstanceId());
        showProgress();
        GroupsManager.getInstance().getMetaDataForAnnouncementPost(object, (model) -> {
            // requireNonNull throws when the metadata lacks a title or a description.
            DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder().setTitle(Objects.requireNonNull(model.get("title"))).setDescription(Objects.requireNonNull(model.get("description"))).setImageUrl(Uri.parse(model.get("imageUrl"))).build();
            FireBaseManager.getInstance().generateDynamicShortLinkBySource(announcementLink, socialMetaTagParameters, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT, dynamicLinkMedium, new FireBaseManager.DynamicLinkGenerationListener() {
                @Override
                public void onFailed() {
                    // Failure is routed through the success handler with a null link, so both
                    // paths end in the error dialog or the share, followed by hideProgress.
                    onShortLinkSuccess(null);
                }

                @Override
                public void onShortLinkSuccess(String link) {
                    AppLogger.INSTANCE.d("FirebaseShort Link", link);
                    if (link != null) {
                        switch (dynamicLinkMedium) {
                            case FACEBOOK:
                                // Mediums map onto the share codes handled by
                                // onSocialShareClicked: 0 Facebook, 1 LinkedIn, 2 Twitter, 5
                                // Instagram.
                                onSocialShareClicked(object, 0, link);
                                break;
                            case LINKED_IN:
                                onSocialShareClicked(object, 1, link);
                                break;
                            case TWITTER:
                                onSocialShareClicked(object, 2, link);
                                break;
                            case INSTAGRAM:
                                onSocialShareClicked(object, 5, link);
                                break;
                            case CHAT:
                                // Chat shares the post text followed by a space and the link, or
                                // just the link for a post without text, and opens the contact
                                // chooser with it.
                                String finalDescription = "";
                                if (!CommonObjects.testEmpty(object.getMessage())) {
                                    finalDescription = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(object.getMessage()).toString() + " " + link;
                                } else {
                                    finalDescription = link;
                                }
                                ChoosePrivateThreadContactActivity.openForContactChoose(AnnouncementFragment.this, "", true, true, finalDescription);
                                break;
                            case OTHER:
                                // The Other medium opens the system share options with the
                                // metadata title and the link.
                                CommonObjects.openMoreSharingOptions((Activity) mBaseActivity, "Share", model.get("title"), "", link);
                                break;
                        }
                    } else {
                        showGeneralErrorDialog();
                    }
                    hideProgress();
                }
            });
        });
    }

    /**
     * Already-shared labels appear only for public posts, one for each network in getSharedByMeOn.
     * Each network button dismisses the sheet and starts the link flow for its medium. The in-app
     * chat button is shown in every case.
     */
    private void showSocialShareActionSheet(AnnouncementData object, boolean showInstagram) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mBaseActivity);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        bottomSheetDialog.setContentView(sheetView);
        // Clears the bottom-sheet container's background, so only the inflated layout's own
        // background shows.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        if (object.isPublic()) {
            for (AnnouncementData.SocialMediaType type : object.getSharedByMeOn()) {
                switch (type) {
                    case Facebook:
                        sheetView.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                        break;
                    case Twitter:
                        sheetView.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                        break;
                    case LinkedIn:
                        sheetView.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                        break;
                    case Instagram:
                        sheetView.findViewById(R.id.tvAlreadySharedInstagram).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        sheetView.findViewById(R.id.btnInstagram).setVisibility(View.GONE);
        if (showInstagram) {
            sheetView.findViewById(R.id.btnInstagram).setVisibility(View.VISIBLE);
            sheetView.findViewById(R.id.btnInstagram).setOnClickListener(view -> {
                createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.INSTAGRAM, object);
                bottomSheetDialog.dismiss();
            });
        }

        sheetView.findViewById(R.id.btnFb).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, object);
            bottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnLinkedIn).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, object);
            bottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnTwitter).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, object);
            bottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.btnShareInStemeXe).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, object);
            bottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnMore).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, object);
            bottomSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * Performs the actual share once the short link exists, using the announcement text as a plain
     * string, or an empty one. Facebook uses the SDK share dialog, LinkedIn and Twitter go through
     * a composer dialog after sign-in, and Instagram is delegated to GroupsManager. Successful
     * shares are recorded through callUpdateShareOnSocialMediaAli.
     */
    final void onSocialShareClicked(AnnouncementData object, int shareTo, final String annoucementShareLink) {
        String message = "";
        if (!CommonObjects.testEmpty(object.getMessage())) {
            message = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(object.getMessage()).toString();
        }
        switch (shareTo) {
            case 0:
                // Quote choice: a non-empty Facebook share message from the post's social metadata
                // wins, then the announcement text, then an empty string.
                String quote = message;
                if (object.getSocialMetaData() != null && object.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Facebook.name()) && !CommonObjects.testEmpty(object.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name()))) {
                    quote = object.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name());
                }
                if (CommonObjects.testEmpty(quote)) {
                    quote = "";
                }
                String hashtags = GroupsManager.getInstance().getAnnouncementsTagsAsHashTags(announcementsTagsArrayList, object);

                ShareHashtag shareHashtag = new ShareHashtag.Builder()
                        .setHashtag(hashtags)
                        .build();
                ShareLinkContent contentLinkBuilder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(annoucementShareLink))
                        .setQuote(quote)
                        .setShareHashtag(shareHashtag)
                        .build();
                // The callback is registered on each share, and results reach it through
                // mFacebookCallbackManager, which onActivityResult feeds. On success the share is
                // recorded only when isSocialMediaTypeAlreadyShared reports Facebook as not yet
                // shared.
                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, "Facebook Sharing Successfully");
                        }
                        if (!object.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Facebook)) {
                            callUpdateShareOnSocialMediaAli(object, AnnouncementData.SocialMediaType.Facebook, annoucementShareLink);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, "Facebook Sharing Cancelled.");
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, "Unable to share on Facebook");
                        }
                    }
                });
                mFacebookShareDialog.show(contentLinkBuilder);
                break;
            case 1:
                // The composer dialog carries the group, post, tags, medium and link; its listener
                // records the share with the same short link.
                final SocialShareMessageComposerDialogFragment socialShareMessageComposerDialog = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageComposerDialog.setGroupObject(groupObject);
                socialShareMessageComposerDialog.setAnnouncementData(object);
                socialShareMessageComposerDialog.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                socialShareMessageComposerDialog.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                socialShareMessageComposerDialog.setShareLink(annoucementShareLink);
                socialShareMessageComposerDialog.setSocialShareListener((announcementData, socialMediaType) -> {
                    callUpdateShareOnSocialMediaAli(announcementData, socialMediaType, annoucementShareLink);
                });
                mLinkedInHelper = new LinkedInHelper(mBaseActivity, new LinkedInResponse() {

                    @Override
                    public void onLinkedInSignInFail() {
                        mBaseActivity.hideProgress();
                        Toast.makeText(mBaseActivity, "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(String token) {
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser userInfo) {
                        mBaseActivity.hideProgress();
                        socialShareMessageComposerDialog.show(getChildFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareFailed(String errorMessage) {
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean response) {
                    }
                });
                // With a live LinkedIn session, the composer opens at once. Otherwise the session
                // is cleared and sign-in starts behind a progress indicator. The composer opens
                // when the profile arrives; a failure hides the progress and shows a toast.
                if (mLinkedInHelper.isSessionActive()) {
                    socialShareMessageComposerDialog.show(getChildFragmentManager(), "");
                } else {
                    mBaseActivity.showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }
                break;
            case 2:

                final SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageTwitterComposer.setGroupObject(groupObject);
                socialShareMessageTwitterComposer.setAnnouncementData(object);
                socialShareMessageTwitterComposer.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(annoucementShareLink);
                socialShareMessageTwitterComposer.setSocialShareListener((announcementData, socialMediaType) -> {
                    callUpdateShareOnSocialMediaAli(announcementData, socialMediaType, annoucementShareLink);

                });

                mTwitterInHelper = new TwitterHelper(mBaseActivity, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        hideProgress();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Twitter  sign in successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {
                        socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                    }

                });
                // Twitter follows the same pattern: the composer opens directly with an active
                // session, or after sign-in once the profile is received.
                if (mTwitterInHelper.isSessionActive()) {
                    socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }
                break;
            case 5:
                // Instagram sharing is handed off; its completion callback records the share only
                // when Instagram is not yet marked as shared.
                GroupsManager.getInstance().sharePostImageOnInstagram(mBaseActivity, object, annoucementShareLink, () -> {
                    if (!object.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Instagram)) {
                        callUpdateShareOnSocialMediaAli(object, AnnouncementData.SocialMediaType.Instagram, annoucementShareLink);
                    }
                });
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ibFilter, R.id.ibClear, R.id.ibToolbarRight, R.id.btnLatestNews})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.ibFilter:
                // The filter screen gets the current selection, with the active group-tag
                // sub-group or the Public marker added back so it shows as selected. Repeated adds
                // can duplicate an id, which the search request later collapses. The sub-group
                // list taken from the create button tag may be null.
                if (selectedFilteredTagIds == null) {
                    selectedFilteredTagIds = new ArrayList<>();
                }
                if (isGroupTag) {
                    selectedFilteredTagIds.add(GROUP_ID);
                } else if (isPublic) {
                    selectedFilteredTagIds.add("Public");
                }
                mBaseActivity.startActivityForResult(AnnouncementFilterActivity.callingIntent(mBaseActivity, announcementsTagsArrayList, selectedFilteredTagIds, (ArrayList) btnCreatePost.getTag(), false), IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT);
                break;
            case R.id.ibClear:
                // Setting empty text fires the search watcher, which hides this button and reloads
                // the list.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;
            case R.id.ibToolbarRight:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                break;
            case R.id.btnLatestNews:
                // The new-posts button re-fetches the group, which hides the button and clears the
                // News badge before the reload.
                getGroupByIdApi();
                break;
        }
    }

    /**
     * Social SDK helpers get every result first, whatever its code, so their sign-in and share
     * flows can finish. After that only RESULT_OK is handled: 1157 for create post, the filter
     * screen, 1158 for details or edit, and 1190 for the scheduled list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (mLinkedInHelper != null) {
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mTwitterInHelper != null) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            // 1157 is the create-post result. While the All/Mine tabs replace this list (posters),
            // each tab also gets the result and reloads its own list. In group-tag mode the feed
            // simply refreshes. Otherwise the filters are cleared, the new post is kept for
            // merging, and tags are fetched after a 200 ms delay, which leads to the feed reload.
            if (requestCode == 1157) {
                if (lltabs.getVisibility() == View.VISIBLE) {
                    for (androidx.fragment.app.Fragment tab : getChildFragmentManager().getFragments()) {
                        tab.onActivityResult(requestCode, resultCode, data);
                    }
                }
                if (isGroupTag) {
                    onPullToRefresh();
                    getRefreshedAnnouncement();
                } else {
                    if (data != null && data.hasExtra(IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA)) {
                        newlyPostedAnnouncement = data.getParcelableExtra(IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA);
                    }
                    selectedFilteredTagIds = null;
                    checkAndUpdateFilterView();
                    isLoadMore = false;
                    after = "";
                    rvAnnouncements.postDelayed(() -> {
                        callGetTagsApi();
                    }, 200);
                    // The unseen state is cleared and the list jumps to its top at once, before
                    // the delayed reload arrives.
                    checkUnSeenAnnouncement();
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else if (requestCode == IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT) {
                if (data != null) {

                    // The filter result replaces the selection, and group-tag mode is recalculated
                    // from scratch: returned sub-groups without the Public marker switch requests
                    // to the first of them. For example, ["g1","g2"] makes GROUP_ID g1, while
                    // ["Public","g1"] keeps the configured group.
                    selectedFilteredTagIds = data.getStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST);
                    ArrayList<String> allSelectedGroups = data.getStringArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST);
                    groupTagsArrayList = data.getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST);
                    isGroupTag = false;
                    GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                    if (allSelectedGroups != null && allSelectedGroups.size() > 0 && (!allSelectedGroups.contains("Public"))) {
                        isGroupTag = true;
                        GROUP_ID = allSelectedGroups.get(0);
                    }
                    // on Sub-group selection from filter screen
                    if (allSelectedGroups != null && !selectedFilteredTagIds.contains(allSelectedGroups)) {
                        // The returned sub-group ids are appended to the selection, so the chips
                        // and the search filter include them.
                        selectedFilteredTagIds.addAll(allSelectedGroups);
                    }

                    getRefreshedAnnouncement();
                }
            } else if (requestCode == 1158) {
                if (data != null) {
                    // Only comments were read, so the rows are redrawn and nothing else runs,
                    // including the host activity result below.
                    if (data.getBooleanExtra(IdenediEnums.KEY_ANNOUNCEMENT_COMMENTS_READ, false)) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // A returned tag list is adopted, and the list reloads only while a filter is
                    // active.
                    if (data.hasExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST)) {
                        announcementsTagsArrayList = data.getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST);
                        adapter.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                        if (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) {
                            getRefreshedAnnouncement();
                        }
                    }
                    // A returned post replaces its row in place.
                    if (data.hasExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA)) {

                        if (adapter != null) {
                            adapter.updateObjectByData((AnnouncementData) data.getParcelableExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA));
                        }
                    }
                    checkAndUpdateFilterView();
                } else {
                    // A RESULT_OK without data refetches tags, which reloads the list.
                    callGetTagsApi();
                }

                // Marks the host activity result with refreshWithTags; the 1190 handler below
                // reads that flag from a returning scheduled-posts screen.
                Intent intent = new Intent();
                intent.putExtra("refreshWithTags", true);
                mBaseActivity.setResult(Activity.RESULT_OK, intent);
            } else if (requestCode == 1190) {
                // As for 1157, the All/Mine tabs that replace this list get the result too.
                if (lltabs.getVisibility() == View.VISIBLE) {
                    for (androidx.fragment.app.Fragment tab : getChildFragmentManager().getFragments()) {
                        tab.onActivityResult(requestCode, resultCode, data);
                    }
                }
                // With refreshWithTags, tags are refetched, which reloads the list and
                // re-evaluates posting rights and the scheduled row. Otherwise the row, the list
                // and the unseen state are refreshed directly.
                if (data != null && data.getBooleanExtra("refreshWithTags", false)) {
                    callGetTagsApi();
                } else {
                    setUpScheduledPostsRow();
                    getRefreshedAnnouncement();
                    checkUnSeenAnnouncement();
                }
            }
        }
    }

    /**
     * Reloads from the first page using the current search text and filters; scheduled mode
     * fetches the full scheduled list instead. Chips are synced first, because that step can clear
     * a stale selection before the request reads it.
     */
    private void getRefreshedAnnouncement() {
        if (isShowingScheduledPost) {
            callGetScheduledAnnouncementApi(false);
        } else {
            checkAndUpdateFilterView();
            isLoadMore = false;
            after = "";
            skip = 0;
            callSearchAnnouncementsApi(searchValue);
        }
    }

    /**
     * Stops playback and detaches fetchListener, so download events stop reaching the adapter
     * while paused. The group summary timer started in onResume is stopped as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopPlayer();
        }
        FetchManager.getInstance().removeFetchListener(fetchListener);
        GroupsManager.getInstance().stopGroupSummeryTimer();
    }

    /**
     * This group's existing downloads are added to the adapter oldest first, then fetchListener is
     * attached for live updates. Before the group is known, nothing is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (groupObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                ArrayList<Download> list = new ArrayList<>(downloads);
                // Sorts by creation time ascending: downloads created at 100 and 50 are added in
                // the order 50, then 100.
                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : list) {
                    adapter.addDownload(download);
                }
            }).addListener(fetchListener);
        }
        GroupsManager.getInstance().startGroupSummeryTimer();
    }

    /**
     * Pauses every download of this group when leaving by back. The query is asynchronous, so the
     * pausing can happen after the default back handling below.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (groupObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                ArrayList<Download> list = new ArrayList<>(downloads);
                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : list) {
                    FetchManager.getInstance().pause(download.getId());
                }
            });
        }
        return super.onBackPressedSupport();
    }

    /**
     * Shown when the server reports that the post no longer exists; OK removes that row from the
     * list.
     */
    private void showPostDeletedDialogMessage(final AnnouncementData announcementData) {
        if (isAdded()) {
            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_information), commonActions.getResourceString(R.string.dialog_message_announcement_removed), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        if (adapter != null) {
                            adapter.deleteObject(announcementData);
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private void showGeneralErrorDialog() {
        if (isAdded()) {
            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
        }
    }

    /**
     * Builds the group id used by post-level requests: the group's id, suffixed with "_" and the
     * post's sub-group id when it has one, or GROUP_ID before the group is loaded. For example,
     * group "G" and sub-group "S" give "G_S".
     */
    private String getFinalGroupId(AnnouncementData object) {
        String finalGroupId = GROUP_ID;
        if (groupObject != null) {
            finalGroupId = groupObject.Idenedi;
            if (!CommonObjects.testEmpty(object.getSubGroupId())) {
                finalGroupId = finalGroupId + "_" + object.getSubGroupId();
            }
        }
        return finalGroupId;
    }

    private void callDeletePostApi(final AnnouncementData object) {
    }

    //Scheduled posts APIs

    private void callScheduledSaveAsDraftOrDelete(AnnouncementData object, boolean isSaveAsDraft) {
        // Draft mode first turns the scheduled post back into a draft on the server and only then
        // opens the editor, which returns as request 1158. Delete mode removes the row and sets
        // the host activity result to OK so its opener can refresh. Errors go to the activity's
        // error display.
        showProgress();
        GroupsManager.getInstance().deleteOrDraftScheduledPost(getFinalGroupId(object), object.getInstanceId(), isSaveAsDraft, (requestCode, exception, responseBean) -> {
            hideProgress();
            if (exception != null) {
                mBaseActivity.showError(exception);
            } else {
                if (isSaveAsDraft) {
                    Intent intent = new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class);
                    intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, object);
                    intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                    intent.putExtra("isEdit", true);
                    intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                    if (btnCreatePost.getTag() != null) {
                        intent.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, (ArrayList) btnCreatePost.getTag());
                    }

                    startActivityForResult(intent, 1158);
                } else {
                    adapter.deleteObject(object);
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }

            }
        });

    }

    private void callScheduledPostNowApi(AnnouncementData object) {
        // Publishes a scheduled post immediately. On success the row leaves this scheduled list
        // and the host activity result is set, so the opener's 1190 handler refreshes.
        showProgress();
        GroupsManager.getInstance().postNowScheduledPost(getFinalGroupId(object), object.getInstanceId(), (requestCode, exception, responseBean) -> {
            hideProgress();
            if (exception != null) {
                mBaseActivity.showError(exception);
            } else {
                adapter.deleteObject(object);
                mBaseActivity.setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Loads the group's scheduled posts and keeps only those with draft status Pending. Count mode
     * updates the scheduled row and re-checks the empty state; list mode replaces the list and
     * reloads downloads. It needs the group loaded and returns early when offline.
     */
    private void callGetScheduledAnnouncementApi(boolean showCountOnly) {
        boolean isConnectedToNetwork = isNetworkConnected();
        if (!isConnectedToNetwork) {
            return;
        }
        if (!showCountOnly) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        MutableLiveData<ArrayList<AnnouncementData>> scheduledPostsLiveData = new MutableLiveData<>();
        // The callback only stops the spinner; the posts arrive through LiveData observed against
        // the host activity's lifecycle.
        GroupsManager.getInstance().getScheduledPosts(groupObject.Idenedi, scheduledPostsLiveData, (requestCode, exception, responseBean) -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });
        scheduledPostsLiveData.observe(mBaseActivity, scheduledPosts -> {
            if (scheduledPosts != null) {
                ArrayList<AnnouncementData> finalPosts = new ArrayList<>();
                for (AnnouncementData post : scheduledPosts) {
                    if (post.getDraftStatus().equals("Pending")) {
                        finalPosts.add(post);
                    }
                }
                if (showCountOnly) {
                    llScheduledPostsView.setVisibility(View.GONE);
                    if (finalPosts.size() > 0) {
                        llScheduledPostsView.setVisibility(View.VISIBLE);
                        int count = finalPosts.size();
                        // One pending post uses the singular label and more use the plural one.
                        // For example, 3 pending posts give the plural string formatted with 3.
                        tvSchedulePostsCount.setText(String.format(commonActions.getResourceString(R.string.label_news_scheduled_post), count));
                        if (count > 1) {
                            tvSchedulePostsCount.setText(String.format(commonActions.getResourceString(R.string.label_news_scheduled_posts), count));
                        }
                    }
                    checkAdapterEmpty();
                } else {
                    adapter.setRefreshList(finalPosts);
                    FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                        ArrayList<Download> list = new ArrayList<>(downloads);
                        Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                        for (Download download : list) {
                            adapter.addDownload(download);
                        }
                    }).addListener(fetchListener);
                }
            }
        });
    }
    //Scheduled posts APIs

    //Network Calls
    private void callUpdateShareOnSocialMediaAli(final AnnouncementData object, final AnnouncementData.SocialMediaType socialMediaType, final String shortLink) {
        // Records on the server, with request code 138, that the post was shared to a network. On
        // success the network is added to the post's shared list, so the sheet then marks it as
        // shared. The social score is refreshed, and the link is logged to Firestore with its
        // medium, which stays empty for Instagram.
        PutGroupAnnouncementSharedOnNetworkRequest putGroupAnnouncementSharedOnNetworkRequest = new PutGroupAnnouncementSharedOnNetworkRequest(138, getFinalGroupId(object), object.getInstanceId(), socialMediaType);
        showProgress();
        NetworkManager.getInstance().execute(putGroupAnnouncementSharedOnNetworkRequest, (requestCode, exception, responseBean) -> {
            hideProgress();
            if (exception != null) {
                showGeneralErrorDialog();
            } else {
                object.getSharedByMeOn().add(socialMediaType);
                adapter.updateObjectByData(object);
                GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);
                Map<String, Object> data = new HashMap<>();
                String medium = "";
                switch (socialMediaType) {
                    case Facebook:
                        medium = FireBaseManager.DynamicLinkMedium.FACEBOOK.medium;
                        break;
                    case Twitter:
                        medium = FireBaseManager.DynamicLinkMedium.TWITTER.medium;
                        break;
                    case LinkedIn:
                        medium = FireBaseManager.DynamicLinkMedium.LINKED_IN.medium;
                        break;
                }
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, object.getInstanceId());
                data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium);
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(data);
            }
        });
    }

    final void getGroupByIdApi() {
        // Clears the new-posts button and the News badge, then loads the group (request 24) with
        // the spinner on.
        btnLatestNews.setVisibility(View.GONE);
        BusProvider.bus().post(new MainTabsBadgeCountUpdateEvent("", MainTabsViewPagerItem.MainTabType.NEWS));
        UserNetworkRequest getGroupByIdNetworkRequest = new UserNetworkRequest(24, GROUP_ID);
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkManager.getInstance().execute(getGroupByIdNetworkRequest, (requestCode, exception, responseBean) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (exception != null) {
                AppLogger.INSTANCE.e("Get Group Id", "Error while syncing syncMemberByIdenedi");
                exception.printStackTrace();
                showGeneralErrorDialog();
                checkAdapterEmpty();
            } else {
                Member member = (Member) responseBean;
                if (member != null) {
                    // The loaded group is stored in GroupsManager and handed to the adapter before
                    // the UI is set up.
                    groupObject = member;
                    GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                    adapter.setGroupObject(groupObject);
                    // Members and admins go straight to setupUI. For anyone else: in the
                    // isStemeXeAppFlavor build a pending request only shows the membership
                    // message, and one specific identity loads the feed without joining. Otherwise
                    // a join request is sent; on a response, the member is synced and the group
                    // fetched again, reaching setupUI once the status is member or admin. A join
                    // error ends the chain.
                    if (groupObject.GroupMembershipStatus.equalsIgnoreCase("member") || groupObject.GroupMembershipStatus.equalsIgnoreCase("admin")) {
                        setupUI();
                    } else {
                        if (AndroidApplication.Companion.isStemeXeAppFlavor() && groupObject.GroupMembershipStatus.equalsIgnoreCase("RequestPending")) {
                            GroupsManager.getInstance().showMemberShipRequiredMessage(mBaseActivity);
                            return;
                        }
                        if (UserConfig.getInstance().getIdentity().equalsIgnoreCase("IHT26108500WE")) {
                            setupUI();
                        } else {
                            GroupsManager.getInstance().postJoinGroupApi(groupObject.Idenedi, "", "", new INetworkResponseCompetitionCallBack() {
                                @Override
                                public void onCompetition(int requestCode, com.belralor.lormetra.core.ion.Error exception, BaseNetworkResponseBean responseBean) {
                                    if (exception != null) {

                                    } else if (responseBean != null) {
                                        GroupsManager.getInstance().syncMemberByIdenedi(GROUP_ID, memberName -> {
                                        });
                                        getGroupByIdApi();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A null group shows the empty state.
                    checkAdapterEmpty();
                }

            }
        });
    }

    /**
     * Loads the tags for GROUP_ID (request 108). Each successful response reloads the list, passes
     * the tags to the adapter and re-runs setupCreatePostButtonView. An offline call does nothing.
     */
    private void callGetTagsApi() {
        boolean isConnectedToNetwork = mBaseActivity.isNetworkConnected;
        if (!isConnectedToNetwork) {
            return;
        }
        GetTagsNetworkRequest getTagsNetworkRequest = new GetTagsNetworkRequest(108, GROUP_ID);
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkManager.getInstance().execute(getTagsNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int requestCode, Exception exception, BaseNetworkResponseBean responseBean) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (exception != null) {
                    // A failure shows an error dialog unless the current search text is exactly
                    // "*".
                    if (!CommonObjects.testEmpty(searchValue) && searchValue.equals("*")) {
                        return;
                    }
                    if (isAdded()) {
                        commonActions.showMaterialErrorDialog("Error", commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                    }
                } else {
                    if (responseBean != null) {
                        AnnouncementTagsResponseBean announcementTagsResponseBean = (AnnouncementTagsResponseBean) responseBean;
                        // The list starts empty and is replaced by the response's tags when there
                        // are any, so a response without tags clears the previous ones.
                        announcementsTagsArrayList = new ArrayList<>();
                        if (announcementTagsResponseBean.getAnnouncementTagsArrayList() != null && announcementTagsResponseBean.getAnnouncementTagsArrayList().size() > 0) {
                            announcementsTagsArrayList = new ArrayList<>(announcementTagsResponseBean.getAnnouncementTagsArrayList());
                            getRefreshedAnnouncement();
                        } else {
                            getRefreshedAnnouncement();
                        }
                        adapter.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                        setupCreatePostButtonView();
                    }
                }
            }
        });
    }

    /**
     * Runs the paged search with request code 78, the tag the text watcher uses to cancel it. A
     * page request shows the small footer progress; a fresh load shows the pull-to-refresh
     * spinner.
     */
    private void callSearchAnnouncementsApi(String searchValue) {
        boolean isConnectedToNetwork = mBaseActivity.isNetworkConnected;
        if (!isConnectedToNetwork) {
            return;
        }
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // Empty text becomes the wildcard "*" for this request only. The parameter shadows the
        // searchValue field, which stays empty.
        if (CommonObjects.testEmpty(searchValue)) {
            searchValue = "*";
        }

        String language = GroupsManager.getInstance().isLanguageAr() ? "ar" : "en";
        isPublic = false;
        // Builds the filter ids sent to the server from the selection, deduplicated through a
        // HashSet, which does not keep order. In group-tag mode the active sub-group is dropped,
        // since it is already the request group; otherwise the Public marker is dropped and turned
        // into the isPublic flag. For example, ["t1","Public","t1"] sends ["t1"] with isPublic
        // true.
        ArrayList<String> finalAllSelectedGroups = new ArrayList<>();
        if (selectedFilteredTagIds != null) {
            finalAllSelectedGroups.addAll(selectedFilteredTagIds);
            Set<String> uniqueSet = new HashSet<>(finalAllSelectedGroups);
            finalAllSelectedGroups.clear();
            finalAllSelectedGroups.addAll(uniqueSet);
            if (isGroupTag) {
                if (finalAllSelectedGroups.contains(GROUP_ID)) {
                    finalAllSelectedGroups.remove(GROUP_ID);
                }
            } else {
                if (finalAllSelectedGroups.contains("Public")) {
                    if (finalAllSelectedGroups.contains("Public")) {
                        finalAllSelectedGroups.remove("Public");
                    }
                    isPublic = true;
                }
            }
        }


        GetGroupAnnouncementsBySearchNetworkRequest getGroupAnnouncementsBySearchNetworkRequest = new GetGroupAnnouncementsBySearchNetworkRequest(78, GROUP_ID, searchValue, skip, finalAllSelectedGroups, language, isPublic, false);
        NetworkManager.getInstance().execute(getGroupAnnouncementsBySearchNetworkRequest, (requestCode, exception, responseBean) -> {
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            // Only a successful response to request 78 touches the list; a failure just stops both
            // progress indicators.
            if (exception == null && requestCode == 78 && responseBean != null) {
                AnnouncementResponseBean announcementResponseBean = (AnnouncementResponseBean) responseBean;
                if (announcementResponseBean.getAnnouncementDataArrayList() != null) {
                    adapter.setSearchValue(this.searchValue);
                    adapter.setIsFilterApplied(isFilterApplied());
                    // A page response appends its items and clears isLoadMore. A fresh response
                    // replaces the list, attaches a load-more listener, reloads this group's
                    // downloads and merges the newly created post, if there is one.
                    if (isLoadMore) {
                        isLoadMore = false;
                        adapter.loadMore(announcementResponseBean.getAnnouncementDataArrayList());
                    } else {
                        adapter.setRefreshList(announcementResponseBean.getAnnouncementDataArrayList());
                        setupLoadMore();
                        if (groupObject != null) {
                            FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                                ArrayList<Download> list = new ArrayList<>(downloads);
                                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                                for (Download download : list) {
                                    adapter.addDownload(download);
                                }
                            }).addListener(fetchListener);
                        }
                        if (newlyPostedAnnouncement != null) {
                            adapter.checkAndAddAnnouncementData(newlyPostedAnnouncement);
                            newlyPostedAnnouncement = null;
                        }
                    }
                } else {
                    // A response without a list only redraws the current rows.
                    adapter.notifyDataSetChanged();
                }
                checkAdapterEmpty();
            }

        });
    }

    /**
     * True when any id is selected or search text is present; passed to the adapter and to the
     * details screens.
     */
    private boolean isFilterApplied() {
        return (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) || !CommonObjects.testEmpty(searchValue);
    }

    /**
     * Marks the group's announcements as seen (request 86). On success the cached group's feed and
     * public unseen counters are set to 0 and stored back in GroupsManager; failures are ignored.
     */
    private void callPostSeenAnnouncement() {
        PostGroupAnnouncementSeenNetworkRequest postGroupAnnouncementSeenNetworkRequest = new PostGroupAnnouncementSeenNetworkRequest(86, GROUP_ID);
        NetworkManager.getInstance().execute(postGroupAnnouncementSeenNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int requestCode, Exception exception, BaseNetworkResponseBean responseBean) {
                if (exception == null) {
                    switch (requestCode) {

                        case 86:
                            if (groupObject != null) {
                                groupObject.UnseenAnnouncements = 0;
                                groupObject.UnseenPublicAnnouncements = 0;
                                GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Likes a post (request 82). On success the row is updated locally, with the liked flag on and
     * the count up by one, without re-fetching, and the social score is refreshed.
     */
    private void callLikeApi(final int pos, final AnnouncementData object) {
        PutGroupAnnouncementLikeNetworkRequest putGroupAnnouncementLikeNetworkRequest = new PutGroupAnnouncementLikeNetworkRequest(82, getFinalGroupId(object), object.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(putGroupAnnouncementLikeNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int requestCode, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    // Error handling shared with the unlike and follow calls. An exception of
                    // exactly IdenediApiException (subclasses fall to the else branch) with the
                    // record-not-found type shows the post-removed dialog. Other types of that
                    // class show nothing, and any other exception shows the server error dialog.
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(object);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }
                    }
                } else {
                    switch (requestCode) {
                        case 82:
                            if (responseBean != null) {
                                object.setLikedByMe(true);
                                object.setLikes(object.getLikes() + 1);
                                adapter.updateObjectByData(object);
                                GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Unlike mirrors callLikeApi with request 83: on success the flag is cleared and the count
     * goes down by one, and the social score is not refreshed.
     */
    private void callDisLikeApi(final int pos, final AnnouncementData object) {
        DeleteAnnouncementLikeNetworkRequest deleteLikeGroupAnnouncementNetworkRequest = new DeleteAnnouncementLikeNetworkRequest(83, getFinalGroupId(object), object.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(deleteLikeGroupAnnouncementNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int requestCode, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(object);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }
                    }
                } else {
                    switch (requestCode) {
                        case 83:
                            if (responseBean != null) {
                                object.setLikedByMe(false);
                                object.setLikes(object.getLikes() - 1);
                                adapter.updateObjectByData(object);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Follows or unfollows a post (request 90). The requested state is stored on the post only
     * after the server answers.
     */
    private void callFollowUnFollowApi(final int pos, final AnnouncementData object, final boolean listeningToThisGroup1) {
        FollowUnFollowAnnouncementNetworkRequest followUnFollowAnnouncementNetworkRequest = new FollowUnFollowAnnouncementNetworkRequest(90, getFinalGroupId(object), object.getInstanceId(), listeningToThisGroup1);
        showProgress();
        NetworkManager.getInstance().execute(followUnFollowAnnouncementNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception exception, BaseNetworkResponseBean responseBean) {
                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(object);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }

                    }
                } else {
                    switch (serviceType) {
                        case 90:
                            if (responseBean != null) {
                                object.setListenedByMe(listeningToThisGroup1);
                                adapter.updateObjectByData(object);
                            }
                            break;
                    }
                }
            }
        });
    }
    //Network Calls

    @Subscribe
    public void onGroupSummeryFetchedEvent(GroupSummeryFetchedEvent groupSummeryFetchedEvent) {
        // Compares the total announcement count in the fresh summary with the cached group's. When
        // they differ, the new-posts button appears (not in scheduled mode), and the difference
        // becomes the unseen count and the News badge; for example, 10 cached and 13 fetched give
        // 3. The cached total is not updated here, so the difference is reported again on each
        // summary until the group is re-fetched.
        if (groupObject != null && groupSummeryFetchedEvent != null) {
            if (groupObject.GroupSummary.getTotalAnnouncements() != groupSummeryFetchedEvent.getGroupSummary().getTotalAnnouncements()) {
                if (!isShowingScheduledPost)
                    btnLatestNews.setVisibility(View.VISIBLE);
                int newPosts = groupSummeryFetchedEvent.getGroupSummary().getTotalAnnouncements() - groupObject.GroupSummary.getTotalAnnouncements();
                GroupsManager.getInstance().getLormetraGroupObject().UnseenAnnouncements = newPosts;
                AppLogger.INSTANCE.d("GroupSummery", "UnseenNewsCount: " + newPosts);
                String badgeCount = String.valueOf(newPosts);
                BusProvider.bus().post(new MainTabsBadgeCountUpdateEvent(badgeCount, MainTabsViewPagerItem.MainTabType.NEWS));
            }
        }
    }


    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // Selecting the News tab while the new-posts button is showing hides it and re-fetches the
        // group, which loads the new posts.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.NEWS) {
            if (btnLatestNews.getVisibility() == View.VISIBLE) {
                btnLatestNews.setVisibility(View.GONE);
                getGroupByIdApi();
            }
        }
    }

    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent userLoggedInFromGuestEvent) {
        // After a guest logs in, the cached group is dropped so initObjects fetches it again under
        // the new identity; the adapter and list helpers are rebuilt too.
        groupObject = null;
        initObjects();
    }

    @Subscribe
    public void onAnnouncementEvent(AnnouncementEvent announcementEvent) {
        if (groupObject != null && announcementEvent != null) {
            // A comment event refreshes that one post, only when online and when the post is in
            // the current list. The fresh copy arrives through LiveData and replaces its row.
            if (announcementEvent.getAnnouncementType() == AnnouncementEvent.AnnouncementType.COMMENT_ANNOUNCEMENT) {
                if (isNetworkConnected() && groupObject != null) {
                    if (adapter != null && adapter.getItemCount() > 0 && adapter.getAnnouncementById(announcementEvent.getAnnouncementId()) != null) {
                        MutableLiveData<AnnouncementData> announcementDataLiveData = new MutableLiveData<>();
                        GroupsManager.getInstance().getAnnouncementByGroupId(groupObject.Idenedi, announcementEvent.getAnnouncementId(), announcementDataLiveData, null);
                        announcementDataLiveData.observe(this, data -> {
                            if (data != null) {
                                if (adapter != null) {
                                    adapter.updateObjectByData(data);
                                }
                            }
                        });
                    }
                }
            } else {
                // Any other announcement event recomputes posting rights from the parent group
                // alone, without sub-groups. In scheduled mode, a poster's list is then reloaded
                // and the host result set so the opener refreshes.
                boolean isPostingEnable = groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") || (groupObject.GroupSettings != null && groupObject.GroupSettings.isAnyMemberCanPostAnnouncement() && groupObject.GroupMembershipStatus.equals("Member"));
                this.isPostingEnable = isPostingEnable;
                if (isPostingEnable && isShowingScheduledPost) {
                    callGetScheduledAnnouncementApi(false);
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }
            }

        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From News Tab");
        // The chat unread dot is ignored in scheduled mode. It is shown only when the event asks
        // for it and the chat button is visible.
        if (showOrHideUnReadChatMessageCountEvent != null && !isShowingScheduledPost) {
            if (showOrHideUnReadChatMessageCountEvent.isShow() && ibToolbarRight.getVisibility() == View.VISIBLE) {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onHideFeedsTabEvent(HideTabEvent hideFeedsTabEvent) {
    }

    @Subscribe
    public void onFinishActivityEvent(FilterResetEvent filterResetEvent) {
        // A filter reset leaves group-tag mode and points requests back at the configured group;
        // the selection itself is left as it is.
        isGroupTag = false;
        GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
    }
}
