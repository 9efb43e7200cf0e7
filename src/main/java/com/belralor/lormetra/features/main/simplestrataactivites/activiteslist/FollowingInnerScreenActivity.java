/*
 * Shows one user's followed activities, or in shared mode everyone's shared activities, as a
 * paged, searchable and filterable list. The list can be grouped by due date, board or week, or
 * switched to a weekly graphical view. Filter choices live in static state on
 * ActivitesFollowingListFragment.Companion: onCreate seeds it, checkAndUpdateFilterView rebuilds
 * it, and getFollowingData copies it into each list request. A fresh load runs resetView and then
 * getFollowingData, which fetches items or, when isFetchGroupsCall is set, groups, and merges them
 * into responseResultSuccess before binding the adapter. Swipes approve, reject, complete or share
 * a row, and child screens returning RESULT_OK trigger a page-1 reload.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.RecyclerItemTouchHelper;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Group;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.WeekDays;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.CircleTransform;
import com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek.CommitmentByWeekModel;
import com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek.Week;
import com.belralor.lormetra.features.main.simplestrataactivites.ConfirmationSSDialogFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllByGroupForMineRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.DynamicFilterActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.FilterModel;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.MainViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.SelectedFiltersChipsAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.Item;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.RecyclerPopupWindow;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.Gson;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the chip adapter's remove callback (onFilterItemRemove) and the swipe helper's
 * callbacks (onSwiped, onMove). The activity registers itself for both, in
 * setupSelectedFiltersAdapter and in onCreate.
 */
public class FollowingInnerScreenActivity extends BaseActivity implements SelectedFiltersChipsAdapter.AdapterListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    @BindView(R.id.rootLayout)
    public FrameLayout rootLayout;
    @BindView(R.id.line_divider_view)
    View lineDividerView;
    @BindView(R.id.line_empty_view)
    View lineEmptyView;
    @BindView(R.id.user_profile_card_view)
    CardView userProfileCardView;
    @BindView(R.id.avatar_image_view)
    ImageView userImageView;
    @BindView(R.id.text_view_avatar)
    TextView textViewAvatar;

    @BindView(R.id.user_text_view)
    TextView UserNameTextView;
    @BindView(R.id.user_role_text_view)
    TextView UserTitleTextView;

    /**
     * Shows the assigned count, written by setupHeaderData, and the summed indicator count of the
     * weeks in the graphical view.
     */
    @BindView(R.id.results_value_text_view)
    TextView assignedTextView;

    /**
     * Shows the closed count, written by setupHeaderData and by the weekly totals in
     * initializeDueDateAdapter.
     */
    @BindView(R.id.overdue_value_text_view)
    TextView closedTextView;

    /**
     * Shows the overdue count, written by setupHeaderData and by the weekly totals in
     * initializeDueDateAdapter.
     */
    @BindView(R.id.efforts_value_text_view)
    TextView overdueTextView;

    /**
     * Opens the grouping popup; it is only wired outside shared mode.
     */
    @BindView(R.id.ibGroup)
    AppCompatImageButton ibGroup;


    /**
     * Inline spinner that getFollowingData uses when no dialog progress is requested; onSwiped
     * ignores swipes while it is visible.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.recycler_view_following)
    RecyclerView recyclerView;

    /**
     * Empty-state message; showEmptyView switches it between the empty-here text and the no-result
     * text.
     */
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView emptyDesc;
    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout emptyView;
    /**
     * Dim layer behind the add options; tapping it closes both the layer and the options.
     */
    @BindView(R.id.add_activity_dimmed_linear_layout)
    LinearLayout addActivityDimmedLinearLayout;
    @BindView(R.id.add_activity_options_linear_layout)
    LinearLayout addActivityOptionsLinearLayout;
    /**
     * Starts the same add screen as addActivityLinearLayout, also with request code 1203.
     */
    @BindView(R.id.add_activity_following_button)
    Button addActivityMineButton;

    @BindView(R.id.add_activity_frame_layout)
    FrameLayout addActivityFrameLayout;

    @BindView(R.id.add_activity_linear_layout)
    LinearLayout addActivityLinearLayout;

    @BindView(R.id.assigned_not_started_overdue_linear_layout)
    LinearLayout assignedNotStartedOverDueLinearLayout;
    /**
     * Footer spinner, shown only while a next page is being fetched.
     */
    @BindView(R.id.pbLoadMore)
    ProgressBar pbLoadMore;
    /**
     * Id of the followed user from the launch intent, 0 when the extra is absent. It is sent with
     * each non-shared request and passed on to the add and filter screens.
     */
    int userId;
    /**
     * Display name taken from a page-1 response, and only when a first name is present; it is
     * forwarded to the add screen and stays null until then.
     */
    String userName;
    /**
     * Launch intent, kept so its engProModel extra can be forwarded when an activity is added.
     */
    Intent argsReceived;
    /**
     * Last list request sent by getFollowingData; cancelApiCall cancels it before a fresh load
     * starts.
     */
    Call<BaseResponse> callGetAllByGroupIndicatorStemex;
    @BindView(com.lormetra.stemexe.R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.list_view_button)
    TextView listViewButton;
    @BindView(R.id.graphical_view_button)
    Button graphicalViewButton;
    /**
     * Accumulates loaded pages and groups across requests. resetView empties it before each fresh
     * load, and onSwiped indexes its ungrouped list by adapter position.
     */
    ResponseResultSuccess responseResultSuccess;
    /**
     * Vertical layout manager that the endless-scroll listener also uses, so it must exist before
     * setupLoadMore runs.
     */
    LinearLayoutManager llm;
    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;
    @BindView(com.lormetra.stemexe.R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(com.lormetra.stemexe.R.id.flFilterView)
    FrameLayout filterFrameLayout;

    @BindView(com.lormetra.stemexe.R.id.ibFilter)
    AppCompatImageButton ibFilter;

    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Log tag for swipe errors.
     */
    private static final String TAG = "FollowingInnerScreenAct";


    /**
     * Weekly data for the graphical view; initializeDueDateAdapter flattens its weeks into header
     * and week rows.
     */
    private CommitmentByWeekModel commitmentByWeekModel;
    private RecyclerView.ViewHolder mViewHolder;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * App type from the launch intent. Value 1 selects the EngPro endpoints for list, weekly and
     * approve requests.
     */
    int apptype;

    /**
     * Marks that a filter is active; onCreate shows it in shared mode and checkAndUpdateFilterView
     * sets it after each filter change.
     */
    @BindView(com.lormetra.stemexe.R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;

    /**
     * True while a next page is in flight. It blocks further page loads and changes how the
     * response is merged.
     */
    public Boolean isLoadMore = false;
    /**
     * One-based page number. It is reset to 1 on every fresh load and advanced by the scroll
     * listener.
     */
    public int pageIndex = 1;
    /**
     * Items requested per page whenever the request is paged.
     */
    private final int pageSize = 20;
    private final int top = 20;
    /**
     * Set whenever data may have changed here, so that leaving the screen returns RESULT_OK.
     */
    private boolean isThisScreenUpdated = false;
    /**
     * Shared mode, read from the launch intent. It hides the profile header and the add button,
     * sends no userId, and trims the filter sections to three.
     */
    public boolean isSharedContainer = false;

    /**
     * 0 for the list and 1 for the weekly graphical view; search, filter, menu and refresh all
     * branch on it.
     */
    private Integer viewType = 0;

    /**
     * When true, the next getFollowingData call hits the groups endpoint. The response handler
     * clears it, so later pages of that grouping go to the item endpoint.
     */
    private Boolean isFetchGroupsCall = false;
    /**
     * Group whose items were last requested. It is null for the ungrouped list, or when the last
     * groups response no longer contains that group.
     */
    private Group selectedGroup_Group = null;
    /**
     * Grouping chosen in the popup, matching the menu order: 0 none, 1 due dates, 2 boards, 3
     * weeks list.
     */
    int groupType = 0;
    /**
     * Current search text, sent as the request keyword.
     */
    String keyword = "";

    /**
     * Builds the status filter section. Each bean and each child takes the next value of
     * FILTER_CURRENT_INDEX, so ids stay unique within one build. Outside shared mode there are six
     * beans, numbered 1 to 6 when the index starts at 1, and their children get 7 to 12. Shared
     * mode drops pending and declined: four beans numbered 1 to 4 and children numbered 5 to 8.
     */
    private FilterModel populateStatusSection(){
        // In shared mode the section header has an empty title.
        MainViewModel statusMainModel = new MainViewModel(0, isSharedContainer?"":getString(R.string.status), 2,2, false);

        ArrayList<MainViewModel> statusList =new ArrayList<>();

        ArrayList<AllDefinitionsBean> definitionStatusList =new ArrayList<>();
        if (!isSharedContainer)
            definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.pending), "Color", "6"));

        definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.not_started), "Color", "6"));
        definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.in_progress), "Color", "5"));
        definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.done), "Color", "2"));
        definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.cancelled), "Color", "4"));

        if (!isSharedContainer)
            definitionStatusList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.declined), "Color", "10"));

        for (AllDefinitionsBean defBean: definitionStatusList) {
            // Only not started and in progress count as pre-checked, and only in shared mode. This
            // matches the statuses 6 and 5 that onCreate seeds for shared mode.
            boolean checked = defBean.getName().equals(getString(R.string.not_started))||defBean.getName().equals(getString(R.string.in_progress))?true:false;
            statusList.add(new MainViewModel(FILTER_CURRENT_INDEX++, defBean.getName(), 2, defBean.getId(), isSharedContainer? checked:false));
        }




        return new FilterModel(statusMainModel, statusList);
    }

    /**
     * Builds the feedback section, used only outside shared mode. Only assigned is pre-checked,
     * which matches the assignor status 0 seeded in onCreate.
     */
    private FilterModel populateFeedbackSection(){

        MainViewModel feedbackMainModel = new MainViewModel(0, getString(R.string.feedback), 8,2, false);

        ArrayList<MainViewModel> feedbackList =new ArrayList<>();

        ArrayList<AllDefinitionsBean> definitionFeedbackList =new ArrayList<>();
        definitionFeedbackList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.assigned_), "Color", null));
        definitionFeedbackList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.approved), "Color", null));
        definitionFeedbackList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.rejected), "Color", null));
        definitionFeedbackList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.reassigned), "Color", null));

        for (AllDefinitionsBean defBean: definitionFeedbackList) {
            boolean checked = defBean.getName().equals(getString(R.string.assigned_))?true:false;
            feedbackList.add(new MainViewModel(FILTER_CURRENT_INDEX++, defBean.getName(), 2, defBean.getId(), checked));
        }
        return new FilterModel(feedbackMainModel, feedbackList);
    }

    /**
     * Builds the followed section. Its header is checked when the static followed selection is 1,
     * and onCreate sets that in both modes. Its single child is always checked. The bean uses the
     * fixed id 4 and does not consume an index.
     */
    private FilterModel populateFollowingSection(){
        MainViewModel followingMainModel = new MainViewModel(1, getString(R.string.followed), 7,7,ActivitesFollowingListFragment.Companion.getSelectedFollowed()!=null && ActivitesFollowingListFragment.Companion.getSelectedFollowed()==1);

        ArrayList<MainViewModel> followingList =new ArrayList<>();

        ArrayList<AllDefinitionsBean> definitionFollowingList =new ArrayList<>();
        definitionFollowingList.add(0, new AllDefinitionsBean( 4, getString(R.string.followed), "Color", null));

        for (AllDefinitionsBean defBean: definitionFollowingList) {
            followingList.add(new MainViewModel(FILTER_CURRENT_INDEX++, defBean.getName(), 7, defBean.getId(),true));
        }
        return new FilterModel(followingMainModel, followingList);
    }

    /**
     * Job section header; no children are added here.
     */
    private FilterModel populateJobSection(){
        MainViewModel jobMainModel = new MainViewModel(4, getString(R.string.job), 6,6, false);

        ArrayList<MainViewModel> jobList =new ArrayList<>();

        return new FilterModel(jobMainModel, jobList);
    }

    /**
     * Builds the priority section. The header is checked only when the static priority selection
     * is 1, so it starts unchecked after onCreate clears priority outside shared mode. Its one
     * child also starts unchecked.
     */
    private FilterModel populatePrioritySection(){
        MainViewModel prioritiesMainModel = new MainViewModel(1, getString(R.string.priority), 3,3,ActivitesFollowingListFragment.Companion.getSelectedPriority()!=null && ActivitesFollowingListFragment.Companion.getSelectedPriority()==1);

        ArrayList<MainViewModel> prioritiesList =new ArrayList<>();

        ArrayList<AllDefinitionsBean> definitionPrioritiesList =new ArrayList<>();
        definitionPrioritiesList.add(0, new AllDefinitionsBean( 4, getString(R.string.important), "Color", null));

        for (AllDefinitionsBean defBean: definitionPrioritiesList) {
            prioritiesList.add(new MainViewModel(FILTER_CURRENT_INDEX++, defBean.getName(), 3, defBean.getId(), false));
        }
        return new FilterModel(prioritiesMainModel, prioritiesList);
    }

    /**
     * Board section header; no children are added here.
     */
    private FilterModel populateBoardSection(){
        MainViewModel boardMainModel = new MainViewModel(3, getString(R.string.board), 5,5, false);
        ArrayList<MainViewModel> boardList =new ArrayList<>();

        return new FilterModel(boardMainModel, boardList);
    }

    /**
     * Filter sections handed to DynamicFilterActivity; populateFiltersForFollowingTab rebuilds
     * them.
     */
    private ArrayList<FilterModel> filterModelList;
    /**
     * Rebuilds all sections starting from index 1, so repeated calls produce the same ids. Shared
     * mode gives status, priority and followed. Otherwise feedback, board and job are added, for
     * six sections in insertion order. It reads isSharedContainer, so it must run after onCreate
     * has set that flag.
     */
    private void populateFiltersForFollowingTab() {
        FILTER_CURRENT_INDEX = 1;
        filterModelList = new ArrayList<>();
        filterModelList.add(populateStatusSection());

        if (!isSharedContainer)
            filterModelList.add(populateFeedbackSection());

        filterModelList.add(populatePrioritySection());

        filterModelList.add(populateFollowingSection());

        if (!isSharedContainer){
            filterModelList.add(populateBoardSection());
            filterModelList.add(populateJobSection());
        }
    }

    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;

    /*
     * init selected filters chips recycler view
     * */
    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        // Horizontal chip row. The activity is the listener, so removing a chip reaches
        // onFilterItemRemove.
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(this);
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    /**
     * Wires the add, search and filter controls, resets search and grouping, and builds the filter
     * sections. onCreate calls it after reading the intent extras.
     */
    private void initViews() {

        addActivityDimmedLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addActivityDimmedLinearLayout.setVisibility(View.GONE);
                addActivityOptionsLinearLayout.setVisibility(View.GONE);
            }
        });

        // Opens the add screen for this user. Request code 1203 makes onActivityResult mark the
        // screen updated and reload page 1 on success.
        addActivityLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addActivityDimmedLinearLayout.setVisibility(View.GONE);
                addActivityOptionsLinearLayout.setVisibility(View.GONE);
                pageIndex = 1;
                Intent nextIntent = new Intent(FollowingInnerScreenActivity.this, AddActivityMineActivity.class);

                nextIntent.putExtra("isForAssignedTo", true);
                nextIntent.putExtra("isFromUserContainer", true);
                nextIntent.putExtra("userId", userId);
                nextIntent.putExtra("userName", userName);
                nextIntent.putExtra("engProModel", argsReceived.getSerializableExtra("engProModel"));
                nextIntent.putExtra("appType", apptype);
                startActivityForResult(nextIntent, 1203);

            }
        });

        // Starts in list view with no adapter; the empty message stays visible until data arrives.
        indicatorsStemexListRecyclerAdapter = null;
        viewType = 0;
        emptyDesc.setText(R.string.label_empty_here);
        emptyDesc.setVisibility(View.VISIBLE);


        ibClear.setOnClickListener(v -> etSearch.setText(""));
        setupSelectedFiltersAdapter();

        ibFilter.setVisibility(View.VISIBLE);
        // Ignored in the graphical view. Otherwise it sends the current static selection, the
        // sections, shared mode, the user and the next free filter index to DynamicFilterActivity.
        // The result comes back under code 1212.
        ibFilter.setOnClickListener(v -> {

            if (viewType==1) return;
            Intent nextIntent = new Intent(FollowingInnerScreenActivity.this, DynamicFilterActivity.class);
            nextIntent.putExtra("followingSelectedList", ActivitesFollowingListFragment.Companion.getSelectedFilters());
            nextIntent.putExtra("followingSelectedFilter", filterModelList);

            nextIntent.putExtra("followingIsSingleSelection", false);
            nextIntent.putExtra("isFromBacklog", false);
            nextIntent.putExtra("isFromMine", false);
            nextIntent.putExtra("isShared", isSharedContainer);
            nextIntent.putExtra("isFromFollowing", true);
            nextIntent.putExtra("userId", userId);
            nextIntent.putExtra(IdenediEnums.KEY_CURRENT_INDEX, FILTER_CURRENT_INDEX);

            startActivityForResult(nextIntent, 1212);
        });
        filterFrameLayout.setVisibility(View.VISIBLE);
        // An empty listener still makes the filter bar clickable, so taps on it are consumed.
        filterFrameLayout.setOnClickListener(view -> {
        });

        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                keyword = chars.toString();
                // Each change cancels the request tagged 194 through NetworkManager and restarts
                // at page 1.
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    NetworkManager.getInstance().cancelRequestByTag(194);
                    pageIndex = 1;
                    // Cleared text reloads whichever view is active; the graphical view refetches
                    // its weeks with progress shown.
                    if (viewType==1){
                        fetchGraphicalIndicatorsStemex(true);
                    }else {
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, false, selectedGroup_Group, true, isSharedContainer);
                    }
                } else {
                    pageIndex = 1;
                    ibClear.setVisibility(View.VISIBLE);
                    NetworkManager.getInstance().cancelRequestByTag(194);
                    // Non-empty text drops the adapter and reloads. Passing viewType==1 as
                    // shouldViewChange makes getFollowingData reset groupType to 0, so a search
                    // from the graphical view asks for the ungrouped list.
                    indicatorsStemexListRecyclerAdapter = null;
                    isLoadMore = false;
                    setupLoadMore();
                    initializeData(false, viewType==1, selectedGroup_Group, true, isSharedContainer);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Begins with no search text and no grouping.
        keyword = "";
        groupType = 0;
        addActivityMineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addActivityOptionsLinearLayout.setVisibility(View.GONE);
                pageIndex = 1;
                Intent nextIntent = new Intent(FollowingInnerScreenActivity.this, AddActivityMineActivity.class);
                nextIntent.putExtra("isForAssignedTo", true);
                nextIntent.putExtra("isFromUserContainer", true);
                nextIntent.putExtra("userId", userId);
                nextIntent.putExtra("userName", userName);
                nextIntent.putExtra("engProModel", argsReceived.getSerializableExtra("engProModel"));
                nextIntent.putExtra("appType", apptype);
                startActivityForResult(nextIntent, 1203);
            }
        });
        // Runs last, once isSharedContainer is already known.
        populateFiltersForFollowingTab();
    }


    /**
     * Next unused filter id. The populate methods advance it, and it is passed to
     * DynamicFilterActivity with each filter launch.
     */
    private int FILTER_CURRENT_INDEX = 1;
    /**
     * Reads the intent extras first, because the toolbar, menu, views and filter sections all
     * branch on shared mode. It then attaches the swipe helper, seeds the static filter state and
     * starts the first load with progress shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Makes the root layout's foreground drawable fully transparent.
        rootLayout.getForeground().setAlpha(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        argsReceived = getIntent();
        userId = argsReceived.getIntExtra("userId", 0);
        apptype = argsReceived.getIntExtra("appType", 0);
        isSharedContainer = argsReceived.getBooleanExtra("isSharedContainer", false);

        progressBar.setVisibility(View.GONE);
        // Shared mode hides the profile card, counters and add button, and shows the filter-active
        // indicator from the start because statuses are preselected below.
        if (isSharedContainer){
            userProfileCardView.setVisibility(View.GONE);
            lineDividerView.setVisibility(View.GONE);
            lineEmptyView.setVisibility(View.GONE);
            assignedNotStartedOverDueLinearLayout.setVisibility(View.GONE);
            addActivityFrameLayout.setVisibility(View.GONE);
            tvToolbarTitle.setText(R.string.shared_activities);
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }else {
            addActivityFrameLayout.setVisibility(View.VISIBLE);
        }

        setUpToolbar();
        setupMenu();
        initViews();
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // No drag directions and swipes both ways; swipes arrive in onSwiped.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.START | ItemTouchHelper.END, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        // Clears the static due-date filter left from an earlier visit.
        try {
            DynamicFilterActivity.dueDateFollowing = null;
        }catch (Exception ignored){}
        // Seeds the static selection that getFollowingData sends. Shared mode starts with statuses
        // 5 and 6 plus followed. Otherwise it starts with assignor status 0, followed, and no
        // priority. These match the items pre-checked in the filter sections.
        if (isSharedContainer){
            ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(5);
            ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(6);
            ActivitesFollowingListFragment.Companion.setSelectedFollowed(1);
        }else {
            ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(0);
            ActivitesFollowingListFragment.Companion.setSelectedFollowed(1);
            ActivitesFollowingListFragment.Companion.setSelectedPriority(null);
        }

        // First load, with dialog progress, the current grouping and no selected group.
        initializeData(true,false, null, false,isSharedContainer);
        setupRefreshLayout();
    }


    /**
     * Adds an endless-scroll listener on the list layout manager. It is skipped in the graphical
     * view, which is not paged.
     */
    private void setupLoadMore() {
        if (viewType == 1) return;

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The isLoadMore guard keeps one page in flight at a time. pageIndex advances
                // before the fetch, so after page 1 the next call asks for page 2. Scrolling while
                // offline loads nothing.
                if ( isNetworkConnected && !isLoadMore) {
                    isLoadMore = true;
                    pageIndex++;
                    getFollowingData(true, false, selectedGroup_Group, false,isSharedContainer);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * Loads per-week counts for the graphical view. When offline it returns without any request.
     */
    private void fetchGraphicalIndicatorsStemex(Boolean shouldShowProgressBar) {
        if (!isNetworkConnected) return;

        // Showing progress and then hiding it at once leaves it visible only when
        // shouldShowProgressBar is true.
        showProgress();
        if (!shouldShowProgressBar) {
            hideProgress();
        }
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // Only response code 2000 with a result is parsed; any other successful body
                // leaves the screen as it was.
                if (response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null && baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                        commitmentByWeekModel = new Gson().fromJson(baseResponse.responseResult, CommitmentByWeekModel.class);
                        // At least one week shows the list; no weeks shows the empty view.
                        if (commitmentByWeekModel != null && commitmentByWeekModel.getWeeks() != null && commitmentByWeekModel.getWeeks().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The list data is passed too, but with viewType 1 and
                            // shouldViewChange false the method works on commitmentByWeekModel.
                            initializeDueDateAdapter(responseResultSuccess, false,null, false);
                        } else {
                            showEmptyView();
                        }
                    }
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showEmptyView();
                hideProgress();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

            }
        };


        // App type 1 selects the EngPro weekly endpoint. Both endpoints take the bearer token and
        // userId.
        Call<BaseResponse> base = (apptype == 1)?
                RestClient.getClient().getAllByWeeksForFollowingEngPro("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), userId):
                RestClient.getClient().getAllByWeeksForFollowing("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), userId);

        APIHelper.enqueueWithRetry(base, callback);
    }

    /**
     * The grouping menu is wired only outside shared mode.
     */
    private void setupMenu() {
        if (!isSharedContainer) {
            ibGroup.setOnClickListener(v -> showMenu());
        }
    }

    /**
     * Popup with five choices whose positions are the callback values. Values 0 to 3 set
     * groupType, and 4 switches to the graphical view. A grouping item is marked only in list
     * view, and the graphical item only in graphical view.
     */
    private void showMenu() {
        ArrayList<Item> menuItems = new ArrayList<>();
        menuItems.add(0, new Item(getString(R.string.none), groupType == 0 && viewType != 1));
        menuItems.add(1, new Item(getString(R.string.by_due_dates), groupType == 1 && viewType != 1));
        menuItems.add(2, new Item(getString(R.string.by_boards), groupType == 2 && viewType != 1));
        menuItems.add(3, new Item(getString(R.string.by_weeks_list_view), groupType == 3 && viewType != 1));
        menuItems.add(4, new Item(getString(R.string.by_weeks_graphical_view), viewType == 1));
        RecyclerPopupWindow popupWindow = new RecyclerPopupWindow(menuItems);
        popupWindow.showPopupWindow(this, ibGroup, (int) getResources().getDimension(R.dimen._220sdp), (int) getResources().getDimension(R.dimen._230sdp), false);
        popupWindow.setCallBack(new RecyclerPopupWindow.CallBack() {
            @Override
            public void callback(int value) {
                // let the popup close before reloading
                new Handler().postDelayed(() -> {
                    // Since && binds tighter than ||, a reload happens when a real choice (not -1)
                    // differs from groupType, or on any real choice while in graphical view.
                    // Example: with groupType 2 in list view, choosing 2 does nothing; in
                    // graphical view, choosing 2 returns to the list grouped by boards.
                    if (value != -1 && groupType != value || value != -1 && viewType == 1) {
                        pageIndex = 1;
                        // Choosing 4 switches the view but leaves groupType unchanged.
                        if (value == 4) {
                            viewType = 1;
                            fetchGraphicalIndicatorsStemex(true);
                        } else {
                            // Any grouping other than none fetches the groups first, so the flag
                            // is set before resetView clears the old data.
                            if (value != 0)
                                isFetchGroupsCall = true;
                            resetView();
                            viewType = 0;
                            groupType = value;
                            System.out.println("getFollowingData");
                            // Fresh load with dialog progress and no selected group.
                            getFollowingData(true, false, null, true, isSharedContainer);
                        }
                    }
                }, 350);
            }
        });
    }

    /**
     * Replaces the accumulated response with empty lists and empty week days. The merge code in
     * getFollowingData can then append to and iterate over them without null checks. It is called
     * before each fresh load.
     */
    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<>());
        responseResultSuccess.setNewAssigned(new ArrayList<>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<>());
    }

    /**
     * Hides the list. The message reads empty-here without search text and no-result with it, and
     * focus is dropped only in the first case.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        if (etSearch.getText().toString().isEmpty()) {
            emptyDesc.setText(R.string.label_empty_here);
            etSearch.clearFocus();
        } else {
            emptyDesc.setText(getString(R.string.no_result_found));
        }
        emptyView.setVisibility(View.VISIBLE);
    }
    /**
     * Pull to refresh; when offline it only stops the spinner. The graphical view refetches its
     * weeks without dialog progress. The list restarts at page 1, refetching groups first when
     * grouped, and passes false for shouldShowProgressBar so only the swipe spinner shows.
     */
    private void setupRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                swipeRefreshLayout.setRefreshing(true);
                if (viewType == 1) {
                    fetchGraphicalIndicatorsStemex(false);
                } else {
                    pageIndex = 1;
                    if (groupType != 0)
                        isFetchGroupsCall = true;

                    resetView();
                    getFollowingData(false, false, selectedGroup_Group, true,isSharedContainer);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Back returns RESULT_OK only when something changed here; otherwise the result is left unset.
     */
    @Override
    public void onBackPressedSupport() {
        if (isThisScreenUpdated)
            setResult(RESULT_OK, null);
        finish();
    }


    private void setUpToolbar() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        // Toolbar back behaves like onBackPressedSupport.
        ibToolbarBack.setOnClickListener(v -> {
            if (isThisScreenUpdated)
                setResult(RESULT_OK, null);
            finish();
        });
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_more_white));
        // Shared mode has already set its own title in onCreate, so the title is not overwritten.
        if (!isSharedContainer)
        tvToolbarTitle.setText(R.string.activities_);
    }

    /**
     * List adapter; initViews and each non-empty search reset it to null.
     */
    private IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;

    /**
     * Fresh load: cancels the in-flight list request, asks for groups first when a grouping is
     * active, empties the accumulated data, then fetches.
     */
    private void initializeData(boolean shouldShowProgressBar, boolean shouldViewChange, Group group, boolean isFirstTime, boolean pIsShared) {
        cancelApiCall();
        if (groupType != 0)
            isFetchGroupsCall = true;
        resetView();
        getFollowingData(shouldShowProgressBar, shouldViewChange, group, isFirstTime,pIsShared);
    }

    /**
     * Cancels only the most recent list call, and hides the progress that call may have shown.
     */
    private void cancelApiCall() {
        if (callGetAllByGroupIndicatorStemex != null) {
            callGetAllByGroupIndicatorStemex.cancel();
            hideProgress();
        }
    }

    /**
     * Builds one list request from the static filter selection and current paging, and posts it to
     * the item or groups endpoint. It merges the result into responseResultSuccess and rebinds the
     * adapter. It also serves next pages, for which isLoadMore is already true.
     */
    public void getFollowingData(boolean shouldShowProgressBar, boolean shouldViewChange, Group pGroup, boolean isFirstTime, boolean pIsShared) {
        // Stored so that refreshes, result reloads and next pages reuse the same group.
        this.selectedGroup_Group = pGroup;
        if (shouldViewChange)
            groupType = 0;

        // Dialog progress when requested, except for next pages. Otherwise the inline bar shows,
        // unless the swipe spinner or a next page already indicates loading.
        if (shouldShowProgressBar) {
            if (!isLoadMore)
                showProgress();
        } else {
            if (!swipeRefreshLayout.isRefreshing() && !isLoadMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (isLoadMore && viewType !=1) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        String url = "";

        // Each filter value comes from the static selection on
        // ActivitesFollowingListFragment.Companion, as seeded in onCreate or rebuilt by
        // checkAndUpdateFilterView.
        GetAllByGroupForMineRequestModel getAllByGroupModel = new GetAllByGroupForMineRequestModel();
        getAllByGroupModel.setKeyword(keyword);
        getAllByGroupModel.setGroupType(groupType);
        getAllByGroupModel.setStatusIds(ActivitesFollowingListFragment.Companion.getSelectedStatuses());
        getAllByGroupModel.setAssigneeStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds());
        getAllByGroupModel.setAssignorStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds());

        getAllByGroupModel.setTeamIds(ActivitesFollowingListFragment.Companion.getSelectedBoards());
        getAllByGroupModel.setTacticIds(ActivitesFollowingListFragment.Companion.getSelectedTactics());
        getAllByGroupModel.setCreatorIds(ActivitesFollowingListFragment.Companion.getSelectedUsers());
        // Null when nothing is chosen, so the field stays unset; otherwise true only for selection
        // 1. Followed follows the same rule below.
        getAllByGroupModel.setImportant((ActivitesFollowingListFragment.Companion.getSelectedPriority() == null) ? null : (ActivitesFollowingListFragment.Companion.getSelectedPriority() == 1));
        getAllByGroupModel.setFollowed((ActivitesFollowingListFragment.Companion.getSelectedFollowed() == null) ? null : (ActivitesFollowingListFragment.Companion.getSelectedFollowed() == 1));


        getAllByGroupModel.setDueDate(ActivitesFollowingListFragment.Companion.getSelectedDate());

        // Shared lists are not tied to one user, so userId is sent as null.
        getAllByGroupModel.setUserId((pIsShared)?null:userId);
        // Item requests are always paged, while a groups request is paged only in shared mode.
        // Example: outside shared mode, a first by-boards load sends no page index or size.
        if (!isFetchGroupsCall) {
            getAllByGroupModel.setPageIndex(pageIndex);
            getAllByGroupModel.setPageSize(pageSize);
        } else {
            if (pIsShared) {
                getAllByGroupModel.setPageIndex(pageIndex);
                getAllByGroupModel.setPageSize(pageSize);
            }

        }

        // App type 1 takes the EngPro endpoint even in shared mode. Otherwise shared mode uses the
        // same shared endpoint for items and groups.
        if (!isFetchGroupsCall) {
            url = apptype == 1 ?
                    String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/GetAllForUser") :
                    pIsShared?
                            String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllShared")
                            : String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllForUser")
                    ;
        } else {
            url = apptype == 1 ?
                    String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/GetAllGroupsForUser") :
                    pIsShared?
                            String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllShared")
                            :String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllGroupsForUser")
                    ;
        }

        // Only when grouped with a chosen group, a trimmed copy holding id, dates and sub type
        // scopes the request to that group.
        if (groupType != 0 && pGroup != null) {
            Group groupData = new Group();
            groupData.setId(pGroup.getId());
            groupData.setStartDate(pGroup.StartDate);
            groupData.setEndDate(pGroup.EndDate);
            groupData.setSubType(pGroup.getSubType());
            getAllByGroupModel.setGroupInfo(groupData);
        }

        Callback<BaseResponse> callBack = new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A successful HTTP response clears every loading indicator before its body is
                // read.
                if (response.isSuccessful()) {
                    if (!shouldShowProgressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                            // The result is turned back into JSON with toString and parsed by Gson
                            // into the full response type.
                            ResponseResultSuccess pResponseResult = new Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                            // Header counts and profile are redrawn only for page 1.
                            if (pageIndex == 1) {
                                setupHeaderData(pResponseResult);
                            }
                            // An empty item list ends an item request. The empty view appears only
                            // for page 1; a later empty page just clears isLoadMore and leaves
                            // earlier pages shown. A groups request falls through to its own check
                            // below.
                            if (pResponseResult.getUngrouped() == null || (pResponseResult.getUngrouped() != null && pResponseResult.getUngrouped().size() == 0)) {
                                if (pageIndex <= 1 && !isFetchGroupsCall) {
                                    showEmptyView();
                                }
                                if (!isFetchGroupsCall) {
                                    isLoadMore = false;
                                    return;
                                }
                            }

                            // Item-request path: shows the list and merges the page into the
                            // accumulated ungrouped items.
                            if (!isFetchGroupsCall) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // With or without search text, page 1 starts a fresh list and
                                // later pages are appended.
                                if (groupType == 0) {
                                    if (etSearch.getText().toString().isEmpty() || etSearch.length() == 0) {
                                        if (pageIndex == 1) {
                                            System.out.println("pageIndex == 1");
                                            responseResultSuccess.setUngrouped(new ArrayList<>());
                                        }
                                        System.out.println("AddAll");
                                        responseResultSuccess.getUngrouped().addAll(pResponseResult.getUngrouped());
                                    } else {
                                        if (pageIndex == 1) {
                                            responseResultSuccess.setUngrouped(new ArrayList<>());
                                        }
                                        responseResultSuccess.getUngrouped().addAll(pResponseResult.getUngrouped());

                                    }
                                } else {
                                    // Grouped item pages are always appended. resetView before
                                    // each fresh load keeps them from piling up across loads.
                                    responseResultSuccess.getUngrouped().addAll(pResponseResult.getUngrouped());
                                }


                                // For a chosen group, the items are tagged with its name and
                                // stored in the group with the same name. They are appended on a
                                // next page and replace that group's list otherwise.
                                if (pGroup != null) {
                                    for (UnGrouped u : pResponseResult.getUngrouped()) {
                                        u.setGroupName(pGroup.getGroupName());
                                    }

                                    for (Group g : responseResultSuccess.getGroups()) {
                                        if (pGroup.getGroupName().equals(g.getGroupName())) {
                                            if (isLoadMore) {
                                                g.getGroupList().addAll(pResponseResult.getUngrouped());
                                            } else {
                                                g.setGroupList(new ArrayList<>());
                                                g.getGroupList().addAll(pResponseResult.getUngrouped());
                                            }

                                        }
                                    }
                                }
                            }

                            // Groups-request path: clears the flag so later pages of this grouping
                            // go to the item endpoint, and stops with the empty view when no
                            // groups come back.
                            if (isFetchGroupsCall) {
                                isFetchGroupsCall = false;
                                if (pResponseResult.getGroups() == null || (pResponseResult.getGroups() != null && pResponseResult.getGroups().size() == 0)) {
                                    showEmptyView();
                                    return;
                                }
                                // Returned groups replace the old ones and get empty item lists.
                                // The chosen group is kept only if a returned group has the same
                                // sub type; otherwise selectedGroup_Group is cleared. The chosen
                                // group's sub type must not be null.
                                responseResultSuccess.setGroups(pResponseResult.getGroups());
                                Boolean isAlreadyAdded = false;
                                for (Group g : responseResultSuccess.getGroups()) {
                                    if (pGroup!=null&&pGroup.getSubType().equals(g.getSubType())) {
                                        isAlreadyAdded = true;
                                    }
                                    g.setGroupList(new ArrayList<>());
                                }

                                if (!isAlreadyAdded)
                                    selectedGroup_Group = null;
                            }
                        }

                        // Reached after any non-null body, including a response code other than
                        // 2000. A next page of the ungrouped list only needs a data-change notice,
                        // while grouped next pages rebuild the adapter. Fresh loads rebuild it and
                        // attach another scroll listener.
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (groupType == 0) {
                                indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                initializeDueDateAdapter(responseResultSuccess, shouldViewChange, selectedGroup_Group, isFirstTime);
                            }
                        } else {
                            initializeDueDateAdapter(responseResultSuccess, shouldViewChange, selectedGroup_Group, isFirstTime);
                            setupLoadMore();
                        }
                    }
                } else {
                    // HTTP errors clear the indicators and the next-page flag but keep the current
                    // list.
                    if (!shouldShowProgressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    isLoadMore = false;
                }
            }

            // A failed next page keeps the loaded pages; any other failure shows the empty view.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (!shouldShowProgressBar) {
                    progressBar.setVisibility(View.GONE);
                }
                hideProgress();
                if (!isLoadMore)
                    showEmptyView();
                isLoadMore = false;
                pbLoadMore.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        };
        // The call is stored in the field before being enqueued, so cancelApiCall can reach it;
        // APIHelper.enqueueWithRetry sends it with the callback above.
        APIHelper.enqueueWithRetry(callGetAllByGroupIndicatorStemex = RestClient.getClient().getAllByGroupIndicatorStemex(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), getAllByGroupModel), callBack);
    }

    /**
     * In the graphical view, unless a view change was requested, it turns the weeks into header
     * and week rows and writes the summed counts. In every case it then attaches the list adapter.
     */
    private void initializeDueDateAdapter(ResponseResultSuccess responseResultSuccess, boolean shouldViewChange, Group group, boolean isFirstTime) {

        if (viewType == 1 && !shouldViewChange) {
            try {
                if (commitmentByWeekModel != null) {
                    ArrayList<Week> weekList = new ArrayList<>();
                    // Each week gets an expanded header row before it, named by its week name or,
                    // when that is missing, by Week and its number. Example: two weeks with closed
                    // counts 3 and 4 give four rows and a closed total of 7.
                    int closeCount=0, assCount=0, overCount=0;
                    for (Week week : commitmentByWeekModel.getWeeks()) {
                        Week weekH = new Week();
                        weekH.setHeader(true);
                        weekH.setExpanded(true);
                        week.setExpanded(true);
                        if (week.getWeekName() != null)
                            weekH.setWeekName(week.getWeekName());
                        else
                            weekH.setWeekName("Week " + week.getWeekNumber());

                        closeCount+=week.getClosedCount();
                        overCount+=week.getOverdueCount();
                        assCount+=week.getIndicatorCount();
                        weekList.add(weekH);
                        weekList.add(week);
                    }
                    closedTextView.setText(""+closeCount);
                    assignedTextView.setText(""+assCount);
                    overdueTextView.setText(""+overCount);

                    // The flattened row list replaces the model's weeks.
                    commitmentByWeekModel.setWeeks(weekList);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        if (viewType == 1 && shouldViewChange == false) {
            recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
        } else {
            recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);

        }
        indicatorsStemexListRecyclerAdapter.registerAdapterDataObserver((new RecyclerView.AdapterDataObserver() {
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
            }

            public void onChanged() {
                super.onChanged();
            }
        }));

    }

    /**
     * Returns the first character of the first whitespace-separated token, or character 0 on
     * failure. Example: Ann Lee gives A. A leading space makes the first token empty, so charAt
     * throws and 0 is returned; a null name also returns 0.
     */
    public char getInitialsSingular(String name) {
        try {
            StringBuilder initials = new StringBuilder(2);
            String[] names = name.split("\\s+");
            for (int i = 0; i < names.length; i++) {
                if (initials.length() < 1) initials.append(names[i].charAt(0));
            }
            return initials.toString().charAt(0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows text initials only when both names exist, joined by a space. Example: first name Ann
     * and last name Lee give A L.
     */
    private void showAvatarBackground(ResponseResultSuccess responseResultSuccess) {
        if (responseResultSuccess.getUserFirstName() != null && responseResultSuccess.getUserLastName() != null) {
            textViewAvatar.setVisibility(View.VISIBLE);
            textViewAvatar.setText(String.format("%s %s", getInitialsSingular(responseResultSuccess.getUserFirstName()), getInitialsSingular(responseResultSuccess.getUserLastName())));
        }
    }

    /**
     * Writes the three counters, the name and the position, then loads the picture. The name
     * becomes first and last name, or just the first name; with no first name, the name view and
     * userName keep their previous values.
     */
    public void setupHeaderData(ResponseResultSuccess responseResultSuccess) {
        closedTextView.setText("" + responseResultSuccess.getClosedCount());
        int value_assign = responseResultSuccess.getAssignedCount();
        assignedTextView.setText("" + (value_assign));
        overdueTextView.setText("" + responseResultSuccess.getOverdueCount());

        if (responseResultSuccess.getUserFirstName() != null && responseResultSuccess.getUserLastName() != null) {
            UserNameTextView.setText(responseResultSuccess.getUserFirstName() + " " + responseResultSuccess.getUserLastName());
            userName = UserNameTextView.getText().toString();
        } else if (responseResultSuccess.getUserFirstName() != null) {
            UserNameTextView.setText(responseResultSuccess.getUserFirstName());
            userName = UserNameTextView.getText().toString();
        }

        UserTitleTextView.setText(responseResultSuccess.getUserPosition());

        // A null or empty picture goes straight to the initials. Otherwise the initials are
        // hidden, and showAvatarBackground brings them back only if both loads below fail.
        if (responseResultSuccess.getUserPicutre() != null) {
            if (!responseResultSuccess.getUserPicutre().isEmpty()) {
                textViewAvatar.setVisibility(View.GONE);
                // try the cached image first, then fall back to the network
                Picasso.get().load(responseResultSuccess.getUserPicutre())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp), userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp))
                        .transform(new CircleTransform()).into(userImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // The network load uses the same 45sdp square and CircleTransform as the
                        // offline attempt.
                        Picasso.get().load(responseResultSuccess.getUserPicutre())
                                .resize(userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp), userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp))
                                .transform(new CircleTransform()).into(userImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                showAvatarBackground(responseResultSuccess);
                            }
                        });
                    }
                });
            } else {
                showAvatarBackground(responseResultSuccess);
            }
        } else {
            showAvatarBackground(responseResultSuccess);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult isThisScreenUpdated");
        if (resultCode == RESULT_OK) {
            // Filter-screen result: the companion's filter list is cleared, and
            // checkAndUpdateFilterView rebuilds the request filters and reloads page 1. Nothing
            // happens when there is no result intent.
            if (requestCode == 1212) {
                if (data != null) {
                    ActivitesFollowingListFragment.Companion.getSelectedFilters().clear();

                    pageIndex = 1;
                    checkAndUpdateFilterView();
                }
            } else if (requestCode == 1196 ||requestCode == 1217 ||
                    requestCode == 1210 ||requestCode == 1203                        || requestCode == 1197) {
                // Add (1203), complete (1196) and reject (1210) results, among the codes listed,
                // mark the screen updated. They reload page 1 in the current view, refetching
                // groups first when grouped.
                isThisScreenUpdated = true;
                pageIndex = 1;
                if (viewType==1){
                    fetchGraphicalIndicatorsStemex(true);
                }else {
                    if (groupType != 0)
                        isFetchGroupsCall = true;

                    resetView();
                    getFollowingData(true, false, selectedGroup_Group, true,isSharedContainer);
                }
            }
        }
    }

    /**
     * Recomputes the static request filters from the checked filter items, updates the filter icon
     * and indicator, and reloads page 1 from an emptied state.
     */
    private void checkAndUpdateFilterView() {
        isThisScreenUpdated = true;
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_out_lined_filter));
        ibFilter.setVisibility(View.VISIBLE);
        // The static selection is cleared first, so after the loop only the currently checked
        // items remain.
        ActivitesFollowingListFragment.Companion.clearFilter();
        if (ActivitesFollowingListFragment.Companion.getSelectedFilters() != null && ActivitesFollowingListFragment.Companion.getSelectedFilters().size() > 0) {
            for (com.lormetra.indicators.data.models.MainViewModel model : ActivitesFollowingListFragment.Companion.getSelectedFilters()) {
                if (model.getChildMainViewModels() != null) {
                    for (int j = 0; j < model.getChildMainViewModels().size(); j++) {
                        if (model.getChildMainViewModels().get(j).isChecked()) {
                            // The child type picks the target: 1 due date, 2 a status name, 3
                            // priority, 7 followed, 4 users, 5 boards, 6 tactics.
                            if (model.getChildMainViewModels().get(j).getType() == 1) {
                                ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));

                            } else if (model.getChildMainViewModels().get(j).getType() == 2) {
                                // Status names map to three id lists. Pending, accepted and
                                // declined become assignee ids 0 to 2. Assigned, approved,
                                // rejected and reassigned become assignor ids 0 to 3. Not started,
                                // in progress, done and cancelled become statuses 6, 5, 2 and 4.
                                // Example: a checked done item adds 2 to the statuses.
                                String name = model.getChildMainViewModels().get(j).getName();
                                if (getString(R.string.pending
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(0);
                                } else if (getString(R.string.accepted
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(1);
                                } else if (getString(R.string.declined
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(2);
                                } else if (getString(R.string.assigned_
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(0);
                                } else if (getString(R.string.approved
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(1);
                                } else if (getString(R.string.rejected
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(2);
                                } else if (getString(R.string.reassigned
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(3);
                                } else if (getString(R.string.not_started
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(6);
                                } else if (getString(R.string.in_progress
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(5);
                                } else if (getString(R.string.done
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(2);
                                } else if (getString(R.string.cancelled
                                ).equals(name)) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(4);
                                }
                            } else if (model.getChildMainViewModels().get(j).getType() == 3) {
                                //priority
                                ActivitesFollowingListFragment.Companion.setSelectedPriority(1);
                            } else if (model.getChildMainViewModels().get(j).getType() == 7) {
                                ActivitesFollowingListFragment.Companion.setSelectedFollowed(1);
                            } else if (model.getChildMainViewModels().get(j).getType() == 4) {
                                // Children whose server id is -11 are not added; the same holds
                                // for boards and tactics.
                                if (model.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedUsers().add(model.getChildMainViewModels().get(j).getServerId());
                            } else if (model.getChildMainViewModels().get(j).getType() == 5) {
                                if (model.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedBoards().add(model.getChildMainViewModels().get(j).getServerId());
                            } else if (model.getChildMainViewModels().get(j).getType() == 6) {
                                if (model.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedTactics().add(model.getChildMainViewModels().get(j).getServerId());
                            }
                        }
                    }
                }
            }
        }
        // The static due date is applied even when no type-1 item is checked.
        if (DynamicFilterActivity.dueDateFollowing != null) {
            ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));
            ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_out_lined_filter));
        }
        ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_out_lined_filter));

        // The indicator shows when any selection remains, and the chip row stays hidden either
        // way. Assignee and assignor ids are not part of this check.
        if (ActivitesFollowingListFragment.Companion.getSelectedStatuses().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedBoards().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedTactics().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedUsers().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedPriority() == null
                && ActivitesFollowingListFragment.Companion.getSelectedFollowed() == null
                && DynamicFilterActivity.dueDateFollowing == null) {
            ivFilterActiveIndicator.setVisibility(View.GONE);
            rvSelectedFilters.setVisibility(View.GONE);
        } else {
            rvSelectedFilters.setVisibility(View.GONE);
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }
        // Reloads from page 1 with emptied data, fetching groups first when grouped.
        if (groupType != 0)
            isFetchGroupsCall = true;
        isLoadMore = false;

        resetView();
        getFollowingData(true, false, selectedGroup_Group,true,isSharedContainer);
    }

    /**
     * Handles a removed chip. A due-date chip also clears the static due date. In each section,
     * the first child with the chip's id is unchecked, then everything is recomputed and reloaded.
     */
    @Override
    public void onFilterItemRemove(MainViewModel selectedFilter) {
        if (selectedFilter.isDueDate()) {
            DynamicFilterActivity.dueDateFollowing = null;
        }
        for (com.lormetra.indicators.data.models.MainViewModel model : ActivitesFollowingListFragment.Companion.getSelectedFilters()) {
            if (model.getChildMainViewModels() != null) {
                for (int j = 0; j < model.getChildMainViewModels().size(); j++) {
                    if (model.getChildMainViewModels().get(j).getId().equals(selectedFilter.getId())) {
                        model.getChildMainViewModels().get(j).setChecked(false);
                        break;
                    }
                }
            }
        }
        checkAndUpdateFilterView();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_following_inner;
    }



    /**
     * Posts approval of one item to the EngPro or standard endpoint, chosen by the item's app
     * type. On success it marks the screen updated and reloads from an emptied state; errors only
     * hide progress.
     */
    private void approveReported(int id, int appType) {
        showProgress();
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    isThisScreenUpdated = true;
                    hideProgress();
                    resetView();
                    getFollowingData(true, false, selectedGroup_Group, true,isSharedContainer);
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        };
        String url = "";
        if (appType == 1) {
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/ApproveReported");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        } else
            url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/ApproveReported");

        // Besides the bearer token, the item id is the only value sent.
        APIHelper.enqueueWithRetry(RestClient.getClient().aprroveReportedIndicatorStemex(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), id), callback);
    }

    /**
     * One-button notice. OK dismisses it, and the negative callback does nothing.
     */
    public void showActionCantBePerformedDialog() {
        ConfirmationSSDialogFragment confirmationDialogFragment = ConfirmationSSDialogFragment.newInstance(this, "", getString(R.string.action_can_be_performed), getResources().getString(R.string.dialog_btn_positive_ok), "");
        confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                confirmationDialogFragment.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                return;
            }
        });
        confirmationDialogFragment.show(getSupportFragmentManager(), "");
    }
    /**
     * Handles a swipe on a row. Swipes are ignored while the inline progress bar is visible. App
     * types 2 and 3, and items whose assignee status is not 1, get the notice instead of an
     * action.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            mViewHolder = viewHolder;
            if (progressBar.getVisibility() == View.VISIBLE) return;

            // Notifying the row makes it return from its swiped-out position.
            indicatorsStemexListRecyclerAdapter.notifyItemChanged(position);
            if (groupType == 0) {
                // The adapter position is used directly as an index into the accumulated ungrouped
                // list.
                UnGrouped unGrouped = responseResultSuccess.getUngrouped().get(position);

                if (unGrouped.getAppType() == 2 || unGrouped.getAppType() == 3) {
                    Log.e("TYPE","Called");
                    showActionCantBePerformedDialog();
                    return;
                }
                if (unGrouped.getAssigneeStatus() != 1) {
                    Log.e("ASSIGNEE","Called");
                    showActionCantBePerformedDialog();
                    return;
                }

                // 32 is the value of ItemTouchHelper.END. An END swipe approves an item with
                // status 2 or 4 and offers a reminder share for any other status. A START swipe
                // opens the reject screen for status 2 or 4, and the complete screen otherwise.
                if (direction==32){
                    if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4)
                        approveReported(unGrouped.getId(), unGrouped.getAppType());
                    else
                        sendReminder(0,null, unGrouped);
                }else {
                    if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4) {
                        Intent rejectIntent = new Intent(FollowingInnerScreenActivity.this, RejectAcitivtiesActivity.class);
                        rejectIntent.putExtra("indicatorId", unGrouped.getId().toString());
                        rejectIntent.putExtra("indicatorTitle", unGrouped.getDescription());
                        rejectIntent.putExtra("appType", unGrouped.getAppType());
                        // Code 1210 reloads the list when the reject screen returns RESULT_OK.
                        startActivityForResult(rejectIntent, 1210);
                    } else
                        completeActivity(0,null, unGrouped);
                }

            } else {

                GroupList gl = null;
                if (gl.getAppType() == 2 || gl.getAppType() == 3) {
                    showActionCantBePerformedDialog();
                    return;
                }
                if (gl.getAssigneeStatus() != 1) {
                    showActionCantBePerformedDialog();
                    return;
                }

                if (direction==32){
                    if (gl.getStatus() == 2 || gl.getStatus() == 4)
                        approveReported(gl.getId(), gl.getAppType());
                    else
                        sendReminder(1,gl, null);
                }else {
                    if (gl.getStatus() == 2 || gl.getStatus() == 4) {
                        Intent rejectIntent = new Intent(FollowingInnerScreenActivity.this, RejectAcitivtiesActivity.class);
                        rejectIntent.putExtra("indicatorId", gl.getId().toString());
                        rejectIntent.putExtra("indicatorTitle", gl.getDescription());
                        rejectIntent.putExtra("appType", gl.getAppType());
                        startActivityForResult(rejectIntent, 1210);
                    } else
                        completeActivity(1,gl, null);
                }

            }
        }catch (Exception e){
            // Any exception during a swipe is logged under TAG, and the swipe has no further
            // effect.
            Log.d(TAG, "onSwiped: "+e.getMessage());
        }
    }




    /**
     * Thin wrapper; pGroup 0 means the ungrouped item is the source.
     */
    private void completeActivity(int pGroup, GroupList unGrouped, UnGrouped dataSetUngrouped) {
        completeOrCancelActivity(pGroup, unGrouped, dataSetUngrouped);
    }
    /**
     * The share sheet takes the ungrouped item before the group item, so the two are passed in
     * swapped order.
     */
    private void sendReminder(int pGroup, GroupList unGrouped, UnGrouped dataSetUngrouped) {
        showSocialShareActionSheet(pGroup, dataSetUngrouped, unGrouped);
    }

    /**
     * Copies the fields the complete screen needs into a new UnGrouped, with important forced to
     * false. The fields come from pUngrouped when pGroup is 0 and from the group item otherwise.
     * The result comes back under 1196, which reloads the list.
     */
    private void completeOrCancelActivity(int pGroup, GroupList unGrouped, UnGrouped pUngrouped) {
        UnGrouped goSolo = new UnGrouped();
        goSolo.setId(pGroup == 0 ? pUngrouped.getId() : unGrouped.getId());
        goSolo.setEffortInHour(pGroup == 0 ? pUngrouped.getEffortInHour() : unGrouped.getEffortInHour());
        goSolo.setEffortInMinutes(pGroup == 0 ? pUngrouped.getEffortInMinutes() : unGrouped.getEffortInMinutes());
        goSolo.setEffortSum(pGroup == 0 ? pUngrouped.getEffortSum() : unGrouped.getEffortSum());
        goSolo.setEffortInHour(pGroup == 0 ? pUngrouped.getEffortInHour() : unGrouped.getEffortInHour());
        goSolo.setTargetValue(pGroup == 0 ? pUngrouped.getTargetValue() : unGrouped.getTargetValue());
        goSolo.setActualValue(pGroup == 0 ? pUngrouped.getActualValue() : unGrouped.getActualValue());
        goSolo.setDueDate(pGroup == 0 ? pUngrouped.dueDate : unGrouped.dueDate);
        goSolo.setCreatedBy(pGroup == 0 ? pUngrouped.getCreatedBy() : unGrouped.getCreatedBy());
        goSolo.setDescription(pGroup == 0 ? pUngrouped.getDescription() : unGrouped.getDescription());
        goSolo.setParentBoardId(pGroup == 0 ? pUngrouped.getParentBoardId() : unGrouped.getParentBoardId());
        goSolo.setParentBoardName(pGroup == 0 ? pUngrouped.getParentBoardName() : unGrouped.getParentBoardName());
        goSolo.setScore(pGroup == 0 ? pUngrouped.getScore() : unGrouped.getScore());
        goSolo.setStatus(pGroup == 0 ? pUngrouped.getStatus() : unGrouped.getStatus());
        goSolo.setAppType(pGroup == 0 ? pUngrouped.getAppType() : unGrouped.getAppType());
        goSolo.setUserOwner(pGroup == 0 ? pUngrouped.getUserOwner() : unGrouped.getUserOwner());
        goSolo.setImportant(false);
        goSolo.setCreatedByUserId(pGroup == 0 ? pUngrouped.getCreatedByUserId() : unGrouped.getCreatedByUserId());

        Intent i = new Intent(FollowingInnerScreenActivity.this, LogActualActivity.class);
        i.putExtra("StemexObject", goSolo);
        i.putExtra("logActual", false);
        // groupType is always sent as 0, whichever source the copy came from.
        i.putExtra("groupType", 0);
        i.putExtra("isComplete", true);
        startActivityForResult(i, 1196);
    }
    /**
     * Bottom sheet offering an in-app chat share or the system share; the three social network
     * buttons are hidden. Each choice builds a dynamic link for the item selected by groupType (0
     * means the ungrouped item) and closes the sheet.
     */
    private void showSocialShareActionSheet(int groupType, UnGrouped unGroupedStemex, GroupList stemexModel) {
        final BottomSheetDialog bottomMenuSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        bottomMenuSheetDialog.setContentView(sheetView);
        // Clears the sheet container's background so the layout's own background shows through.
        Objects.requireNonNull(bottomMenuSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        sheetView.findViewById(R.id.btnLinkedIn).setVisibility(View.GONE);
        sheetView.findViewById(R.id.btnTwitter).setVisibility(View.GONE);
        sheetView.findViewById(R.id.btnFb).setVisibility(View.GONE);

        sheetView.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.btnShareInStemeXe).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, groupType==0? unGroupedStemex: stemexModel);
            bottomMenuSheetDialog.dismiss();
        });
        sheetView.findViewById(R.id.btnMore).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, groupType==0? unGroupedStemex: stemexModel);
            bottomMenuSheetDialog.dismiss();
        });


        sheetView.findViewById(R.id.btnCancel).setOnClickListener(v -> bottomMenuSheetDialog.dismiss());
        bottomMenuSheetDialog.show();
    }
    // Create Dynamic Link
    private void createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium medium, GroupList productObject) {
        // The description is URL-encoded for the link; on any failure, such as a null description,
        // an empty name is used instead.
        String description;
        try {
            description = URLEncoder.encode(productObject.getDescription(), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            description = "";
        }
        // The long link carries the sharing user's identity, the item id and the encoded name as
        // query parameters.
        String longLink = "https://" + ca.getResourceString(R.string.dynamic_link_share_product) + "?referuseridenedi=" + UserConfig.getInstance().getIdentity() + "&activityid=" + productObject.getId() + "&activityname=" + description;
        showProgress();
        // The preview text is Due On followed by the due date in the details format.
        String descriptionText = "Due On " + FormatsUtil.getInstance().getDetailsFormat(this).format(productObject.getDueDate());
        System.out.println(descriptionText + "description");
        // The preview title is the raw description, shown with a fixed image.
        DynamicLink.SocialMetaTagParameters socialMetaTagParameter = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(productObject.getDescription())
                .setDescription(descriptionText)
                .setImageUrl(Uri.parse("https://cdn.example/sharing-logo/staging.png"))
                .build();
        // The short link arrives asynchronously, and progress stays up until success or failure.
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(longLink, socialMetaTagParameter, FireBaseManager.DynamicLinkSource.ACTIVITY, medium, new FireBaseManager.DynamicLinkGenerationListener() {
            @Override
            public void onShortLinkSuccess(String shortLink) {
                hideProgress();
                // Both media build the same message: the description, a blank line, the status
                // from getStatus, progress when the score is non-zero, the owner or else the
                // creator, then the link. Example: score 40 adds Progress: 40% with a trailing
                // space.
                switch (medium) {
                    case CHAT: {
                        hideProgress();
                        StringBuilder sb = new StringBuilder();
                        if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                            sb.append(productObject.getDescription());
                        }
                        // The system line separator makes the text follow the device's line
                        // endings.
                        sb.append(System.getProperty("line.separator"));
                        sb.append(System.getProperty("line.separator"));
                        sb.append("Status: ").append(getStatus(productObject));
                        sb.append(System.getProperty("line.separator"));
                        if (productObject.getScore() != null && productObject.getScore() != 0){
                            sb.append("Progress: ").append(productObject.getScore()).append("% ");
                            sb.append(System.getProperty("line.separator"));
                        }
                        if (productObject.getUserOwner() != null) {
                            sb.append("Owner: ").append(productObject.getUserOwner().getUserFirstName()).append(" ").append(productObject.getUserOwner().getUserLastName());
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                        } else {
                            sb.append("Owner: ").append(productObject.getCreatedBy().getUserFirstName()).append(" ").append(productObject.getCreatedBy().getUserLastName());
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                        }

                        String mMessage = String.format("%s %s%s", sb, "Explore more about it: ", shortLink);
                        // Chat hands the message to ChatManager's conversation list for sharing.
                        ChatManager.getInstance().openConversationListForSharing(FollowingInnerScreenActivity.this, mMessage, "activity");
                        break;
                    }
                    case OTHER: {
                        hideProgress();
                        StringBuilder sb = new StringBuilder();
                        if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                            sb.append(productObject.getDescription());
                        }
                        sb.append(System.getProperty("line.separator"));
                        sb.append(System.getProperty("line.separator"));
                        sb.append("Status: ").append(getStatus(productObject));
                        sb.append(System.getProperty("line.separator"));
                        if (productObject.getScore() != null && productObject.getScore() != 0){
                            sb.append("Progress: ").append(productObject.getScore()).append("% ");
                            sb.append(System.getProperty("line.separator"));
                        }
                        if (productObject.getUserOwner() != null) {
                            sb.append("Owner: ").append(productObject.getUserOwner().getUserFirstName()).append(" ").append(productObject.getUserOwner().getUserLastName());
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                        } else {
                            sb.append("Owner: ").append(productObject.getCreatedBy().getUserFirstName()).append(" ").append(productObject.getCreatedBy().getUserLastName());
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                        }

                        final String mMessage = String.format("%s %s%s", sb, "Explore more about it: ", shortLink);
                        // Other hands it to a system share intent titled with the description.
                        startActivity(IntentUtils.shareText(productObject.getDescription(), mMessage));
                        break;
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgress();
                // Failure only shows a toast.
                ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
            }
        });
    }

    /**
     * Derives a status label; the checks run in order and the first match wins. An actual value on
     * an open item (status not 2 or 4) means in progress, then come reassigned and rejected. Next,
     * no score on an open item means not started and a score means in progress. Then status 2 is
     * done, status 4 is cancelled, and anything else is not started. Example: status 2 with no
     * actual value and neither flag gives done.
     */
    private String getStatus(GroupList model) {
        Integer validTime = model.getScore();
        Integer status = model.getStatus();
        BigDecimal actualValue = model.getActualValue();
        model.getAppType();
        model.getTotalClaims();
        boolean isRejected = model.isRejected();
        boolean isReassigned = model.isReassigned();
        model.isShared();
        String strFeedback = "";
        if (actualValue != null && status != null && status != 2 && status != 4)
            strFeedback = getResources().getString(R.string.in_progress);
        else if (isReassigned)
            strFeedback = getString(R.string.reassigned);
        else if (isRejected)
            strFeedback = getString(R.string.rejected);

        else if (validTime == null && status != null && status != 2 && status != 4)
            strFeedback = getResources().getString(R.string.not_started
            );
        else if (validTime != null && status != 2 && status != 4)
            strFeedback = getResources().getString(R.string.in_progress);
        else if (status != null && status == 2)
            strFeedback = getResources().getString(R.string.done_);
        else if (status != null && status == 4)
            strFeedback = getResources().getString(R.string.cancelled);
        else
            strFeedback = getResources().getString(R.string.not_started
            );
        return strFeedback;
    }

    /**
     * Left empty because the touch helper is created with no drag directions.
     */
    @Override
    public void onMove(int fromPosition, int to) {}
}
