package com.lormetra.indicators.activities;

import android.content.Intent;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.adapters.SelectedFiltersChipsAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AllDefinitionsBean;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;
import com.lormetra.indicators.data.models.FilterModel;
import com.lormetra.indicators.data.models.Group;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.Item;
import com.lormetra.indicators.data.models.MainViewModel;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.WeekDays;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.requests.GetAllByGroupForMineRequestModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment;
import com.lormetra.indicators.interfaces.ActivityModuleListener;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.DynamicLinkMedium;
import com.lormetra.indicators.views.CircleTransform;
import com.lormetra.indicators.views.EndlessRecyclerViewScrollListener;
import com.lormetra.indicators.views.RecyclerItemTouchHelper;
import com.lormetra.indicators.views.RecyclerPopupWindow;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingInnerScreenActivity extends BaseActivity implements SelectedFiltersChipsAdapter.AdapterListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String TAG = "FollowingInnerScreenAct";
    private static ActivityModuleListener activityModuleListener;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public Boolean isLoadMore = false;
    public boolean isSharedContainer = false;
    public int pageIndex = 1;
    @BindView(R.id.rootLayout)
    public FrameLayout rootLayout;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.userImageView)
    ImageView userImageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.UserNameTextView)
    TextView UserNameTextView;
    @BindView(R.id.UserTitleTextView)
    TextView UserTitleTextView;
    @BindView(R.id.closedTextView)
    TextView closedTextView;
    @BindView(R.id.assignedTextView)
    TextView assignedTextView;
    @BindView(R.id.overdueTextView)
    TextView overdueTextView;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.text_avatar)
    TextView textViewAvatar;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.filterFrameLayout)
    FrameLayout filterFrameLayout;
    @BindView(R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(R.id.listViewButton)
    TextView listViewButton;
    @BindView(R.id.graphicalViewButton)
    Button graphicalViewButton;
    int groupType = 0;

    @BindView(R.id.addActivityFrameLayout)
    FrameLayout addActivityFrameLayout;
    @BindView(R.id.addActivityLinearLayout)
    LinearLayout addActivityLinearLayout;
    @BindView(R.id.addActivityDimmedLinearLayout)
    LinearLayout addActivityDimmedLinearLayout;
    @BindView(R.id.addActivityMineButton)
    Button addActivityMineButton;
    @BindView(R.id.addActivityOptionsLinearLayout)
    LinearLayout addActivityOptionsLinearLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.assignedNotStartedOverDueLinearLayout)
    LinearLayout assignedNotStartedOverDueLinearLayout;
    @BindView(R.id.lineDividerView)
    View lineDividerView;
    @BindView(R.id.lineEmptyView)
    View lineEmptyView;
    @BindView(R.id.userProfileCardView)
    CardView userProfileCardView;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.pbLoadMore)
    ProgressBar pbLoadMore;
    LinearLayoutManager llm;
    Intent argsReceived;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.ibFilter)
    AppCompatImageButton ibFilter;
    @BindView(R.id.ibGroup)
    AppCompatImageButton ibGroup;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyImage)
    ImageView emptyImage;
    @BindView(R.id.emptyView)
    View emptyView;
    String keyword = "";
    Call<BaseResponse> callGetAllByGroupIndicatorStemex;
    /**
     * Follow Up Filters Section
     **/
    private final ArrayList<Integer> selectedBoards = new ArrayList<>();
    private final ArrayList<Integer> selectedTactics = new ArrayList<>();
    private final ArrayList<Integer> selectedTypes = new ArrayList<>();
    private final ArrayList<Integer> selectedUsers = new ArrayList<>();
    private final ArrayList<Integer> selectedStatuses = new ArrayList<>();
    private final ArrayList<Integer> selectedAssignorStatusIds = new ArrayList<>();
    private final ArrayList<Integer> selectedAssigneeStatusIds = new ArrayList<>();
    private final ArrayList<String> selectedTags = new ArrayList<>();
    private final int top = 20;
    private final int pageSize = 20;
    int apptype, userId;
    private IndicatorPreference preference;
    ResponseResultSuccess responseResultSuccess;
    String userName;
    private Integer selectedPriority = null;
    private Integer selectedFollowed = 1;
    private String selectedDate = null;
    private boolean isThisScreenUpdated = false;
    private ArrayList<MainViewModel> selectedFilters = new ArrayList<>();
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    private Boolean isFetchGroupsCall = false;
    private Group selectedGroup = null;
    private CommitmentByWeekModel commitmentByWeekModel;
    private RecyclerView.ViewHolder mViewHolder;
    private ArrayList<FilterModel> filterModelList;
    private IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;
    private int FILTER_CURRENT_INDEX = 1;
    private Integer viewType = 0;


    @Override
    public int layoutId() {
        return R.layout.activity_following_inner;
    }

    private FilterModel populateTypeSection() {
        final MainViewModel typeSection =
                new MainViewModel(6, getString(R.string.category), 10, 10, false);

        final ArrayList<MainViewModel> types = new ArrayList<>();
        return new FilterModel(typeSection, types);
    }

    private FilterModel populateBoardSection() {
        final MainViewModel boardsSection =
                new MainViewModel(3, getString(R.string.board), 5, 5, false);

        final ArrayList<MainViewModel> boards = new ArrayList<>();
        final FilterModel filterModel = new FilterModel(boardsSection, boards);

        return filterModel;
    }

    private FilterModel populateJobSection() {
        final MainViewModel tactSection =
                new MainViewModel(4, getString(R.string.job), 6, 6, false);

        final ArrayList<MainViewModel> tactics = new ArrayList<>();

        final FilterModel filterModel = new FilterModel(tactSection, tactics);

        return filterModel;
    }

    public static void setActivityModuleListener(final ActivityModuleListener listener) {
        activityModuleListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preference = IndicatorPreference.Companion.getInstance();
        // Check Status Bar
        changeStatusBarColor(true);
        rootLayout.getForeground().setAlpha(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        argsReceived = getIntent();
        userId = argsReceived.getIntExtra("userId", 0);
        apptype = argsReceived.getIntExtra("appType", 0);
        isSharedContainer = argsReceived.getBooleanExtra("isSharedContainer", false);

        progressBar.setVisibility(View.GONE);

        if (isSharedContainer) {
            userProfileCardView.setVisibility(View.GONE);
            lineDividerView.setVisibility(View.GONE);
            lineEmptyView.setVisibility(View.GONE);
            assignedNotStartedOverDueLinearLayout.setVisibility(View.GONE);
            addActivityFrameLayout.setVisibility(View.GONE);
            tvToolbarTitle.setText(R.string.shared_activities);
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        } else {
            addActivityFrameLayout.setVisibility(View.VISIBLE);
        }

        setUpToolbar();
        setupMenu();
        initViews();
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        try {
            DynamicFilterActivity.dueDateFollowing = null;
        } catch (Exception ignored) {
        }

        if (isSharedContainer) {
            selectedStatuses.add(5);
            selectedStatuses.add(6);
        } else {
            selectedAssignorStatusIds.add(0);
        }

        initializeData(true, false,null,false,isSharedContainer);
        setupRefreshLayout();


    }

    private void setupLoadMore() {
        if (viewType == 1) {
            return;
        }
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            // Append the next page of data into the adapter
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (FollowingInnerScreenActivity.super.isNetworkConnected()) {
                    if (!FollowingInnerScreenActivity.this.isLoadMore) {
                        FollowingInnerScreenActivity.this.isLoadMore = true;
                        FollowingInnerScreenActivity.this.pageIndex++;
                        getFollowingData(true, false, selectedGroup, false, isSharedContainer);
                    }
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    private void fetchGraphicalIndicatorsStemex(final Boolean isProgress) {
        if (!super.isNetworkConnected()) {
            return;
        }
        IndicatorKTXKt.showProgress(this);

        if (!isProgress) {
            IndicatorKTXKt.hideProgress();
        }

        final Call<BaseResponse> call = apptype == 1 ? RestClient.Companion.getDefaultClient().getAllByWeeksForFollowingEngPro(preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), userId) :
                RestClient.Companion.getDefaultClient().getAllByWeeksForFollowing(preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), userId);

        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    BaseResponse body = response.body();

                    if (body != null && body.responseCode == 2000 && body.responseResult != null) {
                        commitmentByWeekModel = new Gson().fromJson(body.responseResult, CommitmentByWeekModel.class);
                        if (commitmentByWeekModel != null && commitmentByWeekModel.getWeeks() != null && commitmentByWeekModel.getWeeks().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            initializeDueDateAdapter(responseResultSuccess, false, null, false);
                        } else {
                            showEmptyView();
                        }
                    }
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable error) {
                showEmptyView();
                IndicatorKTXKt.hideProgress();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void populateFiltersForFollowingTab() {
        FILTER_CURRENT_INDEX = 1;

        filterModelList = new ArrayList<>();

        /**Status Section**/

        final FilterModel statusSection = populateStatusSection();
        filterModelList.add(statusSection);
        if (!isSharedContainer) {

            /**Pending Feedback Section**/

            final FilterModel pendingSection = populateFeedbackSection();
            filterModelList.add(pendingSection);
        }
        /**Tags Section**/

        final FilterModel tagSection = populateTagSection();
        filterModelList.add(tagSection);


        /**Priority Section**/

        final FilterModel prioritySection = populatePrioritySection();
        filterModelList.add(prioritySection);

        /**Followed Section**/

        final FilterModel followedSection = populateFollowingSection();
        filterModelList.add(followedSection);

        if (!isSharedContainer) {


            /**Type Filter**/

            final FilterModel typeSection =
                    populateTypeSection();

            filterModelList.add(typeSection);

            /**Board Filter**/

            final FilterModel boardsSection =
                    populateBoardSection();

            filterModelList.add(boardsSection);

            /**Tactics Filter**/
            final FilterModel tactSection =
                    populateJobSection();

            filterModelList.add(tactSection);
        }

    }

    private void setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedFiltersChipsAdapter.setAdapterListener(this);

        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }


    private void initViews() {
        addActivityDimmedLinearLayout.setOnClickListener((view) -> {
            addActivityDimmedLinearLayout.setVisibility(View.GONE);
            addActivityOptionsLinearLayout.setVisibility(View.GONE);
        });

        indicatorsStemexListRecyclerAdapter = null;
        viewType = 0;
        emptyText.setText(R.string.empty_activity_msg);
        emptyImage.setImageResource(R.drawable.ic_activity_empty);
        ibClear.setOnClickListener((view -> etSearch.setText("")));

        setupSelectedFiltersAdapter();

        ibFilter.setVisibility(View.VISIBLE);
        ibFilter.setOnClickListener((v) -> {
            if (viewType == 1) return;
            final Intent intent = new Intent(FollowingInnerScreenActivity.this, DynamicFilterActivity.class);
            intent.putExtra("followingSelectedList", selectedFilters);
            intent.putExtra("followingSelectedFilter", filterModelList);
            intent.putExtra("followingIsSingleSelection", false);
            intent.putExtra("isFromBacklog", false);
            intent.putExtra("isFromMine", false);
            intent.putExtra("isShared", isSharedContainer);
            intent.putExtra("isFromFollowing", true);
            intent.putExtra("userId", userId);
            intent.putExtra("KEY_CURRENT_INDEX", FILTER_CURRENT_INDEX);
            startActivityForResult(intent, 1212);
        });
        filterFrameLayout.setVisibility(View.VISIBLE);

        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    pageIndex = 1;
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true);
                    } else {
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, false, selectedGroup, true,isSharedContainer);
                    }
                } else {
                    pageIndex = 1;
                    ibClear.setVisibility(View.VISIBLE);
                    indicatorsStemexListRecyclerAdapter = null;
                    isLoadMore = false;
                    setupLoadMore();

                    initializeData(false, viewType == 1, selectedGroup, true,isSharedContainer);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        keyword = "";

        groupType = 0;

        addActivityMineButton.setOnClickListener((v) -> {
            addActivityOptionsLinearLayout.setVisibility(View.GONE);
            pageIndex = 1;
            final Bundle bundle = new Bundle();
            bundle.putBoolean("IS_ASSIGNED", true);
            bundle.putBoolean("IS_FROM_INSIDE_FOLLOWING", true);
            bundle.putInt("ASSIGNED_USER_ID", userId);
            startActivityForResult(AddActivityFollowing.Companion.getStarterIntent(FollowingInnerScreenActivity.this, bundle), 1203);
        });

        populateFiltersForFollowingTab();
    }

    private void checkAndUpdateFilterView() {
        isThisScreenUpdated = true;
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_out_lined_filter));
        ibFilter.setVisibility(View.VISIBLE);

        selectedBoards.clear();
        selectedTactics.clear();
        selectedTypes.clear();
        selectedUsers.clear();
        selectedPriority = null;
        selectedFollowed = null;
        selectedDate = null;
        selectedStatuses.clear();
        selectedTags.clear();
        selectedAssigneeStatusIds.clear();
        selectedAssignorStatusIds.clear();

        if (selectedFilters.size() > 0) {
            for (MainViewModel mainViewModel : selectedFilters) {

                if (mainViewModel.getChildMainViewModels() != null) {
                    for (int i = 0; i < mainViewModel.getChildMainViewModels().size(); i++) {
                        if (mainViewModel.getChildMainViewModels().get(i).isChecked()) {
                            if (mainViewModel.getChildMainViewModels().get(i).getType() == 1) {
                                selectedDate = FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing);
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 9) {
                                if (mainViewModel.getChildMainViewModels().get(i).isChecked()) {
                                    selectedTags.add(mainViewModel.getChildMainViewModels().get(i).getName());
                                }
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 2) {
                                if (getString(R.string.pending).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssigneeStatusIds.add(0);
                                } else if (getString(R.string.accepted).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssigneeStatusIds.add(1);
                                } else if (getString(R.string.declined).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssigneeStatusIds.add(2);
                                } else if (getString(R.string.assigned).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssignorStatusIds.add(0);
                                } else if (getString(R.string.approved).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssignorStatusIds.add(1);
                                } else if (getString(R.string.rejected).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssignorStatusIds.add(2);
                                } else if (getString(R.string.reassigned).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedAssignorStatusIds.add(3);
                                } else if (getString(R.string.not_started).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedStatuses.add(6);
                                } else if (getString(R.string.in_progress).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedStatuses.add(5);
                                } else if (getString(R.string.done).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedStatuses.add(2);
                                } else if (getString(R.string.cancelled).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    selectedStatuses.add(4);
                                }
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 3) {
                                selectedPriority = 1;
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 7) {
                                selectedFollowed = 1;
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 4) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11)
                                    selectedUsers.add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 5) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11)
                                    selectedBoards.add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 6) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11)
                                    selectedTactics.add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 10) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11)
                                    selectedTypes.add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                            }
                        }
                    }
                }
            }
        }

        if (DynamicFilterActivity.dueDateFollowing != null) {
            selectedDate = FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing);
            ibFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_out_lined_filter));
        }

        ibFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_out_lined_filter));
        if (selectedStatuses.size() == 0 && selectedTags.size() == 0 && selectedBoards.size() == 0 && selectedTactics.size() == 0 && selectedTypes.size() == 0 && selectedUsers.size() == 0 && selectedPriority == null && selectedFollowed == null && DynamicFilterActivity.dueDateFollowing == null) {
            ivFilterActiveIndicator.setVisibility(View.GONE);
            rvSelectedFilters.setVisibility(View.GONE);
        } else {
            rvSelectedFilters.setVisibility(View.GONE);
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }

        selectedFiltersChipsAdapter.setRefreshList(selectedFilters, true);
        if (groupType != 0) { // for non none groups only
            isFetchGroupsCall = true;
        }
        isLoadMore = false;
        resetView();
        getFollowingData(true, false, selectedGroup, true,isSharedContainer);
    }

    private FilterModel populateStatusSection() {
        final MainViewModel statusSection =
                new MainViewModel(0, getString(R.string.status), 2, 2, false);

        final ArrayList<MainViewModel> statuses = new ArrayList<>();
        final ArrayList<AllDefinitionsBean> testGroupList = new ArrayList<>();
        if (!isSharedContainer) {
            testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.pending), "Color", 6 + ""));
        }
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.not_started), "Color", 6 + ""));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.in_progress), "Color", 5 + ""));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.done), "Color", 2 + ""));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.cancelled), "Color", 4 + ""));
        if (!isSharedContainer) {
            testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.declined), "Color", 10 + ""));
        }
        for (AllDefinitionsBean testGroup : testGroupList) {
            MainViewModel sSec = new MainViewModel(
                    FILTER_CURRENT_INDEX++,
                    testGroup.getName(),
                    2,
                    testGroup.getId(),
                    isSharedContainer && (testGroup.getName().equals(getString(R.string.not_started)) || testGroup.getName().equals(getString(R.string.in_progress))));
            statuses.add(sSec);
        }
        return new FilterModel(statusSection, statuses);
    }

    private FilterModel populateTagSection() {
        final MainViewModel tagsSection =
                new MainViewModel(5, getString(R.string.tags), 9, 9, false);

        final ArrayList<MainViewModel> tags = new ArrayList<>();
        return new FilterModel(tagsSection, tags);
    }

    private FilterModel populateFollowingSection() {
        final MainViewModel linked =
                new MainViewModel(1, getString(R.string.followed), 7, 7, selectedFollowed != null && selectedFollowed == 1);
        final ArrayList<MainViewModel> links = new ArrayList<>();
        final ArrayList<AllDefinitionsBean> testGroupList = new ArrayList<>();
        testGroupList.add(0, new AllDefinitionsBean(4, getString(R.string.followed), "Color", null));
        for (AllDefinitionsBean testGroup : testGroupList) {
            MainViewModel sSec = new MainViewModel(
                    FILTER_CURRENT_INDEX++,
                    testGroup.getName(),
                    7,
                    testGroup.getId(),
                    true);
            links.add(sSec);
        }
        return new FilterModel(linked, links);
    }

    private void setupMenu() {
        if (!isSharedContainer)
            ibGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenu();
                }
            });
    }

    private void showMenu() {
        ArrayList<Item> list = new ArrayList<>();

        list.add(0, new Item(getString(R.string.none), (groupType == 0 && viewType != 1)));
        list.add(1, new Item(getString(R.string.by_due_dates), (groupType == 1 && viewType != 1)));
        list.add(2, new Item(getString(R.string.by_boards), (groupType == 2 && viewType != 1)));
        list.add(3, new Item(getString(R.string.by_weeks_list_view), (groupType == 3 && viewType != 1)));
        list.add(4, new Item(getString(R.string.by_weeks_graphical_view), viewType == 1));
        final RecyclerPopupWindow window = new RecyclerPopupWindow(list);
        window.showPopupWindow(this, ibGroup, (int) this.getResources().getDimension(R.dimen._180sdp), (int) this.getResources().getDimension(R.dimen._230sdp), false);
        window.setCallBack(new RecyclerPopupWindow.CallBack() {

            @Override
            public void callback(int value) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if ((value != -1 && groupType != value) || (value != -1 && viewType == 1)) {
                            pageIndex = 1;
                            if (value == 4) {
                                viewType = 1;
                                fetchGraphicalIndicatorsStemex(true);
                            } else {
                                if (value != 0) { // for non none groups only
                                    isFetchGroupsCall = true;
                                }
                                resetView();
                                viewType = 0;
                                groupType = value;

                                System.out.println("getFollowingData");

                                getFollowingData(true, false, null, true,isSharedContainer);
                            }
                        }
                    }
                }, 350);
            }
        });
    }

    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<UnGrouped>());
        responseResultSuccess.setNewAssigned(new ArrayList<UnGrouped>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<Group>());
    }

    private FilterModel populatePrioritySection() {
        final MainViewModel prioritySection =
                new MainViewModel(1, getString(R.string.priority), 3, 3, selectedPriority != null && selectedPriority == 1);

        final ArrayList<MainViewModel> priorities = new ArrayList<>();
        final ArrayList<AllDefinitionsBean> testGroupList = new ArrayList<>();

        testGroupList.add(0, new AllDefinitionsBean(4, getString(R.string.important), "Color", null));

        for (AllDefinitionsBean testGroup : testGroupList) {
            MainViewModel sSec = new MainViewModel(
                    FILTER_CURRENT_INDEX++,
                    testGroup.getName(),
                    3,
                    testGroup.getId(),
                    false);
            priorities.add(sSec);
        }
        return new FilterModel(prioritySection, priorities);
    }

    private void initializeDueDateAdapter(ResponseResultSuccess responseResultSuccess, boolean isViewChange, Group selectedGroup, boolean isfirstTime) {
        if (viewType == 1 && !isViewChange) {
            try {
                if (commitmentByWeekModel != null) {
                    ArrayList<Week> weeks = new ArrayList<>();

                    int closedCounter = 0;
                    int totalCounter = 0;
                    int overdueCounter = 0;
                    for (Week week : commitmentByWeekModel.getWeeks()) {
                        Week headerWeek = new Week();
                        headerWeek.setHeader(true);
                        headerWeek.setExpanded(true);
                        week.setExpanded(true);
                        if (week.getWeekName() != null) {
                            headerWeek.setWeekName(week.getWeekName());
                        } else {
                            headerWeek.setWeekName("Week " + week.getWeekNumber());
                        }
                        closedCounter = closedCounter + week.getClosedCount();
                        overdueCounter = overdueCounter + week.getOverdueCount();
                        totalCounter = totalCounter + week.getIndicatorCount();
                        weeks.add(headerWeek);
                        weeks.add(week);
                    }
                    closedTextView.setText(closedCounter + "");
                    assignedTextView.setText(totalCounter + "");
                    overdueTextView.setText(overdueCounter + "");
                    commitmentByWeekModel.setWeeks(weeks);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        if (viewType == 1 && !isViewChange) {
            indicatorsStemexListRecyclerAdapter = new IndicatorsStemexListRecyclerAdapter(apptype, userId, (EngProResponseModel) argsReceived.getSerializableExtra("engProModel"), FollowingInnerScreenActivity.this, 1, responseResultSuccess, commitmentByWeekModel, 0, recyclerView, preference, null,false,isSharedContainer);
            recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
        } else {
            indicatorsStemexListRecyclerAdapter = new IndicatorsStemexListRecyclerAdapter(apptype, userId, (EngProResponseModel) argsReceived.getSerializableExtra("engProModel"), FollowingInnerScreenActivity.this, 0, responseResultSuccess, commitmentByWeekModel, groupType, recyclerView, preference, selectedGroup,isfirstTime,isSharedContainer);
            recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
        }

        indicatorsStemexListRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
    }

    private FilterModel populateFeedbackSection() {
        final MainViewModel status =
                new MainViewModel(
                        0,
                        getString(R.string.feedback),
                        8, 2,
                        false);

        final ArrayList<MainViewModel> statusList = new ArrayList<>();
        final ArrayList<AllDefinitionsBean> testGroupList = new ArrayList<>();
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.assigned), "Color", null));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.approved), "Color", null));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.rejected), "Color", null));
        testGroupList.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.reassigned), "Color", null));

        for (AllDefinitionsBean testGroup : testGroupList) {
            MainViewModel sSec = new MainViewModel(
                    FILTER_CURRENT_INDEX++,
                    testGroup.getName(),
                    2,
                    testGroup.getId(),
                    testGroup.getName().equals(getString(R.string.assigned)));
            statusList.add(sSec);
        }

        return new FilterModel(status, statusList);
    }


    public char getInitialsSingular(String name) {
        try {
            StringBuilder initials = new StringBuilder(2);
            String[] iniParts = name.split("\\s+");
            for (int i = 0; i < iniParts.length; i++) {
                if (initials.length() < 1)
                    initials.append(iniParts[i].charAt(0));
            }
            return String.valueOf(initials).charAt(0);
        } catch (Exception e) {
            return '\u0000';
        }
    }

    private void showAvatarBackground(ResponseResultSuccess responseResultSuccess) {
        if ((responseResultSuccess.getUserFirstName() != null) && (responseResultSuccess.getUserLastName() != null)) {
            textViewAvatar.setVisibility(View.VISIBLE);
            textViewAvatar.setText(String.format("%s %s", getInitialsSingular(responseResultSuccess.getUserFirstName()), getInitialsSingular(responseResultSuccess.getUserLastName())));
        }
    }

    public void setupHeaderData(ResponseResultSuccess responseResultSuccess) {
        closedTextView.setText(responseResultSuccess.getClosedCount() + "");
        assignedTextView.setText(responseResultSuccess.getAssignedCount() + "");
        overdueTextView.setText(responseResultSuccess.getOverdueCount() + "");
        if (responseResultSuccess.getUserFirstName() != null && responseResultSuccess.getUserLastName() != null) {
            UserNameTextView.setText(responseResultSuccess.getUserFirstName() + " " + responseResultSuccess.getUserLastName());
            userName = UserNameTextView.getText().toString();
        } else if (responseResultSuccess.getUserFirstName() != null) {
            UserNameTextView.setText(responseResultSuccess.getUserFirstName());
            userName = UserNameTextView.getText().toString();
        }
        UserTitleTextView.setText(responseResultSuccess.getUserPosition());
        if (responseResultSuccess.getUserPicutre() != null) {
            if (!responseResultSuccess.getUserPicutre().isEmpty()) {
                textViewAvatar.setVisibility(View.GONE);
                Picasso.get()
                        .load(responseResultSuccess.getUserPicutre())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(
                                userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp),
                                userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp)
                        )
                        .transform(new CircleTransform())
                        .into(userImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                // Cached image missing, load from the network
                                Picasso.get().load(responseResultSuccess.getUserPicutre())
                                        .resize(
                                                userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp),
                                                userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._45sdp)
                                        )
                                        .transform(new CircleTransform())
                                        .into(userImageView, new com.squareup.picasso.Callback() {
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


    private void showEmptyView() {
        if (etSearch.getText().toString().isEmpty()) {
            emptyText.setText(R.string.empty_activity_msg);
            etSearch.clearFocus();
        } else {
            emptyText.setText(getString(R.string.no_result_found));
        }
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void setupRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {

            if (super.isNetworkConnected()) {
                swipeRefreshLayout.setRefreshing(true);
                if (viewType == 1) {
                    fetchGraphicalIndicatorsStemex(false);
                } else {
                    pageIndex = 1;
                    if (groupType != 0) { // for non none groups only
                        isFetchGroupsCall = true;
                    }
                    resetView();
                    getFollowingData(false, false, selectedGroup, true,isSharedContainer);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (isThisScreenUpdated) {
            setResult(RESULT_OK, null);
        }
        super.onBackPressed();
    }

    private void setUpToolbar() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(
                getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(
                getResources().getDrawable(R.drawable.ic_nav_more_white)
        );
        if (!isSharedContainer) {
            tvToolbarTitle.setText(R.string.menu_title_activities);
        }
    }


    private void initializeData(boolean isProgressBar, boolean isViewChange, Group selectedGroup, boolean isFirstTime,boolean isSharedContainer) {
        cancelApiCall();
        if (groupType != 0) { // for non none groups only
            isFetchGroupsCall = true;
        }
        resetView();
        getFollowingData(isProgressBar, isViewChange, selectedGroup, isFirstTime,isSharedContainer);
    }

    private void cancelApiCall() {
        if (callGetAllByGroupIndicatorStemex != null) {
            callGetAllByGroupIndicatorStemex.cancel();
            IndicatorKTXKt.hideProgress();
        }
    }

    public void getFollowingData(boolean isProgress, boolean isViewChange, Group pGroup, boolean isFirstTime,boolean isSharedContainer) {
        this.selectedGroup = pGroup;

        if (isViewChange) {
            groupType = 0;
        }

        if (isProgress) {
            if (!isLoadMore) {
                IndicatorKTXKt.showProgress(this);
            }
        } else {
            if (!swipeRefreshLayout.isRefreshing() && !isLoadMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (isLoadMore && viewType != 1) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        GetAllByGroupForMineRequestModel getAllByGroupForMineRequestModel = new GetAllByGroupForMineRequestModel();
        getAllByGroupForMineRequestModel.setKeyword(keyword);
        getAllByGroupForMineRequestModel.setGroupType(groupType);
        getAllByGroupForMineRequestModel.setStatusIds(selectedStatuses);
        getAllByGroupForMineRequestModel.setTags(selectedTags);
        getAllByGroupForMineRequestModel.setAssigneeStatusIds(selectedAssigneeStatusIds);
        getAllByGroupForMineRequestModel.setAssignorStatusIds(selectedAssignorStatusIds);
        getAllByGroupForMineRequestModel.setTeamIds(selectedBoards);
        getAllByGroupForMineRequestModel.setTacticIds(selectedTactics);
        getAllByGroupForMineRequestModel.setTypeIds(selectedTypes);
        getAllByGroupForMineRequestModel.setCreatorIds(selectedUsers);
        getAllByGroupForMineRequestModel.setImportant(selectedPriority == null ? null : selectedPriority == 1);
        getAllByGroupForMineRequestModel.setFollowed(selectedFollowed == null ? null : selectedFollowed == 1);
        getAllByGroupForMineRequestModel.setDueDate(selectedDate);

        getAllByGroupForMineRequestModel.setUserId(isSharedContainer ? null : userId);

        if (!isFetchGroupsCall) {
            getAllByGroupForMineRequestModel.setPageIndex(pageIndex);
            getAllByGroupForMineRequestModel.setPageSize(pageSize);
        }
        // Shared activities are paged for grouped requests too
        else {
            if (isSharedContainer) {
                getAllByGroupForMineRequestModel.setPageIndex(pageIndex);
                getAllByGroupForMineRequestModel.setPageSize(pageSize);
            }
        }

        Call<BaseResponse> call;
        String url = isFetchGroupsCall ? apptype == 1 ? String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/EngPro/GetAllGroupsForUser") : isSharedContainer ? String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/GetAllShared") : String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/GetAllGroupsForUser") : apptype == 1 ? String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/EngPro/GetAllForUser") : isSharedContainer ? String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/GetAllShared") : String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/GetAllForUser");

        if (groupType != 0 && pGroup != null) {
            Group selectedGroup = new Group();
            selectedGroup.setId(pGroup.getId());
            selectedGroup.setStartDate(pGroup.StartDate);
            selectedGroup.setEndDate(pGroup.EndDate);
            selectedGroup.setSubType(pGroup.getSubType());
            getAllByGroupForMineRequestModel.setGroupInfo(selectedGroup);
        }

        call = RestClient.Companion.getDefaultClient().getAllByGroupIndicatorStemex(url, preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), getAllByGroupForMineRequestModel);

        callGetAllByGroupIndicatorStemex = call;

        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (!isProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.body() == null) {
                        return;
                    }
                    BaseResponse body = response.body();
                    if (body.responseCode == 2000 && body.responseResult != null) {
                        String json = body.responseResult.toString();
                        ResponseResultSuccess newResponseResultSuccess = new Gson().fromJson(json, ResponseResultSuccess.class);
                        if (pageIndex == 1) {
                            setupHeaderData(newResponseResultSuccess);
                        }
                        if (newResponseResultSuccess.getUngrouped() == null || (newResponseResultSuccess.getUngrouped() != null && newResponseResultSuccess.getUngrouped().size() == 0)) {
                            if (pageIndex <= 1 && !isFetchGroupsCall) {
                                showEmptyView();
                            }
                            if (!isFetchGroupsCall) {
                                isLoadMore = false;
                                return;
                            }
                        }

                        if (!isFetchGroupsCall) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            if (groupType == 0) { // for none group only
                                if (etSearch.getText().toString().isEmpty() || etSearch.length() == 0) {

                                    if (pageIndex == 1) {
                                        System.out.println("pageIndex == 1");
                                        responseResultSuccess.setUngrouped(new ArrayList<UnGrouped>());
                                    }
                                    System.out.println("AddAll");
                                    responseResultSuccess.getUngrouped().addAll(newResponseResultSuccess.getUngrouped());
                                } else {
                                    if (pageIndex == 1) {
                                        responseResultSuccess.setUngrouped(new ArrayList<UnGrouped>());
                                    }
                                    responseResultSuccess.getUngrouped().addAll(newResponseResultSuccess.getUngrouped());
                                }
                            } else {
                                responseResultSuccess.getUngrouped().addAll(newResponseResultSuccess.getUngrouped());
                            }
                            if (pGroup != null) {
                                for (UnGrouped unGrouped : newResponseResultSuccess.getUngrouped()) {
                                    unGrouped.setGroupName(pGroup.getGroupName());
                                }
                                for (Group group : responseResultSuccess.getGroups()) {
                                    if (pGroup.getGroupName().equals(group.getGroupName())) {
                                        if (isLoadMore) {
                                            group.getGroupList().addAll(newResponseResultSuccess.getUngrouped());
                                        } else {
                                            group.setGroupList(new ArrayList<>());
                                            group.getGroupList().addAll(newResponseResultSuccess.getUngrouped());
                                        }
                                    }
                                }
                            }
                        }
                        if (isFetchGroupsCall) {
                            isFetchGroupsCall = false;
                            if (newResponseResultSuccess.getGroups() == null || (newResponseResultSuccess.getGroups() != null && newResponseResultSuccess.getGroups().size() == 0)) {
                                showEmptyView();
                                return;
                            }
                            responseResultSuccess.setGroups(newResponseResultSuccess.getGroups());
                            Boolean isFound = false;
                            for (Group group : responseResultSuccess.getGroups()) {
                                if (pGroup != null && pGroup.getSubType().equals(group.getSubType())) {
                                    isFound = true;
                                }
                                group.setGroupList(new ArrayList<>());
                            }
                            if (!isFound) {
                                FollowingInnerScreenActivity.this.selectedGroup = null;
                            }
                        }
                    }

                    if (isLoadMore) {
                        isLoadMore = false;
                        if (groupType == 0) { // for none group only
                            indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            initializeDueDateAdapter(responseResultSuccess, isViewChange, FollowingInnerScreenActivity.this.selectedGroup, isFirstTime);
                        }
                    } else {

                        initializeDueDateAdapter(responseResultSuccess, isViewChange, FollowingInnerScreenActivity.this.selectedGroup, isFirstTime);
                        setupLoadMore();
                    }

                } else {
                    if (!isProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    isLoadMore = false;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (!isProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                IndicatorKTXKt.hideProgress();
                if (!isLoadMore) {
                    showEmptyView();
                }
                isLoadMore = false;
                pbLoadMore.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1212) {
                if (data != null) {
                    selectedFilters = (ArrayList<MainViewModel>) data.getSerializableExtra("followingSelectedList");
                    pageIndex = 1;
                    checkAndUpdateFilterView();
                }
            } else if (requestCode == 1196 || requestCode == 1217 || requestCode == 1210 || requestCode == 1203 || requestCode == 1197) {
                isThisScreenUpdated = true;
                pageIndex = 1;
                if (viewType == 1) {
                    fetchGraphicalIndicatorsStemex(true);
                } else {
                    if (groupType != 0) { // for non none groups only
                        isFetchGroupsCall = true;
                    }
                    resetView();
                    getFollowingData(true, false, selectedGroup, true,isSharedContainer);
                }
            }
        }
    }


    @Override
    public void onFilterItemRemove(MainViewModel filterModel) {
        if (filterModel.isDueDate())
            DynamicFilterActivity.dueDateFollowing = null;
        for (MainViewModel mainViewModel : selectedFilters) {
            if (mainViewModel.getChildMainViewModels() != null) {
                for (int i = 0; i < mainViewModel.getChildMainViewModels().size(); i++) {
                    if (mainViewModel.getChildMainViewModels().get(i).getId().equals(filterModel.getId())) {
                        mainViewModel.getChildMainViewModels().get(i).setChecked(false);
                        break;
                    }
                }
            }
        }
        checkAndUpdateFilterView();
    }


    private void approveReported(int id, int appType) {
        IndicatorKTXKt.showProgress(this);
        String url = appType != 1 ? String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/ApproveReported") :
                String.format("%s%s", "https://web.indicators.example/WebApi/", "api/IndicatorStemeXe/EngPro/ApproveReported");


        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().aprroveReportedIndicatorStemex(url, preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), id), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    FollowingInnerScreenActivity.this.isThisScreenUpdated = true;
                    IndicatorKTXKt.hideProgress();
                    resetView();
                    getFollowingData(true, false, selectedGroup, true,isSharedContainer);
                } else {
                    IndicatorKTXKt.hideProgress();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();

            }
        });


    }

    public void showActionCantBePerformedDialog() {
        final ConfirmationSSDialogFragment confirmationDialogFragment =
                ConfirmationSSDialogFragment.newInstance(
                        "",
                        getString(R.string.action_can_be_performed),
                        getResources().getString(R.string.dialog_btn_positive_ok),
                        ""
                );
        confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                confirmationDialogFragment.dismiss();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
        confirmationDialogFragment.show(getSupportFragmentManager(), "");

    }


    @Override
    public void onMove(int dragPos, int dropPos) {

    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        try {
            mViewHolder = viewHolder;

            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            indicatorsStemexListRecyclerAdapter.notifyItemChanged(position);
            if (groupType == 0) { // for none group only

                UnGrouped unGrouped = responseResultSuccess.getUngrouped().get(position);
                if (unGrouped.getAppType() == 2 || unGrouped.getAppType() == 3) {
                    Log.e("TYPE", "Called");

                    showActionCantBePerformedDialog();
                    return;
                }
                if (unGrouped.getAssigneeStatus() != 1) {
                    Log.e("ASSIGNEE", "Called");

                    showActionCantBePerformedDialog();
                    return;
                }
                if (direction == ItemTouchHelper.END) {

                    if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4) {
                        approveReported(unGrouped.getId(), unGrouped.getAppType());
                    } else {
                        sendReminder(0, null, unGrouped);
                    }

                } else {
                    if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4) {
                        Intent intent = new Intent(FollowingInnerScreenActivity.this, RejectAcitivtiesActivity.class);
                        intent.putExtra("indicatorId", unGrouped.getId().toString());
                        intent.putExtra("indicatorTitle", unGrouped.getDescription());
                        intent.putExtra("appType", unGrouped.getAppType());
                        startActivityForResult(intent, 1210);

                    } else {
                        completeActivity(0, null, unGrouped);

                    }
                }
            } else {

                GroupList groupList = indicatorsStemexListRecyclerAdapter.refurbishedList.get(position);


                if (groupList.getAppType() == 2 || groupList.getAppType() == 3) {

                    showActionCantBePerformedDialog();
                    return;
                }
                if (groupList.getAssigneeStatus() != 1) {

                    showActionCantBePerformedDialog();
                    return;
                }
                if (direction == ItemTouchHelper.END) {

                    if (groupList.getStatus() == 2 || groupList.getStatus() == 4) {
                        approveReported(groupList.getId(), groupList.getAppType());
                    } else {
                        sendReminder(1, groupList, null);
                    }

                } else {
                    if (groupList.getStatus() == 2 || groupList.getStatus() == 4) {
                        Intent intent = new Intent(FollowingInnerScreenActivity.this, RejectAcitivtiesActivity.class);
                        intent.putExtra("indicatorId", groupList.getId().toString());
                        intent.putExtra("indicatorTitle", groupList.getDescription());
                        intent.putExtra("appType", groupList.getAppType());
                        startActivityForResult(intent, 1210);

                    } else {
                        completeActivity(1, groupList, null);

                    }
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "onSwiped: " + e.getMessage());
        }
    }

    private void completeActivity(int groupType, GroupList groupList, UnGrouped pUngrouped) {
        completeOrCancelActivity(groupType, groupList, pUngrouped);
    }

    private void sendReminder(int groupType, GroupList groupList, UnGrouped pUngrouped) {
        showSocialShareActionSheet(groupType, pUngrouped, groupList);
    }


    private void completeOrCancelActivity(final int groupType, GroupList groupList, UnGrouped pUngrouped) {

        UnGrouped ungrouped = new UnGrouped();
        ungrouped.setId(groupType == 0 ? pUngrouped.getId() : groupList.getId());
        ungrouped.setEffortInHour(groupType == 0 ? pUngrouped.getEffortInHour() : groupList.getEffortInHour());
        ungrouped.setEffortInMinutes(groupType == 0 ? pUngrouped.getEffortInMinutes() : groupList.getEffortInMinutes());
        ungrouped.setEffortSum(groupType == 0 ? pUngrouped.getEffortSum() : groupList.getEffortSum());
        ungrouped.setEffortInHour(groupType == 0 ? pUngrouped.getEffortInHour() : groupList.getEffortInHour());
        ungrouped.setTargetValue(groupType == 0 ? pUngrouped.getTargetValue() : groupList.getTargetValue());
        ungrouped.setActualValue(groupType == 0 ? pUngrouped.getActualValue() : groupList.getActualValue());
        ungrouped.setDueDate(groupType == 0 ? pUngrouped.dueDate : groupList.dueDate);
        ungrouped.setCreatedBy(groupType == 0 ? pUngrouped.getCreatedBy() : groupList.getCreatedBy());
        ungrouped.setDescription(groupType == 0 ? pUngrouped.getDescription() : groupList.getDescription());
        ungrouped.setParentBoardId(groupType == 0 ? pUngrouped.getParentBoardId() : groupList.getParentBoardId());
        ungrouped.setParentBoardName(groupType == 0 ? pUngrouped.getParentBoardName() : groupList.getParentBoardName());
        ungrouped.setScore(groupType == 0 ? pUngrouped.getScore() : groupList.getScore());
        ungrouped.setStatus(groupType == 0 ? pUngrouped.getStatus() : groupList.getStatus());
        ungrouped.setAppType(groupType == 0 ? pUngrouped.getAppType() : groupList.getAppType());
        ungrouped.setUserOwner(groupType == 0 ? pUngrouped.getUserOwner() : groupList.getUserOwner());
        ungrouped.setImportant(false);
        ungrouped.setCreatedByUserId(groupType == 0 ? pUngrouped.getCreatedByUserId() : groupList.getCreatedByUserId());

        final Intent startLogActual = new Intent(FollowingInnerScreenActivity.this, LogActualActivity.class);
        startLogActual.putExtra("StemexObject", ungrouped);
        startLogActual.putExtra("logActual", false);
        startLogActual.putExtra("groupType", 0);
        startLogActual.putExtra("isComplete", true);
        startActivityForResult(startLogActual, 1196);
    }




    private void showSocialShareActionSheet(int groupType, UnGrouped pUnGrouped, GroupList groupList) {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View layout = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);

        dialog.setContentView(layout);
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        layout.findViewById(R.id.btnLinkedIn).setVisibility(View.GONE);
        layout.findViewById(R.id.btnTwitter).setVisibility(View.GONE);
        layout.findViewById(R.id.btnFb).setVisibility(View.GONE);
        layout.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.btnShareInStemeXe).setOnClickListener((v) -> {
            if (activityModuleListener != null)
                activityModuleListener.handleDynamicLinkByMedium(DynamicLinkMedium.CHAT, groupType == 0 ? pUnGrouped : groupList);
            dialog.dismiss();
        });
        layout.findViewById(R.id.btnMore).setOnClickListener((v) -> {
            if (activityModuleListener != null)
                activityModuleListener.handleDynamicLinkByMedium(DynamicLinkMedium.OTHER, groupType == 0 ? pUnGrouped : groupList);
            dialog.dismiss();
        });
        layout.findViewById(R.id.btnCancel).setOnClickListener((v) -> dialog.dismiss());
        dialog.show();

    }


    private String getStatus(GroupList groupList) {
        final Integer score = groupList.getScore();
        final Integer status = groupList.getStatus();
        final BigDecimal actualValue = groupList.getActualValue();
        final Integer appType = groupList.getAppType();
        final Integer totalClaims = groupList.getTotalClaims();
        final boolean isRejected = groupList.isRejected();
        final boolean isReassigned = groupList.isReassigned();
        final boolean isShared = groupList.isShared();
        if (actualValue != null && status != null && status != 2 && status != 4) {
            return getResources().getString(R.string.in_progress);
        } else if (isReassigned) {
            return getString(R.string.reassigned);
        } else if (isRejected) {
            return getString(R.string.rejected);
        } else if (score == null && status != null && status != 2 && status != 4) {
            //KPI
            return getResources().getString(R.string.not_started);
        } else if (score != null && (status == null || (status != 2 && status != 4))) {
            //KPI
            return getResources().getString(R.string.in_progress);
        } else if (status != null && status == 2) {
            //Task
            return getResources().getString(R.string.done_);
        } else if (status != null && status == 4) {
            //Task
            return getResources().getString(R.string.cancelled);
        } else {
            return getResources().getString(R.string.not_started);
        }
    }
}
