/*
 * Shows one group's news feed as a paged, searchable, filterable list and handles actions on its
 * posts. Setup runs as a chain: onActivityCreated builds views and the adapter, getGroupByIdApi
 * loads the group, setupUI asks for tags, and the tags callback calls getRefreshedAnnouncement,
 * which resets paging and runs callSearchAnnouncementsApi. GROUP_ID, isGroupTag,
 * selectedFilteredTagIds, searchValue, skip and isLoadMore are shared by the search, filter, chip
 * and result handlers and shape every search request. Likes, follows, shares, scheduled-post
 * actions and downloads update rows in place through the adapter, while activity results and bus
 * events restart parts of the chain.
 */
package com.belralor.lormetra.features.main.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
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
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnnouncementEvent;
import com.belralor.lormetra.features.others.busevents.FilterResetEvent;
import com.belralor.lormetra.features.others.busevents.GroupSummeryFetchedEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsBadgeCountUpdateEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.others.busevents.PostUpdateCallEvent;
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
 * A simple {@link BaseMainFragment} subclass.
 */
public class FeedsTabFragment extends BaseMainFragment {

    /**
     * Recomputed at the start of every callSearchAnnouncementsApi run: true only when the
     * selection held "Public" outside group-tag mode. The filter button reads it to put "Public"
     * back into the selection before opening the filter screen.
     */
    boolean isPublic = false;
    /**
     * Guards paging: onLoadMore sets it before asking for the next page and ignores scroll events
     * while it is true; the search callback clears it when the appended page arrives, and every
     * refresh path clears it too. It also decides which progress indicator
     * callSearchAnnouncementsApi shows.
     */
    boolean isLoadMore;
    @BindView(R.id.rvAnnouncements)
    RecyclerView rvAnnouncements;
    @BindView(R.id.ibFilter)
    ImageButton ibFilter;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.btnLatestNews)
    Button btnLatestNews;
    @BindView(R.id.btnCreatePost)
    Button btnCreatePost;

    @BindView(R.id.flCreatePost)
    FrameLayout flCreatePost;

    @BindView(R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.llSearchView)
    LinearLayout llSearchView;

    @BindView(R.id.rowScheduledPosts)
    CardView llScheduledPostsView;
    @BindView(R.id.tvSchedulePostsCount)
    TextView tvSchedulePostsCount;

    @BindView(R.id.btnPostAnnouncement)
    Button btnEmptyPostAnnouncement;

    @BindView(R.id.llPostAnnouncementEmptyView)
    View llPostAnnouncementEmptyView;

    @BindView(R.id.llContentView)
    View llContentView;

    @BindView(R.id.tvFeedEmptyMessage)
    TextView tvFeedEmptyMessage;


    /**
     * Filled by the injection in onCreate; used to read and reset the stored unseen-announcement
     * counter in checkUnSeenAnnouncement.
     */
    @Inject
    PreferencesHelper preferencesHelper;


    /**
     * Group id sent with the tags, seen and search requests. It starts as the remote-config group,
     * is switched to the first chosen post-enabled sub-group when a filter result enters group-tag
     * mode, and is restored to the remote-config value when that mode is left.
     */
    private String GROUP_ID = "";
    private String screenTitle;

    /**
     * Null until getGroupByIdApi succeeds, and reset to null after a guest logs in.
     * setupCreatePostButtonView, callGetScheduledAnnouncementApi, postSendToTop, share-link
     * building and download grouping all dereference it, so they rely on the group having loaded
     * first.
     */
    private Member groupObject;
    private CommonActions commonActions;

    private CallbackManager mFacebookCallbackManager;
    private TwitterHelper mTwitterInHelper;

    private AnnouncementsRecyclerAdapter adapter;

    /**
     * Replaced by every tags response, or by the list a details/editor result returns under
     * KEY_ANNOUNCEMENT_TAGS_LIST; handed to the adapter, the filter screen, the editors and the
     * share composers.
     */
    private ArrayList<AnnouncementTag> announcementsTagsArrayList;
    /**
     * Sub-groups known to the filter screen; set only from its result. checkAndUpdateFilterView
     * uses it, with the tag list, to check the selection and to label sub-group chips.
     */
    private ArrayList<Member> groupTagsArrayList;
    /**
     * True while the feed is narrowed to one sub-group whose id sits in GROUP_ID. In that mode the
     * search drops GROUP_ID from its tag list and pull-to-refresh reloads the list instead of the
     * whole group.
     */
    private Boolean isGroupTag = false;
    /**
     * Decides whether posting controls and the scheduled-posts count appear. Computed from the
     * group's membership status and settings, and forced true when the user has any post-enabled
     * sub-group.
     */
    private boolean isPostingEnable;

    /**
     * Null means no filter has been applied yet. Entries can be tag instance ids, sub-group ids,
     * the current GROUP_ID or the literal "Public", and duplicates can occur; the search and the
     * chip handler remove them with a HashSet before use.
     */
    private ArrayList<String> selectedFilteredTagIds;

    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    /**
     * Set from the "isShowingScheduledPost" argument. When true the fragment lists pending
     * scheduled posts instead of the searchable feed and hides search, the create-post button and
     * the scheduled row.
     */
    private boolean isShowingScheduledPost;
    /**
     * Only a value of 1 shows the create-post button, the empty-state post button and the
     * scheduled-posts row, and only for 1 is the language parameter of the search left out.
     */
    private int feedType;

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    /**
     * A post returned by the create-post screen, kept until the next full (not load-more) search
     * response; there it is passed to adapter.checkAndAddAnnouncementData and cleared, so it is
     * offered to the list once.
     */
    private AnnouncementData newlyPostedAnnouncement;

    public FeedsTabFragment() {
        // Required empty public constructor
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_all_feeds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate, so preferencesHelper is set before any
        // later lifecycle method reads it.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Starts every session on the remote-config group; the filter flow may swap it later.
        GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        // call super and lets bind the views with butter knife
        super.onViewCreated(view, savedInstanceState);
        // Binds every @BindView field to this view; onActivityCreated and the setup methods it
        // calls touch those views, so binding has to happen here first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            isShowingScheduledPost = getArguments().getBoolean("isShowingScheduledPost");
        }
        // commonActions must be set before initViews, which uses it for strings, colors and
        // drawables.
        this.commonActions = (mBaseActivity.ca);
        // initViews runs before initObjects because setupSearchView reads screenTitle, which
        // initViews computes.
        initViews();
        initObjects();
        // initObjects has already created the adapter, so setupScheduledPostsActivity can switch
        // it to the scheduled-post row layout here.
        if (isShowingScheduledPost) {
            setupScheduledPostsActivity();
        }
        // The Facebook callback manager and share dialog are created once per activity creation;
        // onActivityResult forwards every result to the manager, and the Facebook branch of
        // onSocialShareClicked registers its callback on this dialog.
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookShareDialog = new ShareDialog(mBaseActivity);

        // Arabic is laid out right to left, so the row's trailing arrow points left; otherwise it
        // points right.
        if (GroupsManager.getInstance().isLanguageAr()) {
            tvSchedulePostsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_left_gray, 0);
        } else {
            tvSchedulePostsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);

        }
    }

    /**
     * Becoming visible clears any chosen filter, restores the default group id and reloads the
     * list. Before the first filter use selectedFilteredTagIds is null, so the first visibility
     * changes nothing here; isGroupTag is not reset on this path.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (selectedFilteredTagIds != null) {
                selectedFilteredTagIds.clear();
                GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                getRefreshedAnnouncement();
                rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
            }
        }
    }

    /**
     * Computes the screen title used by the search hint and the empty views, sets the loading
     * banner text and puts the widgets that later logic reveals into their hidden starting state.
     */
    private void initViews() {

        screenTitle = getString(R.string.title_news_screen);
        // A non-empty news menu name from remote config overrides the default title string.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getNewsMenuName())) {
            screenTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getNewsMenuName();
        }
        // The display name replaces the title, so later uses of screenTitle show the mapped name.
        String menuDisplayName = MainTabsManager.getInstance().getMenuDisplayNameByArabic(screenTitle);
        screenTitle = menuDisplayName;

        // only the loading banner shows "Feeds" for a plain "feed" title
        if (menuDisplayName.equalsIgnoreCase("feed")) {
            menuDisplayName = "Feeds";
        }

        // Scheduled mode gets its own loading text; the normal text is a format string filled with
        // the menu name, for example "Feeds" when the name is "feed".
        if (isShowingScheduledPost) {
            tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_desc_scheduled_posts_are_loading));
        } else {
            tvEmptyMsg.setText(String.format(commonActions.getResourceString(R.string.banner_desc_news_are_loading), menuDisplayName));
        }

        // Lets taps on the parent layout hide the soft keyboard.
        mBaseActivity.setupKeyboardHideListener(llParent);
        mSwipeRefreshLayout.setColorSchemeColors(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        // Filter indicator, latest-news button, create-post button and scheduled row start hidden;
        // filter results, the group summary event, the sub-group fetch and the scheduled count
        // reveal them later.
        ivFilterActiveIndicator.setVisibility(View.GONE);
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));
        btnLatestNews.setVisibility(View.GONE);
        flCreatePost.setVisibility(View.GONE);
        llScheduledPostsView.setVisibility(View.GONE);

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        AndroidApplication.Companion.isStemeXeAppFlavor();
    }

    /**
     * One handler for three buttons, dispatched on the view id.
     */
    @OnClick({R.id.btnLatestNews, R.id.ibClear, R.id.ibFilter})
    protected void onClickListener(final android.view.View v) {
        switch (v.getId()) {
            case R.id.ibFilter:
                // The selection is created lazily on the first tap. GROUP_ID or "Public" is
                // appended so the filter screen sees the current sub-group or public choice as
                // selected; this can add a duplicate, which later HashSet passes remove.
                if (selectedFilteredTagIds == null) {
                    selectedFilteredTagIds = new ArrayList<>();
                }
                if (isGroupTag) {
                    selectedFilteredTagIds.add(GROUP_ID);
                } else if (isPublic) {
                    selectedFilteredTagIds.add("Public");
                }

                // The filter screen is launched from the host activity with
                // REQ_ANNOUNCEMENT_FILTER_FRAGMENT; onActivityResult handles that code by
                // replacing the selection and the sub-group list and reloading.
                mBaseActivity.startActivityForResult(AnnouncementFilterActivity.callingIntent(mBaseActivity,
                        announcementsTagsArrayList, selectedFilteredTagIds, subGroupsListWithPostEnabled, false
                ), IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT);

                break;

            case R.id.ibClear:
                // Clearing the text fires onTextChanged, which hides the clear button and reloads
                // the unsearched list, so nothing else is needed here.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;

            case R.id.btnLatestNews:
                // Reloads the group and then the whole chain (tags, list, posting state), which
                // brings in the posts counted by the summary event.
                getGroupByIdApi();
                break;
        }
    }

    /**
     * groupObject is null on first creation and after onUserLoggedInFromGuestEvent, so both cases
     * fetch the group; the rest re-creates the adapter and listeners.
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
     * Reached once the group is loaded and the user is a member, admin, or has just joined. Tags
     * are requested first because their callback starts the list load and the create-post setup.
     */
    final void setupUI() {
        this.btnLatestNews.setVisibility(View.GONE);
        this.callGetTagsApi();

        // Scheduled mode skips the seen bookkeeping; the normal feed clears unseen counters and
        // scrolls to the top when rows already exist.
        if (isShowingScheduledPost) {
            setupScheduledPostsActivity();

        } else {
            this.checkUnSeenAnnouncement();
            if (adapter != null && adapter.getItemCount() > 0) {
                rvAnnouncements.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Asks only for the number of pending scheduled posts when the user can post in the normal
     * feed. The row's click listener opens ScheduledPostsActivity with request code 1190, whose
     * result is handled in onActivityResult.
     */
    private void setUpScheduledPostsRow() {
        if (isPostingEnable && !isShowingScheduledPost) {
            callGetScheduledAnnouncementApi(true);
        }
        llScheduledPostsView.setOnClickListener(v -> {
            Intent i = new Intent(mBaseActivity, ScheduledPostsActivity.class);
            i.putExtra("groupObject", groupObject);
            i.putExtra("isShowingScheduledPost", true);
            startActivityForResult(i, 1190);
        });
    }

    /**
     * Hides the search bar, scheduled row and create-post button, then makes the adapter draw
     * scheduled-post rows; the adapter check covers calls made before setupAdapter.
     */
    private void setupScheduledPostsActivity() {

        llSearchView.setVisibility(View.GONE);
        llScheduledPostsView.setVisibility(View.GONE);
        flCreatePost.setVisibility(View.GONE);

        if (adapter != null) {
            adapter.setViewTypeScheduledPosts(true);
        }
    }

    /**
     * Clears the button tag first; a non-null tag later means post-enabled sub-groups exist, and
     * the editors read it to decide whether to pass that list.
     */
    private void setupCreatePostButtonView() {
        btnCreatePost.setTag(null);

        MutableLiveData<ArrayList<Member>> subGroupsMutableLiveData = new MutableLiveData<>();
        // The sub-groups arrive through subGroupsMutableLiveData observed below, not through the
        // callback passed here.
        GroupsManager.getInstance().getSubGroupsByParentGroupId(groupObject.Idenedi, true,
                subGroupsMutableLiveData, (serviceType, exception1, data) -> {

                });

        // The observer is tied to this fragment's lifecycle. A new live data and observer are made
        // on every call, which happens after every tags load.
        subGroupsMutableLiveData.observe(FeedsTabFragment.this, arrayList -> {
            // && binds tighter than ||, so posting is allowed for status "admin" in any case, or
            // when settings allow any member to post and the status equals "Member" exactly.
            // Example: "ADMIN" gives true; "member" with the setting on gives false because that
            // second test is case-sensitive.
            isPostingEnable = groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") ||
                    groupObject.GroupSettings != null && groupObject.GroupSettings.isAnyMemberCanPostAnnouncement() && groupObject.GroupMembershipStatus.equals("Member");

            // Any post-enabled sub-group turns posting on even for plain members, stores the list
            // as the button tag and rechecks the filter view, since the selection may now match a
            // sub-group.
            if (arrayList != null && arrayList.size() > 0) {
                subGroupsListWithPostEnabled = new ArrayList<>();
                subGroupsListWithPostEnabled.addAll(arrayList);

                if (subGroupsListWithPostEnabled.size() > 0) {
                    isPostingEnable = true;
                    btnCreatePost.setTag(subGroupsListWithPostEnabled);
                    checkAndUpdateFilterView();
                }
            }

            // Both posting buttons are hidden and then shown again only for feedType 1 outside
            // scheduled mode.
            flCreatePost.setVisibility(View.GONE);
            btnEmptyPostAnnouncement.setVisibility(View.GONE);

            if (isPostingEnable && !isShowingScheduledPost) {
                if (feedType == 1) {
                    flCreatePost.setVisibility(View.VISIBLE);
                    btnEmptyPostAnnouncement.setVisibility(View.VISIBLE);
                }
            }
            // Runs inside the observer because setUpScheduledPostsRow reads isPostingEnable, which
            // is only final once the sub-groups are known.
            setUpScheduledPostsRow();
        });

        // Opens the editor with request code 1157; onActivityResult keeps the returned post and
        // reloads the feed.
        btnCreatePost.setOnClickListener(v -> {
                    Intent i = new Intent(mBaseActivity, CreatePostActivity.class);
                    i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                    i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                    if (btnCreatePost.getTag() != null) {
                        i.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, subGroupsListWithPostEnabled);
                    }
                    startActivityForResult(i, 1157);
                }
        );
    }

    /**
     * Builds the options sheet for a scheduled post; GroupsManager reports which option was
     * picked.
     */
    @SuppressLint("InflateParams")
    private void showScheduledPostOptions(AnnouncementData announcementData) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_scheduled_post_options, null);
        GroupsManager.getInstance().showOptionsBottomSheet(dialogView, mBaseActivity, type -> {
            switch (type) {
                case POST_NOW:
                    callScheduledPostNowApi(announcementData);
                    break;
                case EDIT:
                    // A post with a schedule date is first turned into a draft by
                    // callScheduledSaveAsDraftOrDelete, whose success opens the editor; without a
                    // date the editor is opened directly below, with request code 1158.
                    if (!CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
                        callScheduledSaveAsDraftOrDelete(announcementData, true);
                        break;
                    }
                    Intent i = new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class);
                    i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                    i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                    i.putExtra("isEdit", true);
                    i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                    if (btnCreatePost.getTag() != null) {
                        i.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, subGroupsListWithPostEnabled);
                    }
                    startActivityForResult(i, 1158);
                    break;
                case DELETE:
                    showDeleteAnnouncementDialog(announcementData);
                    break;
            }
        });
    }

    /**
     * Confirms deletion. Positive in scheduled mode deletes the scheduled post through
     * callScheduledSaveAsDraftOrDelete with false, otherwise callDeletePostApi runs; the dialog is
     * dismissed after either button.
     */
    private void showDeleteAnnouncementDialog(final AnnouncementData announcementData) {
        this.commonActions.showMaterialErrorDialog(
                this.commonActions.getResourceString(R.string.dialog_title_delete_post),
                this.commonActions.getResourceString(R.string.dialog_msg_delete_post),
                this.commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                this.commonActions.getResourceString(R.string.dialog_btn_negative_cancel),
                (dialog, which) -> {
                    switch (which) {
                        case POSITIVE:
                            if (isShowingScheduledPost) {
                                callScheduledSaveAsDraftOrDelete(announcementData, false);
                                break;
                            }
                            callDeletePostApi(announcementData);
                            break;
                        case NEGATIVE:
                            break;
                    }
                    dialog.dismiss();
                });
    }

    private void callDeletePostApi(final AnnouncementData announcementData) {
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> pullToRefresh());
    }

    /**
     * Offline, the spinner is just stopped. In group-tag mode only the list reloads, posted 500 ms
     * later on a Handler bound to this thread's looper; otherwise getGroupByIdApi reloads the
     * group and then the whole chain.
     */
    private void pullToRefresh() {
        if (mBaseActivity.isNetworkConnected) {
            mSwipeRefreshLayout.setRefreshing(true);
            isLoadMore = false;
            if (isGroupTag) {
                new Handler().postDelayed(() -> getRefreshedAnnouncement(), 500);
            } else {
                after = "";
                getGroupByIdApi();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A stored unseen count above zero is reset to 0, saved, and its last notification is cleared.
     * The server is then told the feed was seen whether or not a stored count existed.
     */
    private void checkUnSeenAnnouncement() {
        UnSeenAnnouncementData data = preferencesHelper.getObjectByClass(
                IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, UnSeenAnnouncementData.class);

        if (data != null && data.getUnSeenAnnouncementCount() > 0) {
            data.setUnSeenAnnouncementCount(0);
            preferencesHelper.saveObject(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, data);

            PushNotificationsManager.getInstance().clearNotificationById(data.getLastNotificationId());
        }
        callPostSeenAnnouncement();
    }

    /**
     * The hint is a format string filled with screenTitle, so initViews must have run.
     */
    private void setupSearchView() {
        etSearch.setHint(String.format(commonActions.getResourceString(R.string.hint_news_search), screenTitle));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline the typed text is ignored and searchValue keeps its old value.
                if (!mBaseActivity.isNetworkConnected) {
                    return;
                }
                // Each change starts a request at once, with no delay. A non-empty query cancels
                // requests tagged 78, the same value callSearchAnnouncementsApi passes to its
                // search request and checks as serviceType, then restarts paging at skip 0.
                searchValue = s.toString();
                // An empty query goes through getRefreshedAnnouncement, which also resets paging
                // and rechecks the filter view.
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                    getRefreshedAnnouncement();
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    NetworkManager.getInstance().cancelRequestByTag(78);
                    isLoadMore = false;
                    setupLoadMore();
                    skip = 0;
                    callSearchAnnouncementsApi(searchValue);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    /**
     * Creates the adapter and wires its row callbacks to screens, API calls, downloads and shares.
     */
    private void setupAdapter() {
        adapter = new AnnouncementsRecyclerAdapter(mBaseActivity, new AnnouncementsRecyclerAdapter.AdapterListener() {
            @Override
            public void onTechnadoptAttachmentClicked(Object item) {
                GroupsManager.getInstance().onTechnadoptAttachmentClicked(mBaseActivity, item);
            }

            @Override
            public void onLinkClicked(String url) {
                GroupsManager.getInstance().onLinkClicked(url, mBaseActivity);
            }

            // Opens post details with request code 1158, passing the search and filter state;
            // onActivityResult applies the returned post or tags.
            @Override
            public void onRowClicked(final int position, final AnnouncementData announcementData) {
                Intent i = new Intent(mBaseActivity, PostDetailsActivity.class);
                i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                i.putExtra("searchValue", searchValue);

                i.putExtra("position", position);
                i.putExtra("isFilterApplied", isFilterApplied());
                i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                mBaseActivity.startActivityForResult(i, 1158);
            }

            @Override
            public void onShareClicked(final int position, final AnnouncementData announcementData) {
                // Guests are sent to login instead of seeing the share sheet; like and follow
                // handle guests the same way.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Instagram is offered only when the app is installed and the post has an
                    // image: a non-empty social meta image URL, or a first attachment of type
                    // "image/jpeg". Example: installed app with a single PNG attachment and no
                    // meta image hides the option.
                    boolean shouldShowInstagram = CommonObjects.isInstgramAppInstalled() &&
                            ((announcementData.getSocialMetaData() != null
                                    && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getImageUrl())) ||
                                    (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0
                                            && announcementData.getAttachedFiles().get(0).getContentType().equals("image/jpeg")));
                    showSocialShareActionSheet(announcementData, shouldShowInstagram);
                }
            }


            @Override
            public void onLikeClicked(final int position, final AnnouncementData announcementData) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Toggles: an unliked post is liked, a liked post is unliked; the local count
                    // changes only after the server succeeds.
                    if (!announcementData.isLikedByMe()) {
                        callLikeApi(position, announcementData);
                    } else {
                        callDisLikeApi(position, announcementData);
                    }
                }
            }

            @Override
            public void onCommentClicked(final int position, final AnnouncementData announcementData) {
                Intent i = new Intent(mBaseActivity, PostDetailsActivity.class);
                i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                i.putExtra("groupObject", groupObject);
                i.putExtra("searchValue", searchValue);
                i.putExtra("onCommentClicked", true);

                i.putExtra("position", position);
                i.putExtra("isFilterApplied", isFilterApplied());
                i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                mBaseActivity.startActivityForResult(i, 1158);
            }

            @Override
            public void onOptionsClicked(final int position, final AnnouncementData announcementData) {

            }

            @Override
            public void onFollowClicked(final int position, final AnnouncementData announcementData) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    // Passes the opposite of the current follow state, so the call asks for the
                    // new state.
                    callFollowUnFollowApi(position, announcementData, !announcementData.isListenedByMe());
                }
            }

            @Override
            public void onAttachmentClicked(final int position, final AnnouncementData announcementData) {
                // Several attachments open the details screen (nothing happens in scheduled mode);
                // a single attachment is handled by its content type below.
                if (announcementData.getAttachedFiles().size() > 1) {
                    if (isShowingScheduledPost) {
                        return;
                    }
                    Intent i = new Intent(mBaseActivity, PostDetailsActivity.class);
                    i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                    i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                    i.putExtra("searchValue", searchValue);

                    i.putExtra("position", position);
                    i.putExtra("isFilterApplied", isFilterApplied());
                    i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                    mBaseActivity.startActivityForResult(i, 1158);
                } else {
                    Attachment networkAttachments = announcementData.getAttachedFiles().get(0);
                    switch (networkAttachments.getContentType()) {
                        case "image/jpeg":
                            Intent intent = new Intent(mBaseActivity, ImageViewActivity.class);
                            intent.putExtra(IdenediEnums.KEY_IMAGE_URL, networkAttachments.getDownloadUrl());
                            startActivity(intent);
                            break;
                        // A video already on disk plays from its local path, and the remote URL is
                        // passed for sharing; otherwise the download is resumed or queued.
                        case "video/mp4":
                            if (networkAttachments.isFileExistLocally()) {
                                Intent i = new Intent(mBaseActivity, VideoPlayerActivity.class);
                                i.putExtra("videoUrl", networkAttachments.getFileStreamPath().getAbsolutePath());
                                i.putExtra("videoShareUrl", networkAttachments.getDownloadUrl());
                                startActivity(i);
                            } else {
                                if (networkAttachments.download != null) {
                                    // A download that is downloading or paused is resumed; any
                                    // other status, or no download at all, queues a new request.
                                    switch (networkAttachments.download.getStatus()) {
                                        case DOWNLOADING:
                                            FetchManager.getInstance().resume(networkAttachments.download.getId());
                                            break;
                                        case PAUSED:
                                            FetchManager.getInstance().resume(networkAttachments.download.getId());
                                            break;
                                        default:
                                            // queue a download request grouped under this group
                                            Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), networkAttachments.getDownloadUrl(), networkAttachments.getFileStreamPath().getPath());
                                            FetchManager.getInstance().enqueueRequest(request);
                                            break;
                                    }
                                } else {
                                    Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), networkAttachments.getDownloadUrl(), networkAttachments.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                }
                            }
                            break;

                        // Other types open a local file with an external app; missing files go
                        // through the same resume-or-queue logic as videos.
                        default:
                            if (networkAttachments.isFileExistLocally()) {
                                CommonObjects.openFile(mBaseActivity, networkAttachments.getFileStreamPath());
                            } else {
                                if (networkAttachments.download != null) {
                                    switch (networkAttachments.download.getStatus()) {
                                        case DOWNLOADING:
                                            FetchManager.getInstance().resume(networkAttachments.download.getId());
                                            break;
                                        case PAUSED:
                                            FetchManager.getInstance().resume(networkAttachments.download.getId());
                                            break;
                                        default:
                                            Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), networkAttachments.getDownloadUrl(), networkAttachments.getFileStreamPath().getPath());
                                            FetchManager.getInstance().enqueueRequest(request);
                                            break;
                                    }
                                } else {
                                    Request request = FetchManager.getInstance().getRequestByGroup(groupObject.Idenedi.hashCode(), networkAttachments.getDownloadUrl(), networkAttachments.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                }
                            }
                            break;
                    }
                }
            }


            // socialType 0, 1 and 2 choose Facebook, LinkedIn and Twitter; other values do
            // nothing.
            @Override
            public void onSocialShareClicked(final int position, final AnnouncementData announcementData, final int socialType) {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS);
                } else {
                    switch (socialType) {
                        case 0:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, announcementData);
                            break;
                        case 1:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, announcementData);
                            break;
                        case 2:
                            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, announcementData);
                            break;
                    }
                }
            }

            @Override
            public void onScheduledPostOptionsClicked(final int position, final AnnouncementData announcementData) {
                showScheduledPostOptions(announcementData);
            }
        });

        // makePublic and editmetadata both open the metadata editor without a visibility call,
        // makePrivate calls the visibility API with false, and sendToTop calls postSendToTop;
        // unknown statuses are ignored.
        adapter.setOnPrivatePublicClickListener((status, data) -> {
            if (status.equalsIgnoreCase("makePublic")) {
                callMetaDataScreen(data);
            } else if (status.equalsIgnoreCase("makePrivate")) {
                updatePrivatePublicVisibility(data.getInstanceId(), false, data);

            } else if (status.equalsIgnoreCase("editmetadata")) {
                callMetaDataScreen(data);
            } else if (status.equalsIgnoreCase("sendToTop")) {

                postSendToTop(data);
            }
        });
        // Kept in a field because setupLoadMore pages with it and the 1157 result scrolls with it.
        linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        rvAnnouncements.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvAnnouncements.getItemAnimator()).setSupportsChangeAnimations(false);

        // RecyclerView calls onChanged only for notifyDataSetChanged, so item-range notifications
        // do not rerun checkAdapterEmpty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkAdapterEmpty();
            }
        });
        // The header engagement card is added outside the StemeXe flavor for users who are not
        // support users; a guest tapping it is sent to login, others open a support agent chat.
        if (!AndroidApplication.Companion.isStemeXeAppFlavor() && !UserConfig.getInstance().isSupportUserLogIn()) {
            adapter.setShowHeader(true);
            adapter.setEngagementCardClickListener(() -> {
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    ChatManager.getInstance().openSupportAgentChatDirectly(mBaseActivity);
                }
            });

        }
        rvAnnouncements.setAdapter(adapter);

    }

    /**
     * Opens the editor in edit and metadata mode with request code 1158; the sub-group list is
     * passed only when the create-post button tag was set.
     */
    private void callMetaDataScreen(AnnouncementData data) {
        Intent i = new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class);
        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, data);
        i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
        i.putExtra("isEdit", true);

        i.putExtra("iseditMetadata", true);
        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
        if (btnCreatePost.getTag() != null) {
            i.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, subGroupsListWithPostEnabled);
        }
        startActivityForResult(i, 1158);
    }

    /**
     * Resets to the content view, then picks one of two empty states when the adapter holds no
     * rows. The post-announcement view appears only for an unfiltered, unsearched normal feed with
     * the scheduled row hidden and outside group-tag mode; any other empty case shows the banner.
     */
    private void checkAdapterEmpty() {
        llContentView.setVisibility(View.VISIBLE);
        llPostAnnouncementEmptyView.setVisibility(View.GONE);

        if (adapter != null && adapter.getObjectList().size() == 0) {
            if (!isShowingScheduledPost && llScheduledPostsView.getVisibility() == View.GONE &&
                    (selectedFilteredTagIds == null || selectedFilteredTagIds.size() == 0) &&
                    CommonObjects.testEmpty(searchValue) && !isGroupTag) {

                llContentView.setVisibility(View.GONE);
                llPostAnnouncementEmptyView.setVisibility(View.VISIBLE);
                tvFeedEmptyMessage.setText(String.format(commonActions.getResourceString(R.string.label_empty_view_feed_message), screenTitle));
                btnEmptyPostAnnouncement.setOnClickListener(v -> btnCreatePost.performClick());

                return;
            }

            // Banner text is chosen by precedence: a non-empty search overrides the filter texts,
            // which override the default. Example: filter chosen and query "abc" gives the
            // no-result-found strings.
            llEmptyView.setVisibility(View.VISIBLE);
            ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_state));
            tvEmptyMsg.setVisibility(View.VISIBLE);
            tvEmptyDesc.setVisibility(View.GONE);

            tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_data_found));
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
            llEmptyView.setVisibility(View.GONE);
        }
    }

    LinearLayoutManager linearLayoutManager;

    /**
     * Registers a scroll listener that asks for the next page near the list's end; it is called
     * after each full list refresh and after each new search query.
     */
    private void setupLoadMore() {

        rvAnnouncements.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Paging needs the network, no page already loading, and at least one row. skip
                // advances by top: 0, then 20, then 40 after two pages.
                if (mBaseActivity.isNetworkConnected && !isLoadMore) {
                    isLoadMore = true;
                    if (adapter.getItemCount() > 0) {
                        skip += top;
                        callSearchAnnouncementsApi(searchValue);
                    }
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });

    }


    /**
     * Removing a chip: when the chip is the current sub-group, group-tag mode ends and GROUP_ID
     * returns to the default. The selection is de-duplicated through a HashSet, so order may
     * change, then the chip id is removed and the list reloads.
     */
    private void setupSelectedFiltersAdapter() {

        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(item -> {

            if (GROUP_ID.equalsIgnoreCase(item.getId())) {
                isGroupTag = false;
                GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
            }

            Set<String> hs = new HashSet<>();
            // Example: [t1, g2, t1] becomes a set of two ids; removing t1 leaves [g2], while
            // without the de-duplication List.remove would drop only the first t1.
            hs.addAll(selectedFilteredTagIds);
            selectedFilteredTagIds.clear();
            selectedFilteredTagIds.addAll(hs);

            selectedFilteredTagIds.remove(item.getId());
            getRefreshedAnnouncement();
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    /**
     * Resets the filter icon and chip row, then validates the selection. If no selected id matches
     * a known tag or sub-group, the selection is emptied and the gray icon stays; otherwise the
     * icon turns green and chips are rebuilt, tags first and sub-groups after.
     */
    private void checkAndUpdateFilterView() {
        ivFilterActiveIndicator.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_gray));

        if (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0) {
            boolean isValidSubGroupFound = false;

            if (announcementsTagsArrayList != null) {
                for (AnnouncementTag tag : announcementsTagsArrayList) {
                    if (selectedFilteredTagIds.contains(tag.getInstanceId())) {
                        isValidSubGroupFound = true;
                        break;
                    }
                }
            }
            if (groupTagsArrayList != null) {
                for (Member tag : groupTagsArrayList) {
                    if (selectedFilteredTagIds.contains(tag.getIdenedi())) {
                        isValidSubGroupFound = true;
                        break;
                    }
                }
            }

            if (!isValidSubGroupFound) {
                selectedFilteredTagIds.clear();
                return;
            }

            ibFilter.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_filter_green));

            List<FilterItem> filterItemList = new ArrayList<>();

            if (announcementsTagsArrayList != null) {
                for (AnnouncementTag announcementTag : announcementsTagsArrayList) {
                    if (selectedFilteredTagIds.contains(announcementTag.getInstanceId())) {
                        // Ids matching neither list, such as "Public" or the default group id, get
                        // no chip; sub-group chips are labelled with the profile first name.
                        filterItemList.add(new FilterItem("Tags", announcementTag.getInstanceId(), announcementTag.getName()));
                    }
                }
            }

            if (groupTagsArrayList != null) {
                for (Member subGroup : groupTagsArrayList) {
                    if (selectedFilteredTagIds.contains(subGroup.getIdenedi())) {
                        filterItemList.add(new FilterItem("Tags", subGroup.getIdenedi(), subGroup.getProfile().getFirstName()));
                    }
                }
            }
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(filterItemList);
        }
    }

    //region Social Share

    @SuppressLint("InflateParams")
    private void showSocialShareActionSheet(AnnouncementData announcementData, boolean shouldShowInstagramOption) {
        // The sheet's container background is made transparent so the inflated layout's own
        // background shows.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mBaseActivity);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        mBottomSheetDialog.setContentView(dialogView);
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // Already-shared labels are shown only for public posts, one per medium found in
        // getSharedByMeOn.
        if (announcementData.isPublic()) {
            for (AnnouncementData.SocialMediaType socialMediaType : announcementData.getSharedByMeOn()) {
                switch (socialMediaType) {
                    case Facebook:
                        dialogView.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                        break;
                    case Twitter:
                        dialogView.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                        break;
                    case LinkedIn:
                        dialogView.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                        break;
                    case Instagram:
                        dialogView.findViewById(R.id.tvAlreadySharedInstagram).setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
        // The Instagram button is hidden first and shown only when the caller found an image and
        // the app.
        dialogView.findViewById(R.id.btnInstagram).setVisibility(View.GONE);
        if (shouldShowInstagramOption) {
            dialogView.findViewById(R.id.btnInstagram).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.btnInstagram).setOnClickListener(v -> {
                createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.INSTAGRAM, announcementData);
                mBottomSheetDialog.dismiss();
            });
        }
        dialogView.findViewById(R.id.btnFb).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, announcementData);
            mBottomSheetDialog.dismiss();
        });
        dialogView.findViewById(R.id.btnLinkedIn).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, announcementData);
            mBottomSheetDialog.dismiss();
        });
        dialogView.findViewById(R.id.btnTwitter).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, announcementData);
            mBottomSheetDialog.dismiss();
        });

        // Every option builds a dynamic link for its medium and dismisses the sheet; the medium
        // decides in createDynamicLinkByMedium what happens with the link.
        dialogView.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.btnShareInStemeXe).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, announcementData);
            mBottomSheetDialog.dismiss();
        });

        dialogView.findViewById(R.id.btnMore).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, announcementData);
            mBottomSheetDialog.dismiss();
        });

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        mBottomSheetDialog.show();
    }


    /**
     * Builds the post's public link from the group name, group id and post id, fetches title,
     * description and image for the link preview, then asks Firebase for a short dynamic link.
     * Title and description must be present, as requireNonNull throws otherwise; progress is shown
     * until the short-link callback answers.
     */
    private void createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium medium, final AnnouncementData announcementData) {
        String socialMediaPostLink = commonActions.getFormattedPublicAnnouncementShareLink(groupObject.getProfile().getFullName(), groupObject.Idenedi, announcementData.getInstanceId());

        showProgress();
        GroupsManager.getInstance().getMetaDataForAnnouncementPost(announcementData, hashMap -> {
            DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(Objects.requireNonNull(hashMap.get("title")))
                    .setDescription(Objects.requireNonNull(hashMap.get("description")))
                    .setImageUrl(Uri.parse(hashMap.get("imageUrl"))).build();

            FireBaseManager.getInstance().generateDynamicShortLinkBySource(socialMediaPostLink,
                    socialMetaTagParameters, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT,
                    medium, new FireBaseManager.DynamicLinkGenerationListener() {
                        @Override
                        public void onShortLinkSuccess(final String shortLink) {
                            hideProgress();
                            // CHAT and OTHER are handled here; the social media are passed to
                            // onSocialShareClicked as codes 0, 1, 2 and 5.
                            switch (medium) {

                                case CHAT:
                                    // Message text is the post text rendered to plain text,
                                    // replaced by the "Other" share message when one is stored,
                                    // and the short link goes on a new line. Example: "Hello" and
                                    // link L give "Hello\nL"; no text gives "\nL".
                                    String messageStr = "";
                                    if (!CommonObjects.testEmpty(announcementData.getMessage())) {
                                        messageStr = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString();
                                    }

                                    if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                                        messageStr = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                                    }

                                    final String messageToOpen = (!CommonObjects.testEmpty(messageStr) ? messageStr : "") + "\n" + shortLink;
                                    ChatManager.getInstance().openConversationListForSharing(mBaseActivity, messageToOpen, "feed");
                                    // The link, medium, source and post id are written to
                                    // Firestore for link tracking.
                                    Map<String, Object> logoutMap = new HashMap<>();
                                    logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                                    logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.CHAT.medium);
                                    logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                                    logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                                    FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(logoutMap);
                                    break;
                                case OTHER:
                                    String messageStr2 = "";
                                    if (!CommonObjects.testEmpty(announcementData.getMessage())) {
                                        messageStr2 = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString();
                                    }

                                    if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                                        messageStr2 = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                                    }
                                    final String messageToOpen2 = (!CommonObjects.testEmpty(messageStr2) ? messageStr2 : "") + "\n" + shortLink;
                                    // OTHER sends the same message through a system share intent
                                    // with the news share subject.
                                    startActivity(IntentUtils.shareText(commonActions.getResourceString(R.string.news_share_subject), messageToOpen2));
                                    Map<String, Object> logoutMap2 = new HashMap<>();
                                    logoutMap2.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                                    logoutMap2.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.OTHER.medium);
                                    logoutMap2.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                                    logoutMap2.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                                    FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(logoutMap2);
                                    break;
                                case FACEBOOK:
                                    onSocialShareClicked(announcementData, 0, shortLink);
                                    break;
                                case LINKED_IN:
                                    onSocialShareClicked(announcementData, 1, shortLink);
                                    break;
                                case TWITTER:
                                    onSocialShareClicked(announcementData, 2, shortLink);
                                    break;
                                case INSTAGRAM:
                                    onSocialShareClicked(announcementData, 5, shortLink);
                                    break;
                            }
                        }

                        @Override
                        public void onFailed() {
                            hideProgress();
                            ToastUtils.showToast(FacebookSdk.getApplicationContext(), "Error occurred while creating Invite URL. ");
                        }
                    });
        });

    }

    /**
     * Created on first LinkedIn share and kept so onActivityResult can forward its sign-in result;
     * null until then.
     */
    private LinkedInHelper mLinkedInHelper;
    /**
     * Created in onActivityCreated; its callback is registered again for each Facebook share.
     */
    private ShareDialog mFacebookShareDialog;

    /**
     * socialType 0 is Facebook, 1 LinkedIn, 2 Twitter and 5 Instagram, matching the codes
     * createDynamicLinkByMedium passes. The default message is the post text as plain text.
     */
    private void onSocialShareClicked(final AnnouncementData announcementData, final int socialType, String shortLink) {
        String message = "";
        if (!CommonObjects.testEmpty(announcementData.getMessage())) {
            message = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString();
        }
        final String announcementShareLink = shortLink;

        switch (socialType) {
            case 0:
                // A non-empty Facebook-specific share message replaces the post text as the quote.
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Facebook.name()) &&
                        !CommonObjects.testEmpty(announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name()))) {
                    message = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name());
                }
                final String messFB = !CommonObjects.testEmpty(message) ? message : "";
                // The post's tags are turned into the hashtag attached to the share.
                String hashTags = GroupsManager.getInstance().getAnnouncementsTagsAsHashTags(announcementsTagsArrayList, announcementData);

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(announcementShareLink)).setQuote(messFB)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTags).build())
                        .build();

                // The Facebook result reaches this callback through mFacebookCallbackManager,
                // which onActivityResult feeds. Toasts need isAdded because the result can arrive
                // after the fragment is detached.
                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_success));
                        }
                        // The server is told only the first time; callUpdateShareOnSocialMediaAli
                        // adds Facebook to the post's shared list on success, so later shares skip
                        // the call.
                        if (!announcementData.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Facebook)) {
                            callUpdateShareOnSocialMediaAli(announcementData, AnnouncementData.SocialMediaType.Facebook, announcementShareLink);
                        }

                    }

                    @Override
                    public void onCancel() {
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_cancel));
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                        if (isAdded()) {
                            ToastUtils.showToast(mBaseActivity, getString(R.string.facebook_share_unable));
                        }
                    }
                });
                mFacebookShareDialog.show(content);

                break;
            case 1:
                // The composer writes and posts the LinkedIn message; its listener records the
                // share with the same short link.
                SocialShareMessageComposerDialogFragment socialShareMessageComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageComposer.setGroupObject(groupObject);
                socialShareMessageComposer.setAnnouncementData(announcementData);
                socialShareMessageComposer.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                socialShareMessageComposer.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                socialShareMessageComposer.setShareLink(announcementShareLink);
                socialShareMessageComposer.setSocialShareListener((announcementData1, socialMediaType) -> callUpdateShareOnSocialMediaAli(announcementData1, socialMediaType, announcementShareLink));

                mLinkedInHelper = new LinkedInHelper(mBaseActivity, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInSuccess(String accessToken) {
                        // do nothing
                    }

                    @Override
                    public void onLinkedInSignInFail() {
                        mBaseActivity.hideProgress();
                        Toast.makeText(mBaseActivity, getString(R.string.linked_in_signedIn_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser linkedInUser) {
                        mBaseActivity.hideProgress();
                        socialShareMessageComposer.show(getChildFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean shareResponseBean) {
                        // do nothing
                    }

                    @Override
                    public void onLinkedInShareFailed(String error) {
                        // do nothing
                    }
                });
                // With an active session the composer opens at once; otherwise the old session is
                // logged out and sign-in starts with progress shown, and the composer opens when
                // onLinkedInProfileReceived fires. Sign-in failure hides progress and shows a
                // toast.
                if (mLinkedInHelper.isSessionActive()) {
                    socialShareMessageComposer.show(getChildFragmentManager(), "");

                } else {
                    mBaseActivity.showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }
                break;
            case 2:
                //Twitter
                SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageTwitterComposer.setGroupObject(groupObject);
                socialShareMessageTwitterComposer.setAnnouncementData(announcementData);
                socialShareMessageTwitterComposer.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(announcementShareLink);
                socialShareMessageTwitterComposer.setSocialShareListener((announcementData1, socialMediaType) -> callUpdateShareOnSocialMediaAli(announcementData1, socialMediaType, announcementShareLink));

                mTwitterInHelper = new TwitterHelper(mBaseActivity, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.twitter_signed_in_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        hideProgress();
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.twitter_signedIn_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {
                        socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                    }
                });
                // With an active session the composer opens now; otherwise sign-in runs and
                // onTwitterProfileReceived opens it.
                if (mTwitterInHelper.isSessionActive()) {
                    socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();

                }
                break;
            case 5:
                // GroupsManager shares the image; its callback records an Instagram share only
                // when none was recorded before.
                GroupsManager.getInstance().sharePostImageOnInstagram(mBaseActivity, announcementData, announcementShareLink, () -> {
                    if (!announcementData.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Instagram)) {
                        callUpdateShareOnSocialMediaAli(announcementData, AnnouncementData.SocialMediaType.Instagram, announcementShareLink);
                    }
                });
                break;
        }
    }

    /**
     * Records the share on the server using the composite group id from getFinalGroupId. On
     * success the medium joins the post's shared list, the row redraws, the social score updates,
     * and the share is logged to Firestore; Instagram and Other are logged with an empty medium.
     */
    private void callUpdateShareOnSocialMediaAli(AnnouncementData announcementData, final AnnouncementData.SocialMediaType socialMediaType, String shortLink) {
        PutGroupAnnouncementSharedOnNetworkRequest networkRequest = new PutGroupAnnouncementSharedOnNetworkRequest(138, getFinalGroupId(announcementData), announcementData.getInstanceId(), socialMediaType);
        showProgress();
        NetworkManager.getInstance().execute(networkRequest, ((serviceType, exception, data) -> {
            hideProgress();
            if (exception != null) {
                showGeneralErrorDialog();
            } else {
                announcementData.getSharedByMeOn().add(socialMediaType);
                adapter.updateObjectByData(announcementData);
                GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);

                Map<String, Object> logoutMap = new HashMap<>();
                String medium = "";
                switch (socialMediaType) {
                    case Facebook:
                        medium = FireBaseManager.DynamicLinkMedium.FACEBOOK.medium;
                        break;
                    case Instagram:
                        medium = "";
                        break;
                    case LinkedIn:
                        medium = FireBaseManager.DynamicLinkMedium.LINKED_IN.medium;
                        break;
                    case Twitter:
                        medium = FireBaseManager.DynamicLinkMedium.TWITTER.medium;
                        break;
                    case Other:
                        break;
                }
                logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                logoutMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium);
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(logoutMap);

            }
        }));
    }

    //endregion
    // region Get Summery, Announcement Tags, Announcement Listing APIs


    /**
     * API call
     */
    final void getGroupByIdApi() {
        // The latest-news button is hidden and an empty badge count is posted for the NEWS tab
        // before the group is fetched, since the reload brings in the new posts.
        this.btnLatestNews.setVisibility(View.GONE);
        BusProvider.bus().post(new MainTabsBadgeCountUpdateEvent("", MainTabsViewPagerItem.MainTabType.NEWS));
        UserNetworkRequest getMemberRequest = new UserNetworkRequest(24, GROUP_ID);
        mSwipeRefreshLayout.setRefreshing(true);

        NetworkManager.getInstance().execute(getMemberRequest, (serviceType, exception, data) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (exception != null) {
                AppLogger.INSTANCE.e("Get Group Id", "Error while syncing syncMemberByIdenedi");
                exception.printStackTrace();
                showGeneralErrorDialog();
                checkAdapterEmpty();
            } else {
                // Members and admins go straight to setupUI. Other statuses: in the StemeXe flavor
                // a pending request shows a membership message and stops; one specific identity
                // skips joining; anyone else is joined first and setupUI runs on success.
                Member member = (Member) data;
                if (member != null) {
                    groupObject = member;
                    GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                    // The adapter receives the group before any list is loaded, so rows built
                    // later can use it.
                    adapter.setGroupObject(groupObject);

                    if (!groupObject.GroupMembershipStatus.equalsIgnoreCase("member")
                            && !groupObject.GroupMembershipStatus.equalsIgnoreCase("admin")) {

                        if (AndroidApplication.Companion.isStemeXeAppFlavor() &&
                                groupObject.GroupMembershipStatus.equalsIgnoreCase("RequestPending")) {
                            GroupsManager.getInstance().showMemberShipRequiredMessage(mBaseActivity);
                            return;
                        }

                        if (UserConfig.getInstance().getIdentity().equalsIgnoreCase("IHT26108500WE")) {
                            setupUI();
                        } else {
                            // Join failure shows the error and recomputes the empty state; the
                            // mBaseActivity check guards a callback that may come after the host
                            // is gone.
                            GroupsManager.getInstance().postJoinGroupApi(groupObject.Idenedi, "", "", (position, e, response) -> {
                                if (e == null) {
                                    setupUI();
                                } else if (mBaseActivity != null) {
                                    mBaseActivity.showError(e);
                                    checkAdapterEmpty();
                                }
                            });
                        }
                    } else {
                        setupUI();
                    }
                } else {
                    checkAdapterEmpty();
                }
            }
        });
    }

    /*region Get TAGS API*/
    private void callGetTagsApi() {

        // Offline, tags are not requested, so the list is not reloaded either.
        if (!mBaseActivity.isNetworkConnected) {
            return;
        }

        GetTagsNetworkRequest getTagsNetworkRequest = new GetTagsNetworkRequest(108, GROUP_ID);
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkManager.getInstance().execute(getTagsNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(final int serviceType, final Exception exception, final BaseNetworkResponseBean data) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (exception != null) {
                    // A failure during an unsearched or "*" search shows no dialog; other failures
                    // show a server error dialog when the fragment is attached.
                    if (!CommonObjects.testEmpty(searchValue) && searchValue.equals("*")) {
                        return;
                    }
                    if (isAdded()) {
                        commonActions.showMaterialErrorDialog("Error",
                                commonActions.getResourceString(R.string.error_message_failure_server),
                                commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                "");
                    }
                } else {
                    // The tag list is rebuilt from the response, empty when none came back. Both
                    // branches call getRefreshedAnnouncement, so the list loads after every
                    // successful tags call; the adapter then gets the tags and the create-post
                    // state is set up again.
                    if (data != null) {
                        AnnouncementTagsResponseBean result = (AnnouncementTagsResponseBean) data;
                        announcementsTagsArrayList = new ArrayList<>();

                        if (result.getAnnouncementTagsArrayList() != null && result.getAnnouncementTagsArrayList().size() > 0) {
                            announcementsTagsArrayList = new ArrayList<>(result.getAnnouncementTagsArrayList());
                            getRefreshedAnnouncement();
                        } else {
                            getRefreshedAnnouncement();
                        }
                        adapter.setAnnouncementTagsArrayList(announcementsTagsArrayList);

                        // Needs groupObject, which getGroupByIdApi sets before setupUI; the other
                        // callers of callGetTagsApi run after the group has loaded.
                        setupCreatePostButtonView();
                    }
                }

            }
        });

    }

    /*endregion*/

    /*region Get ANNoun API*/

    int top = 20;
    /**
     * The last text typed while online; used for searches, empty-state choice, and passed to
     * details screens.
     */
    private String searchValue = "";
    String after = "";
    /**
     * Offset of the first post to fetch; reset to 0 by every refresh and advanced by top on
     * load-more.
     */
    int skip = 0;

    private void callSearchAnnouncementsApi(final String search) {
        if (!mBaseActivity.isNetworkConnected) {
            return;
        }
        // Load-more shows the footer bar; a refresh uses the swipe spinner.
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // An empty query is sent as "*"; "news" is sent as typed.
        String searchTxt = CommonObjects.testEmpty(search) ? "*" : search;
        // Language follows the app language, "ar" or "en", and is left out when feedType is 1.
        String lang = GroupsManager.getInstance().isLanguageAr() ? "ar" : "en";

        if (feedType == 1) {
            lang = null;
        }
        // Tags are a de-duplicated copy of the selection. In group-tag mode GROUP_ID is dropped,
        // as it goes as the group parameter; otherwise "Public" is dropped and isPublic set.
        // Example: [t1, Public, t1] gives tags [t1] and isPublic true.
        isPublic = false;
        ArrayList<String> tags = new ArrayList<>();
        if (selectedFilteredTagIds != null) {
            tags.addAll(selectedFilteredTagIds);

            Set<String> hs = new HashSet<>();
            hs.addAll(tags);
            tags.clear();
            tags.addAll(hs);

            if (isGroupTag) {
                if (tags.contains(GROUP_ID)) tags.remove(GROUP_ID);
            } else {
                if (tags.contains("Public")) {
                    if (tags.contains("Public")) tags.remove("Public");
                    isPublic = true;
                }
            }
        }
        // Service type 78 is the value that the search watcher cancels by and that the callback
        // checks.
        GetGroupAnnouncementsBySearchNetworkRequest getGroupAnnouncementsRequest = new GetGroupAnnouncementsBySearchNetworkRequest(78,
                GROUP_ID, searchTxt, skip, tags, lang, isPublic, false);
        NetworkManager.getInstance().execute(getGroupAnnouncementsRequest, (serviceType, exception, data) -> {
            // Both progress indicators are cleared whatever the outcome.
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (exception == null) {
                if (serviceType == 78) {
                    if (data != null) {
                        AnnouncementResponseBean result = (AnnouncementResponseBean) data;
                        if (result.getAnnouncementDataArrayList() != null) {

                            // The adapter receives the current search and filter state with each
                            // page.
                            adapter.setSearchValue(searchValue);
                            adapter.setIsFilterApplied(isFilterApplied());
                            // Load-more appends the page and clears the paging flag; a refresh
                            // replaces the list and registers paging again.
                            if (isLoadMore) {
                                isLoadMore = false;
                                adapter.loadMore(result.getAnnouncementDataArrayList());
                            } else {
                                adapter.setRefreshList(result.getAnnouncementDataArrayList());
                                setupLoadMore();

                                // Downloads saved under this group's id hash are re-attached
                                // oldest first, and fetchListener starts receiving their updates.
                                if (groupObject != null) {
                                    FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                                        ArrayList<Download> sortedDownloads = new ArrayList<>(downloads);
                                        Collections.sort(sortedDownloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                                        for (Download download : sortedDownloads) {
                                            adapter.addDownload(download);
                                        }
                                    }).addListener(fetchListener);
                                }

                                // The newly created post is offered to the refreshed list and then
                                // forgotten.
                                if (newlyPostedAnnouncement != null) {
                                    adapter.checkAndAddAnnouncementData(newlyPostedAnnouncement);
                                    newlyPostedAnnouncement = null;
                                }
                            }
                        } else {
                            // A response without a list only redraws; checkAdapterEmpty below then
                            // decides the empty state.
                            adapter.notifyDataSetChanged();
                        }
                        checkAdapterEmpty();
                    }
                }

            }
        });
    }

    /*endregion*/

    private boolean isFilterApplied() {
        // A filter counts as applied when any id is selected or a search text exists.
        return (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0)
                || !CommonObjects.testEmpty(searchValue);
    }

    /**
     * Tells the server the feed was seen; on success the cached group's unseen counters drop to 0
     * and the group is stored again in GroupsManager. Failures are ignored.
     */
    private void callPostSeenAnnouncement() {
        PostGroupAnnouncementSeenNetworkRequest networkRequest = new PostGroupAnnouncementSeenNetworkRequest(86, GROUP_ID);
        NetworkManager.getInstance().execute(networkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(final int serviceType, final Exception exception, final BaseNetworkResponseBean data) {
                if (exception == null) {
                    if (serviceType == 86) {
                        if (groupObject != null) {
                            groupObject.UnseenAnnouncements = 0;
                            groupObject.UnseenPublicAnnouncements = 0;
                            GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                        }
                    }
                }
            }
        });
    }

    /**
     * Likes the post under its composite group id. Success marks it liked, adds one to the count,
     * redraws the row and updates the social score.
     */
    private void callLikeApi(final int pos, final AnnouncementData announcementData) {
        PutGroupAnnouncementLikeNetworkRequest networkRequest = new PutGroupAnnouncementLikeNetworkRequest(82, getFinalGroupId(announcementData), announcementData.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(networkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(final int serviceType, final Exception exception, final BaseNetworkResponseBean data) {

                hideProgress();
                if (exception != null) {
                    // Only an exception of exactly IdenediApiException is inspected;
                    // record-not-found offers to remove the post, and other types of that
                    // exception show nothing. Other exceptions show the server error dialog when
                    // attached.
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(announcementData);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(
                                    commonActions.getResourceString(R.string.dialog_title_error),
                                    commonActions.getResourceString(R.string.error_message_failure_server),
                                    commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                    "");
                        }
                    }
                } else {
                    if (serviceType == 82) {
                        if (data != null) {
                            announcementData.setLikedByMe(true);
                            announcementData.setLikes(announcementData.getLikes() + 1);
                            adapter.updateObjectByData(announcementData);
                            GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true);
                        }
                    }

                }
            }
        });
    }

    /**
     * Mirror of callLikeApi: success marks the post unliked and subtracts one from the count,
     * without a social score update.
     */
    private void callDisLikeApi(final int pos, final AnnouncementData announcementData) {
        DeleteAnnouncementLikeNetworkRequest networkRequest = new DeleteAnnouncementLikeNetworkRequest(83, getFinalGroupId(announcementData), announcementData.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(networkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(final int serviceType, final Exception exception, final BaseNetworkResponseBean data) {

                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(announcementData);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(
                                    commonActions.getResourceString(R.string.dialog_title_error),
                                    commonActions.getResourceString(R.string.error_message_failure_server),
                                    commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                    "");
                        }
                    }
                } else {
                    if (serviceType == 83) {
                        if (data != null) {
                            announcementData.setLikedByMe(false);
                            announcementData.setLikes(announcementData.getLikes() - 1);
                            adapter.updateObjectByData(announcementData);
                        }
                    }

                }
            }
        });
    }

    /**
     * isListenedByMe is the requested new state; success stores it on the post and redraws the
     * row.
     */
    private void callFollowUnFollowApi(final int pos, final AnnouncementData announcementData, final boolean isListenedByMe) {
        FollowUnFollowAnnouncementNetworkRequest networkRequest = new FollowUnFollowAnnouncementNetworkRequest(90, getFinalGroupId(announcementData), announcementData.getInstanceId(), isListenedByMe);
        showProgress();
        NetworkManager.getInstance().execute(networkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(final int serviceType, final Exception exception, final BaseNetworkResponseBean data) {

                hideProgress();
                if (exception != null) {
                    if (exception.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) exception).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) {
                            showPostDeletedDialogMessage(announcementData);
                        }
                    } else {
                        if (isAdded()) {
                            commonActions.showMaterialErrorDialog(
                                    commonActions.getResourceString(R.string.dialog_title_error),
                                    commonActions.getResourceString(R.string.error_message_failure_server),
                                    commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                    "");
                        }
                    }
                } else {
                    if (serviceType == 90) {
                        if (data != null) {

                            announcementData.setListenedByMe(isListenedByMe);
                            adapter.updateObjectByData(announcementData);
                        }
                    }

                }
            }
        });
    }

    /**
     * Share results go to the Facebook manager every time, and to the LinkedIn and Twitter helpers
     * once they exist; only RESULT_OK then reaches the request-code handlers.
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

            switch (requestCode) {
                // In group-tag mode two reloads are issued: pullToRefresh schedules one after 500
                // ms and getRefreshedAnnouncement starts one now. Otherwise the new post is kept,
                // the filter dropped, tags reloaded (which reloads the list), the feed marked seen
                // and the list scrolled to the top.
                case 1157:
                    if (isGroupTag) {
                        pullToRefresh();
                        getRefreshedAnnouncement();
                    } else {
                        if (data != null) {
                            if (data.hasExtra(IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA)) {
                                newlyPostedAnnouncement = data.getParcelableExtra(IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA);
                            }
                        }
                        // Setting the selection to null, not clearing it, makes later null checks
                        // treat the feed as unfiltered. The filter button path creates a new
                        // selection when it finds it null.
                        this.selectedFilteredTagIds = null;
                        checkAndUpdateFilterView();
                        isLoadMore = false;
                        after = "";
                        // Tags reload 200 ms later on the list's handler; their callback runs
                        // getRefreshedAnnouncement, which then inserts newlyPostedAnnouncement.
                        rvAnnouncements.postDelayed(this::callGetTagsApi, 200);
                        this.checkUnSeenAnnouncement();
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    break;

                // The selection and sub-group list come from the filter screen. A non-empty
                // post-enabled list without "Public" enters group-tag mode with its first id:
                // ["g7","g9"] sets GROUP_ID to g7. Those ids then join the selection before
                // reloading.
                case IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT:
                    if (data != null) {

                        selectedFilteredTagIds = data.getStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST);
                        ArrayList<String> selectedPostEnabledGroupIds = data.getStringArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST);
                        groupTagsArrayList = data.getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST);

                        isGroupTag = false;
                        GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                        if (selectedPostEnabledGroupIds != null && selectedPostEnabledGroupIds.size() > 0 && !selectedPostEnabledGroupIds.contains("Public")) {
                            isGroupTag = true;
                            GROUP_ID = selectedPostEnabledGroupIds.get(0);
                        }

                        if (selectedPostEnabledGroupIds != null) {
                            if (!selectedFilteredTagIds.contains(selectedPostEnabledGroupIds)) {
                                selectedFilteredTagIds.addAll(selectedPostEnabledGroupIds);
                            }
                        }
                        getRefreshedAnnouncement();

                    }
                    break;

                // A comments-read flag only redraws the rows and returns. Otherwise returned tags
                // replace the list (reloading when filtered), a returned post updates its row, and
                // the filter view is rechecked; no data reloads the tags.
                case 1158:
                    if (data != null) {
                        boolean isReadGroupWise = data.getBooleanExtra(IdenediEnums.KEY_ANNOUNCEMENT_COMMENTS_READ, false);
                        if (isReadGroupWise) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        if (data.hasExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST)) {
                            announcementsTagsArrayList = data.getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST);

                            adapter.setAnnouncementTagsArrayList(announcementsTagsArrayList);
                            if (selectedFilteredTagIds != null && selectedFilteredTagIds.size() > 0)
                                getRefreshedAnnouncement();
                        }
                        if (data.hasExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA)) {

                            if (adapter != null) {
                                AnnouncementData announcementData = data.getParcelableExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA);
                                adapter.updateObjectByData(announcementData);
                            }
                        }
                        checkAndUpdateFilterView();
                    } else {
                        this.callGetTagsApi();
                    }
                    // The host activity's result is set with "refreshWithTags", the same extra the
                    // 1190 branch reads.
                    Intent intent = new Intent();
                    intent.putExtra("refreshWithTags", true);
                    mBaseActivity.setResult(Activity.RESULT_OK, intent);
                    break;
                // Returning from the scheduled-posts screen: "refreshWithTags" reloads tags and
                // through them the list; otherwise the scheduled count, the list and the seen
                // state are refreshed.
                case 1190:
                    if (data != null && data.getBooleanExtra("refreshWithTags", false)) {
                        callGetTagsApi();
                    } else {
                        setUpScheduledPostsRow();
                        getRefreshedAnnouncement();
                        this.checkUnSeenAnnouncement();
                    }
                    break;

            }
        }
    }

    /**
     * Scheduled mode fetches the full pending list. The normal feed rechecks the filter, restarts
     * paging at skip 0 and searches with the current text.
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
     * Resets group-tag mode and the group id without reloading; the next request uses the default
     * group.
     */
    @Subscribe
    public void onFinishActivityEvent(FilterResetEvent activityFinishEvent) {
        isGroupTag = false;
        GROUP_ID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();

    }

    /**
     * Re-attaches this group's downloads to the rows and listens again, since onPause removed the
     * listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (groupObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                ArrayList<Download> sortedDownloads = new ArrayList<>(downloads);
                Collections.sort(sortedDownloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : sortedDownloads) {
                    adapter.addDownload(download);
                }
            }).addListener(fetchListener);
        }
        GroupsManager.getInstance().startGroupSummeryTimer();
    }

    /**
     * Stops playback, detaches the download listener and stops the summary timer that onResume
     * started.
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
     * Added downloads are inserted into the adapter; every other state change updates the matching
     * row.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(@NonNull Download download) {
            super.onAdded(download);
            adapter.addDownload(download);
        }

        @Override
        public void onCompleted(@NonNull Download download) {
            super.onCompleted(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            adapter.updateDownload(download);
        }

        @Override
        public void onPaused(@NonNull Download download) {
            super.onPaused(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            adapter.updateDownload(download);
        }

        @Override
        public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            adapter.updateDownload(download);
        }

        @Override
        public void onResumed(@NonNull Download download) {
            super.onResumed(download);
            adapter.updateDownload(download);
        }

        @Override
        public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            adapter.updateDownload(download);
        }

        @Override
        public void onWaitingNetwork(@NonNull Download download) {
            super.onWaitingNetwork(download);
            adapter.updateDownload(download);
        }
    };

    /**
     * Leaving pauses every download saved under this group's id hash, oldest first.
     */
    @Override
    public boolean onBackPressedSupport() {

        if (groupObject != null) {
            FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                ArrayList<Download> sortedDownloads = new ArrayList<>(downloads);
                Collections.sort(sortedDownloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : sortedDownloads) {
                    FetchManager.getInstance().pause(download.getId());
                }
            });
        }
        return super.onBackPressedSupport();
    }

    //region Event and Helpers
    @Subscribe
    public void onGroupSummeryFetchedEvent(GroupSummeryFetchedEvent groupSummeryFetchedEvent) {
        // A differing announcement total shows the latest-news button outside scheduled mode and
        // posts the difference as the NEWS badge. Example: cached 40, latest 43 gives "3". The
        // cached summary is kept, so the difference stays until getGroupByIdApi replaces the
        // group.
        if (groupObject != null) {
            if (groupSummeryFetchedEvent != null) {
                int latestAnnouncementsCount = groupSummeryFetchedEvent.getGroupSummary().getTotalAnnouncements();
                int currentAnnouncementsCount = groupObject.GroupSummary.getTotalAnnouncements();
                if (latestAnnouncementsCount != currentAnnouncementsCount) {
                    if (!isShowingScheduledPost) {
                        this.btnLatestNews.setVisibility(View.VISIBLE);
                    }
                    int unSeenAnnouncementCount = latestAnnouncementsCount - currentAnnouncementsCount;
                    GroupsManager.getInstance().getLormetraGroupObject().UnseenAnnouncements = unSeenAnnouncementCount;
                    AppLogger.INSTANCE.d("GroupSummery", "UnseenNewsCount: " + unSeenAnnouncementCount);
                    String unSeenAnnouncementCountStr = String.valueOf(unSeenAnnouncementCount);
                    BusProvider.bus().post(new MainTabsBadgeCountUpdateEvent(unSeenAnnouncementCountStr,
                            MainTabsViewPagerItem.MainTabType.NEWS));
                }
            }
        }
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent selectEvent) {
        // Selecting the NEWS tab while the latest-news button shows hides it and reloads the
        // group.
        if (selectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.NEWS) {
            // The News tab is selected
            if (this.btnLatestNews.getVisibility() == View.VISIBLE) {
                btnLatestNews.setVisibility(View.GONE);
                this.getGroupByIdApi();
            }
        }
    }

    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent userLoggedInFromGuestEvent) {
        // After a guest logs in, the group is forgotten and initObjects fetches it again and
        // rebuilds the adapter and listeners.
        groupObject = null;
        initObjects();
    }

    @Subscribe
    public void onAnnouncementEvent(AnnouncementEvent announcementEvent) {
        if (groupObject != null && announcementEvent != null) {
            // A comment on a post already in the list refetches that post and redraws its row when
            // the data arrives.
            if (announcementEvent.getAnnouncementType() == AnnouncementEvent.AnnouncementType.COMMENT_ANNOUNCEMENT) {

                if (isNetworkConnected() && groupObject != null) {
                    if (adapter != null && adapter.getItemCount() > 0 && adapter.getAnnouncementById(announcementEvent.getAnnouncementId()) != null) {
                        MutableLiveData<AnnouncementData> mutableLiveData = new MutableLiveData<>();
                        GroupsManager.getInstance().getAnnouncementByGroupId(groupObject.Idenedi,
                                announcementEvent.getAnnouncementId(), mutableLiveData, null);
                        mutableLiveData.observe(this, announcementData -> {
                            if (announcementData != null) {
                                if (adapter != null) {
                                    adapter.updateObjectByData(announcementData);
                                }
                            }
                        });
                    }
                }
            } else {
                // Any other announcement event recomputes posting rights; in scheduled mode an
                // allowed user's pending list reloads and the host activity result is set.
                isPostingEnable = groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") ||
                        groupObject.GroupSettings != null && groupObject.GroupSettings.isAnyMemberCanPostAnnouncement() && groupObject.GroupMembershipStatus.equals("Member");

                if (isPostingEnable && isShowingScheduledPost) {
                    callGetScheduledAnnouncementApi(false);
                    mBaseActivity.setResult(Activity.RESULT_OK);
                }

            }
        }
    }

    @Subscribe
    public void onpostUpdateCallEvent(PostUpdateCallEvent postUpdateCallEvent) {
        if (postUpdateCallEvent.getEventStatus().equalsIgnoreCase("refresh")) {
            pullToRefresh();
        }
    }

    /**
     * Null until the sub-group fetch returns a non-empty list; passed to the filter screen and to
     * editors when the create-post button tag is set.
     */
    ArrayList<Member> subGroupsListWithPostEnabled;


    /**
     * Tells the user the post no longer exists; OK removes its row.
     */
    private void showPostDeletedDialogMessage(final AnnouncementData announcementData) {
        if (isAdded()) {
            this.commonActions.showMaterialErrorDialog(
                    this.commonActions.getResourceString(R.string.dialog_title_information),
                    this.commonActions.getResourceString(R.string.dialog_message_announcement_removed),
                    this.commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                    "", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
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
            this.commonActions.showMaterialErrorDialog(
                    this.commonActions.getResourceString(R.string.dialog_title_error),
                    this.commonActions.getResourceString(R.string.error_message_failure_server),
                    this.commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                    "");
        }
    }

    /**
     * The group id is combined with the post's sub-group when there is one: group "G1" and
     * sub-group "S5" give "G1_S5". Without a loaded group, GROUP_ID is used.
     */
    private String getFinalGroupId(AnnouncementData announcementData) {
        String finalGroupId = GROUP_ID;
        if (groupObject != null) {
            finalGroupId = groupObject.Idenedi;
            if (!CommonObjects.testEmpty(announcementData.getSubGroupId())) {
                finalGroupId = finalGroupId + "_" + announcementData.getSubGroupId();
            }
        }
        return finalGroupId;
    }

    /**
     * isDraftStatus true turns the scheduled post into a draft and opens the editor with code
     * 1158; false deletes it, removes its row and sets the host activity result. Errors are shown
     * by the host activity.
     */
    private void callScheduledSaveAsDraftOrDelete(final AnnouncementData announcementData, final boolean isDraftStatus) {
        showProgress();
        GroupsManager.getInstance().deleteOrDraftScheduledPost(
                getFinalGroupId(announcementData),
                announcementData.getInstanceId(), isDraftStatus,
                (serviceType, exception, data) -> {
                    hideProgress();
                    if (exception != null) {
                        mBaseActivity.showError(exception);
                    } else if (isDraftStatus) {
                        Intent i = new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class);
                        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
                        i.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                        i.putExtra("isEdit", true);
                        i.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
                        if (btnCreatePost.getTag() != null) {
                            i.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST,
                                    subGroupsListWithPostEnabled);
                        }
                        startActivityForResult(i, 1158);
                    } else {
                        adapter.deleteObject(announcementData);
                        mBaseActivity.setResult(Activity.RESULT_OK);

                    }
                });
    }

    /**
     * Publishes a scheduled post now; success removes it from the pending list and sets the host
     * activity result.
     */
    private void callScheduledPostNowApi(AnnouncementData announcementData) {
        showProgress();
        GroupsManager.getInstance().postNowScheduledPost(
                getFinalGroupId(announcementData), announcementData.getInstanceId(),
                (serviceType, exception, data) -> {
                    hideProgress();
                    if (exception != null) {
                        mBaseActivity.showError(exception);
                    } else {
                        adapter.deleteObject(announcementData);
                        mBaseActivity.setResult(Activity.RESULT_OK);
                    }
                });
    }

    /**
     * Offline does nothing. Keeps only posts whose draft status is "Pending". Count-only mode
     * updates the scheduled row, shown for feedType 1 when at least one is pending; otherwise the
     * list replaces the adapter contents and downloads are re-attached.
     */
    private void callGetScheduledAnnouncementApi(boolean isCountOnly) {

        if (!isNetworkConnected()) {
            return;
        }

        if (!isCountOnly) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        MutableLiveData<ArrayList<AnnouncementData>> getScheduledPostApi = new MutableLiveData<>();
        GroupsManager.getInstance().getScheduledPosts(groupObject.Idenedi, getScheduledPostApi,
                (serviceType, exception, data) -> mSwipeRefreshLayout.setRefreshing(false));

        // Observed with the host activity as owner, so updates follow the activity lifecycle
        // rather than this fragment's.
        getScheduledPostApi.observe(mBaseActivity, arrayList -> {
            if (arrayList != null) {
                ArrayList<AnnouncementData> list = new ArrayList<>();
                for (Object object : arrayList) {
                    AnnouncementData announcementData = (AnnouncementData) object;
                    if (announcementData.getDraftStatus().equals("Pending")) {
                        list.add(announcementData);
                    }
                }
                if (isCountOnly) {
                    llScheduledPostsView.setVisibility(View.GONE);
                    if (list.size() > 0 && feedType == 1) {
                        llScheduledPostsView.setVisibility(View.VISIBLE);
                        int magnituteCount = list.size();
                        // One post uses the singular label; two or more switch to the plural label
                        // with the same count.
                        tvSchedulePostsCount.setText(String.format(commonActions
                                .getResourceString(R.string.label_news_scheduled_post), magnituteCount));
                        if (magnituteCount > 1) {
                            tvSchedulePostsCount.setText(String.format(commonActions
                                    .getResourceString(R.string.label_news_scheduled_posts), magnituteCount));
                        }
                    }
                    checkAdapterEmpty();
                    return;
                }
                adapter.setRefreshList(list);

                FetchManager.getInstance().getmFetch().getDownloadsInGroup(groupObject.Idenedi.hashCode(), downloads -> {
                    ArrayList<Download> sortedDownloads = new ArrayList<>(downloads);
                    Collections.sort(sortedDownloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                    for (Download download : sortedDownloads) {
                        adapter.addDownload(download);
                    }
                }).addListener(fetchListener);
            }
        });
    }

    private void postSendToTop(AnnouncementData data) {
        showProgress();
        // Posts without a sub-group use the group id. With a sub-group, an empty user id gives
        // "group_subgroup"; otherwise the user id is used. The list refreshes when the call
        // returns, whatever the outcome.
        String groupId = groupObject.Idenedi;
        if (!CommonObjects.testEmpty(data.getSubGroupId()))
            groupId = CommonObjects.testEmpty(data.getUserIdenedi()) ? groupObject.Idenedi + "_" + data.getSubGroupId() : data.getUserIdenedi();
        GroupsManager.getInstance().postAnnouncementSendToTop(groupId, data.getInstanceId(),
                (serviceType, exception, data1) -> {
                    hideProgress();
                    pullToRefresh();
                });

    }

    /**
     * Refreshes the feed when the call returns; when the post was made public the metadata editor
     * opens afterwards.
     */
    private void updatePrivatePublicVisibility(String postId, boolean isPublicVisibility, AnnouncementData data) {
        showProgress();
        GroupsManager.getInstance().updatePrivatePublicVisibility(groupObject.Idenedi, postId, isPublicVisibility,
                (serviceType, exception, data1) -> {
                    hideProgress();
                    pullToRefresh();
                    if (isPublicVisibility) {
                        callMetaDataScreen(data);
                    }

                });
    }

    //endregion


}
