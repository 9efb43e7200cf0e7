/*
 * Shows the followed-activities list for one group type, loads it from the server, and lets the
 * user search, filter and swipe rows. getFollowingData builds a request from the keyword. On a
 * groups call it also adds the filter selections held in ActivitesFollowingListFragment.Companion.
 * The response is parsed with Gson and handed to one of two adapters. The isFetchGroupsCall flag
 * orders the calls: a groups call runs first and clears the flag on success, and later calls page
 * through items using pageIndex, pageSize and the isLoadMore guard. Search edits, visibility
 * changes and filter results reset this state and start a new groups call.
 */
package com.lormetra.indicators.fragments;

import static com.lormetra.indicators.utils.IndicatorKTXKt.hideProgress;
import static com.lormetra.indicators.utils.IndicatorKTXKt.showProgress;
import static com.lormetra.indicators.utils.java.CommonObjects.testEmpty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.activities.DynamicFilterActivity;
import com.lormetra.indicators.activities.LogActualActivity;
import com.lormetra.indicators.activities.RejectAcitivtiesActivity;
import com.lormetra.indicators.adapters.IndicatorsStemexFollowingListRecyclerAdapter;
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.AllDefinitionsBean;
import com.lormetra.indicators.data.models.FilterModel;
import com.lormetra.indicators.data.models.Group;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.MainViewModel;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.WeekDays;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.requests.GetAllByGroupForMineRequestModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.interfaces.ActivityModuleListener;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.DynamicLinkMedium;
import com.lormetra.indicators.views.EndlessRecyclerViewScrollListener;
import com.lormetra.indicators.views.RecyclerItemTouchHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the swipe listener for its own RecyclerView and as the LifecycleParentFragment
 * callback target. The responseResultSuccess field is the one result that both groups responses
 * and page responses write into, so the two request phases share state through it.
 */
public class ActivitesFollowingFragment extends BaseMainFragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, ActivitesFollowingListFragment.LifecycleParentFragment {
    private static final String TAG = "ActivitesFollowingFragm";
    /**
     * Holds the arguments copied in onActivityCreated. initializeDueDateAdapter reads the
     * engProModel from here, so that adapter can only be built after this field is set.
     */
    Bundle args;
    @BindView(R2.id.fg_indicators_stemex_following_list_recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    @BindView(R2.id.pgLoading)
    ProgressBar progressBar;
    @BindView(R2.id.pbLoadMore)
    ProgressBar pbLoadMore;
    @BindView(R2.id.ibClear)
    ImageButton ibClear;
    @BindView(R2.id.ibFilter)
    AppCompatImageButton ibFilter;
    @BindView(R2.id.layoutFilter)
    FrameLayout layoutFilter;
    @BindView(R2.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;
    @BindView(R2.id.et_search_indicators)
    AppCompatEditText etSearch;
    @BindView(R2.id.emptyView)
    View emptyView;
    @BindView(R2.id.emptyImage)
    ImageView emptyImage;
    @BindView(R2.id.emptyText)
    TextView emptyText;
    /**
     * When true, the next getFollowingData call asks for groups and sends every filter field. A
     * successful groups response sets it to false so that later calls fetch pages. Search edits,
     * becoming visible and new filter results set it back to true.
     */
    public Boolean isFetchGroupsCall = true;
    /**
     * Guards page loads. The scroll listener sets it before requesting a page. The response
     * handler clears it, or undoLoadMore rolls it back on failure. While it is true, further
     * scroll events request nothing.
     */
    public Boolean isLoadMore = false;
    /**
     * One-based page number, sent only on paged calls. Each scroll load adds one to it, and a new
     * search or a filter result resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Replaced by the value in the arguments. Type 4 is the following tab: it gets the filter
     * button and the people adapter, and it never pages.
     */
    int groupType = 4;
    /**
     * Current search text, sent with every request. onTextChanged ignores empty text while this is
     * still empty, so clearing an already empty box sends nothing.
     */
    String keyword = "";
    IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;
    IndicatorsStemexFollowingListRecyclerAdapter indicatorsStemexFollowingListRecyclerAdapter;
    /**
     * The latest list request. It is kept so that cancellApiCall can cancel it and the response
     * handler can inspect it.
     */
    Call<BaseResponse> callGetAllByGroupIndicatorStemex;
    @BindView(R2.id.filter_frame_layout)
    FrameLayout filterFrameLayout;
    /**
     * Sections handed to DynamicFilterActivity. populateFiltersForFollowingTab rebuilds them each
     * time initViews runs for type 4.
     */
    private ArrayList<FilterModel> filterModelList;
    /**
     * Group whose items are paged. Each getFollowingData call overwrites it, and it becomes null
     * when a groups response has no group with its subtype.
     */
    private Group selectedGroup = null;
    private final int top = 20;
    private final int pageSize = 20;
    boolean isSharedContainer = false;
    /**
     * Running id counter for filter entries. Every populate method post-increments it for each
     * definition and each child row, so all of them get distinct numbers. Its final value is
     * passed to the filter screen.
     */
    private int FILTER_CURRENT_INDEX = 1;
    private boolean isViewShown = false;
    /**
     * Source of the access token that is read for every request.
     */
    public IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();
    /**
     * Static, so one listener is shared by all instances until it is replaced. The share sheet's
     * buttons forward the swiped row to it and do nothing when it is null.
     */
    private static ActivityModuleListener activityModuleListener;
    /**
     * Accumulated result. resetView empties it, groups responses set its groups, and page
     * responses append to its ungrouped list and to the matching group's item list.
     */
    private ResponseResultSuccess responseResultSuccess;
    /**
     * Holds the most recently swiped row; onSwiped sets it before anything else.
     */
    private RecyclerView.ViewHolder mViewHolder;
    /**
     * Kept so that initViews can remove the previous watcher before adding a new one. initViews
     * also runs from setUserVisibleHint, and a second watcher would send a second request for
     * every keystroke.
     */
    private TextWatcher searchTextWatcher;

    /**
     * Stores the group type and the serialized engagement model under the keys groupType and
     * engProModel. onActivityCreated and both adapter builders read those same keys back.
     */
    public static ActivitesFollowingFragment newInstance(int groupType, EngProResponseModel pEngProResponseModel) {
        ActivitesFollowingFragment fragment = new ActivitesFollowingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupType", groupType);
        bundle.putSerializable("engProModel", pEngProResponseModel);
        fragment.isFetchGroupsCall = true;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments, then wires the views, the layout manager and the swipe helper, and
     * installs the general adapter. It returns early when the view is missing or the fragment is
     * detached, because every bound view used below would be null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments();
            groupType = getArguments().getInt("groupType");
            isFetchGroupsCall = true;
        }
        if (getView() == null || !isAdded()) return;
        emptyView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.ic_activity_empty);
        initViews();
        if (isAdded()) {
            llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
        }
        // Swipe-only callback. Its zero drag flags disable moving rows, the left and right flags
        // enable swiping, and each swipe is reported to onSwiped on this fragment.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        // Builds the general adapter before any data arrives, while responseResultSuccess may
        // still be null. renderRequestList and the type 0 page path later work on this same
        // adapter instance.
        initializeDueDateAdapter(responseResultSuccess, selectedGroup, false);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activities_following;
    }

    /**
     * Sets up the clear button, the filter button for type 4, and the search watcher. It can run
     * several times, so it removes the old watcher before adding the new one.
     */
    private void initViews() {
        progressBar.setVisibility(View.GONE);
        ibClear.setOnClickListener(view -> {
            etSearch.setText("");
        });
        // Only the following tab builds filter sections. Every other type hides the whole filter
        // container.
        if (groupType == 4) {
            populateFiltersForFollowingTab();
            ibFilter.setVisibility(View.VISIBLE);
            ibFilter.setOnClickListener(view -> {
                // Opens the filter screen with the current selections, the sections and the id
                // counter. Its OK result comes back to onActivityResult under request code 1212.
                Intent intent = new Intent(requireContext(), DynamicFilterActivity.class);
                intent.putExtra("followingSelectedList", ActivitesFollowingListFragment.Companion.getSelectedFilters());
                intent.putExtra("followingSelectedFilter", filterModelList);
                intent.putExtra("followingIsSingleSelection", false);
                intent.putExtra("isFromBacklog", false);
                intent.putExtra("isFromMine", false);
                intent.putExtra("isShared", false);
                intent.putExtra("isFromFollowing", true);
                intent.putExtra("userId", -1);
                intent.putExtra("KEY_CURRENT_INDEX", FILTER_CURRENT_INDEX);
                startActivityForResult(intent, 1212);
            });
        } else {
            layoutFilter.setVisibility(View.GONE);
        }
        filterFrameLayout.setVisibility(View.GONE);
        etSearch.setHint(getString(R.string.hint_search));
        // Without this removal, each rerun of initViews would leave another watcher attached, and
        // every one of them would start a request.
        if (searchTextWatcher != null) {
            etSearch.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Skips the event while the stored keyword and the new text are both empty. A
                // setText(null) reset on an already empty box therefore starts no request.
                if (keyword.isEmpty()) {
                    if (charSequence.toString().isEmpty()) {
                        return;
                    }
                }
                System.out.println("onTextChanged");
                keyword = charSequence.toString();
                // Every keystroke starts over: the previous call is cancelled, and a groups call
                // for page 1 follows. The counters are reset first because the old state may be in
                // the middle of paging.
                cancellApiCall();
                isFetchGroupsCall = true;
                if (testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    // The empty and non-empty branches differ only in the clear button's
                    // visibility. Type 1 keeps the selected group and registers a scroll listener
                    // again, while other types pass no group.
                    if (groupType == 1) {
                        pageIndex = 1;
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, selectedGroup, true);
                    } else {
                        pageIndex = 1;
                        isLoadMore = false;
                        initializeData(false, null, true);
                    }
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    System.out.println("onTextChanged2");
                    if (groupType == 1) {
                        pageIndex = 1;
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, selectedGroup, true);
                    } else {
                        pageIndex = 1;
                        isLoadMore = false;
                        initializeData(false, null, true);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etSearch.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Resets the counter to 1 and builds the sections in a fixed order: status, feedback, tags,
     * priority, followed, then category, board and job. When isSharedContainer is true, feedback
     * and the last three are left out, and the status section drops two rows.
     */
    private void populateFiltersForFollowingTab() {
        FILTER_CURRENT_INDEX = 1;
        filterModelList = new ArrayList<>();
        FilterModel filterModel1 = populateStatusSection();
        filterModelList.add(filterModel1);
        if (!isSharedContainer) {
            FilterModel filterModel2 = populateFeedbackSection();
            filterModelList.add(filterModel2);
        }
        FilterModel filterModel6 = populateTagSection();
        filterModelList.add(filterModel6);
        FilterModel filterModel3 = populatePrioritySection();
        filterModelList.add(filterModel3);
        FilterModel filterModel4 = populateFollowingSection();
        filterModelList.add(filterModel4);
        if (!isSharedContainer) {
            FilterModel filterModel5 = populateTypeSection();
            filterModelList.add(filterModel5);
            FilterModel filterModel7 = populateBoardSection();
            filterModelList.add(filterModel7);
            FilterModel filterModel8 = populateJobSection();
            filterModelList.add(filterModel8);
        }


    }

    /**
     * Each definition takes one counter value, then each child row takes another while keeping the
     * definition's id as a reference. Example with isSharedContainer false and the counter at 1:
     * six definitions take ids 1 to 6, then six children take 7 to 12 and point at 1 to 6. The
     * counter ends at 13.
     */
    private FilterModel populateStatusSection() {
        MainViewModel mainViewModel = new MainViewModel(0, getString(R.string.status), 2, 2, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        ArrayList<AllDefinitionsBean> allDefinitionsBeans = new ArrayList<>();
        if (!isSharedContainer)
            allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.pending), "Color", "6"));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.not_started), "Color", "6"));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.in_progress), "Color", "5"));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.done), "Color", "2"));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.cancelled), "Color", "4"));
        if (!isSharedContainer)
            allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.declined), "Color", "10"));

        for (AllDefinitionsBean allDefinitionsBean : allDefinitionsBeans) {
            boolean flag = false;
            // Rows are matched by display text, so this check uses the same localized strings that
            // named the definitions above.
            if (allDefinitionsBean.getName().equals(getString(R.string.not_started)) || allDefinitionsBean.getName().equals(getString(R.string.in_progress))) {
                flag = true;
            }
            // The last argument is true only in a shared container, and only for the not started
            // and in progress rows.
            childMainViewModels.add(new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 2, allDefinitionsBean.getId(), isSharedContainer && flag));

        }


        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Builds a tags section whose child list is empty. When the filter screen returns,
     * checkAndUpdateFilterView collects checked type 9 children as tag names.
     */
    private FilterModel populateTagSection() {
        MainViewModel mainViewModel = new MainViewModel(5, getString(R.string.tags), 9, 9, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();
        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Uses the same two-step numbering as the status section: four definitions, then four
     * children. Example: if the status section left the counter at 13, the definitions take 13 to
     * 16 and the children take 17 to 20. Only the assigned row gets true as its last argument.
     */
    private FilterModel populateFeedbackSection() {
        MainViewModel mainViewModel = new MainViewModel(0, getString(R.string.feedback), 8, 2, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        ArrayList<AllDefinitionsBean> allDefinitionsBeans = new ArrayList<>();
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.assigned), "Color", null));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.approved), "Color", null));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.rejected), "Color", null));
        allDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.reassigned), "Color", null));

        for (AllDefinitionsBean allDefinitionsBean : allDefinitionsBeans) {
            boolean flag = false;
            if (allDefinitionsBean.getName().equals(getString(R.string.assigned))) {
                flag = true;
            }
            childMainViewModels.add(new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 2, allDefinitionsBean.getId(), flag));
        }
        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * The parent's last argument is true only when priority 1 was stored earlier. The single
     * definition has the fixed id 4 instead of a counter value, and its child takes the next
     * counter value. A checked child of type 3 later sets priority 1.
     */
    private FilterModel populatePrioritySection() {
        MainViewModel mainViewModel = new MainViewModel(1, getString(R.string.priority), 3, 3, ActivitesFollowingListFragment.Companion.getSelectedPriority() != null && ActivitesFollowingListFragment.Companion.getSelectedPriority() == 1);

        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        ArrayList<AllDefinitionsBean> allDefinitionsBeans1 = new ArrayList<>();
        allDefinitionsBeans1.add(0, new AllDefinitionsBean(4, getString(R.string.important), "Color", null));

        for (AllDefinitionsBean allDefinitionsBean : allDefinitionsBeans1) {
            boolean flag = false;
            childMainViewModels.add(new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 3, allDefinitionsBean.getId(), flag));

        }


        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Same shape as the priority section, but with type 7. Its single child always gets true,
     * while the parent depends on whether followed was stored as 1. A checked type 7 child later
     * sets followed to 1.
     */
    private FilterModel populateFollowingSection() {
        MainViewModel mainViewModel = new MainViewModel(1, getString(R.string.followed), 7, 7, ActivitesFollowingListFragment.Companion.getSelectedFollowed() != null && ActivitesFollowingListFragment.Companion.getSelectedFollowed() == 1);

        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        ArrayList<AllDefinitionsBean> allDefinitionsBeans1 = new ArrayList<>();
        allDefinitionsBeans1.add(0, new AllDefinitionsBean(4, getString(R.string.followed), "Color", null));

        for (AllDefinitionsBean allDefinitionsBean : allDefinitionsBeans1) {
            boolean flag = true;
            childMainViewModels.add(new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 7, allDefinitionsBean.getId(), flag));

        }


        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Builds a category section with an empty child list.
     */
    private FilterModel populateTypeSection() {
        MainViewModel mainViewModel = new MainViewModel(6, getString(R.string.category), 10, 10, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Builds a board section with an empty child list.
     */
    private FilterModel populateBoardSection() {
        MainViewModel mainViewModel = new MainViewModel(3, getString(R.string.board), 5, 5, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Builds a job section with an empty child list.
     */
    private FilterModel populateJobSection() {
        MainViewModel mainViewModel = new MainViewModel(4, getString(R.string.job), 6, 6, false);
        ArrayList<MainViewModel> childMainViewModels = new ArrayList<>();

        return new FilterModel(mainViewModel, childMainViewModels);
    }

    /**
     * Clears the search whenever the hidden state changes. If a search was active, setText(null)
     * reaches the watcher with a non-empty keyword, which clears the keyword and reloads.
     * Otherwise the watcher returns early and nothing is fetched.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        etSearch.setText(null);
        etSearch.clearFocus();
        keyword = "";
        Log.d(TAG, "onSupportInvisible: keyword");
    }

    /**
     * Registers an endless-scroll listener for paged types, while type 4 returns at once. Each
     * call registers one more listener. The first one to fire sets isLoadMore, so the others skip
     * that scroll.
     */
    public void setupLoadMore() {
        if (groupType == 4) return;
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // isLoadMore stays true until the response clears it or undoLoadMore rolls it
                // back. Example: with page 1 loaded, a scroll raises pageIndex to 2 and sends
                // exactly one request.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageIndex++;
                    getFollowingData(true, selectedGroup, false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * Replaces the accumulated result with one whose lists are all empty. The next groups response
     * then starts from nothing, and page responses find a non-null ungrouped list to append to.
     */
    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<>());
        responseResultSuccess.setNewAssigned(new ArrayList<>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<>());
    }

    /**
     * Delegates unchanged to getFollowingData. The callers reset pageIndex, isLoadMore and
     * isFetchGroupsCall before calling it.
     */
    public void initializeData(boolean shouldShowProgressBar, Group group, boolean isFirstTime) {
        getFollowingData(shouldShowProgressBar, group, isFirstTime);
    }

    /**
     * Needs args to be set, so it cannot run before onActivityCreated has read the arguments. The
     * two observers only call super and change nothing.
     */
    private void initializeDueDateAdapter(ResponseResultSuccess responseResultSuccess, Group group, boolean isFirstTime) {
        indicatorsStemexListRecyclerAdapter = new IndicatorsStemexListRecyclerAdapter((EngProResponseModel) args.getSerializable("engProModel"), this, responseResultSuccess, groupType, recyclerView, IndicatorPreference.Companion.getInstance(), group, isFirstTime);
        recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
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

    /**
     * Called only for type 4. Each successful response builds a new people adapter with the type
     * fixed at 4, instead of refreshing the existing one.
     */
    private void initializeAdapter(ResponseResultSuccess finalResponseResultSuccess) {
        indicatorsStemexFollowingListRecyclerAdapter = new IndicatorsStemexFollowingListRecyclerAdapter(this, finalResponseResultSuccess, 4, recyclerView, (EngProResponseModel) getArguments().getSerializable("engProModel"));
        recyclerView.setAdapter(indicatorsStemexFollowingListRecyclerAdapter);
        indicatorsStemexFollowingListRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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

    /**
     * Cancels the request in flight, including when the search box is cleared, so an older
     * response cannot overwrite the newer one.
     */
    private void cancellApiCall() {
        // Does nothing until the search box has been bound.
        if (etSearch == null) return;
        if (etSearch.getText() == null) return;
        // When a cancelled call reaches onFailure, its isCanceled check stops undoLoadMore from
        // changing the counters that the new request has just reset.
        if (callGetAllByGroupIndicatorStemex != null) {
            callGetAllByGroupIndicatorStemex.cancel();
            hideProgress();
        }
    }

    /**
     * Records the group, shows a loader, builds the request and enqueues it. The handler then
     * either installs groups, in the first phase, or merges a page into the shared result, and
     * renders it. showProgress chooses between the overlay and the inline bar, and the handler
     * hides the same one.
     */
    public void getFollowingData(boolean showProgress, Group pGroup, boolean isFirstTime) {
        selectedGroup = pGroup;
        // During a page load only the footer bar is shown. The full-screen overlay and the inline
        // bar are shown only for the first request.
        if (showProgress) {
            if (!isLoadMore && isAdded())
                showProgress(this);
        } else {
            if (!isLoadMore)
                progressBar.setVisibility(View.VISIBLE);
        }
        if (isLoadMore && groupType != 4) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }


        GetAllByGroupForMineRequestModel getAllByGroupForMineRequestModel = new GetAllByGroupForMineRequestModel();
        getAllByGroupForMineRequestModel.setKeyword(keyword);
        getAllByGroupForMineRequestModel.setGroupType(groupType);
        getAllByGroupForMineRequestModel.setSourceSystemIds(IndicatorConfig.Companion.getConnectedSourceSystemIds());
        // Paged calls send only the page number and size, while groups calls send every filter
        // stored in the companion. Example: after choosing in progress and done, the groups call
        // carries status ids 5 and 2. The next page call carries pageIndex 2 and pageSize 20 but
        // no status ids.
        if (!isFetchGroupsCall) {
            getAllByGroupForMineRequestModel.setPageIndex(pageIndex);
            getAllByGroupForMineRequestModel.setPageSize(pageSize);
        } else {
            getAllByGroupForMineRequestModel.setStatusIds(ActivitesFollowingListFragment.Companion.getSelectedStatuses());
            getAllByGroupForMineRequestModel.setTags(ActivitesFollowingListFragment.Companion.getSelectedTags());
            getAllByGroupForMineRequestModel.setTypeIds(ActivitesFollowingListFragment.Companion.getSelectedTypes());
            getAllByGroupForMineRequestModel.setAssignorStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds());
            getAllByGroupForMineRequestModel.setAssigneeStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds());
            getAllByGroupForMineRequestModel.setTeamIds(ActivitesFollowingListFragment.Companion.getSelectedBoards());
            getAllByGroupForMineRequestModel.setTacticIds(ActivitesFollowingListFragment.Companion.getSelectedTactics());
            getAllByGroupForMineRequestModel.setCreatorIds(ActivitesFollowingListFragment.Companion.getSelectedUsers());
            // Priority and followed have three states: null sends no preference, 1 sends true, and
            // any other stored value sends false.
            getAllByGroupForMineRequestModel.setImportant(ActivitesFollowingListFragment.Companion.getSelectedPriority() == null ? null : ActivitesFollowingListFragment.Companion.getSelectedPriority() == 1);
            getAllByGroupForMineRequestModel.setFollowed(ActivitesFollowingListFragment.Companion.getSelectedFollowed() != null ? ActivitesFollowingListFragment.Companion.getSelectedFollowed() == 1 : null);
            getAllByGroupForMineRequestModel.setDueDate(ActivitesFollowingListFragment.Companion.getSelectedDate());
        }
        String url = "";
        try {
            // The groups flag chooses between two endpoint paths on the same base URL.
            url = isFetchGroupsCall ? String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/GetAllGroupsForFollowing") : String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/GetAllForFollowing");
        } catch (Exception exception) {
            if (isAdded()) {
                hideProgress();
            }
            return;
        }
        // Only type 1 sends group information. The group's id, dates and subtype are copied into a
        // new Group, so only those four fields are sent.
        if (groupType == 1 && pGroup != null) {
            Group group = new Group();
            group.setId(pGroup.getId());
            group.setStartDate(pGroup.StartDate);
            group.setEndDate(pGroup.EndDate);
            group.setSubType(pGroup.getSubType());
            getAllByGroupForMineRequestModel.setGroupInfo(group);
        }
        Log.d(TAG, "getFollowingData: " + getAllByGroupForMineRequestModel);
        // The call is stored before it is enqueued so that a later search can cancel it. The token
        // is read from preferences on every request.
        callGetAllByGroupIndicatorStemex = RestClient.Companion.getDefaultClient().getAllByGroupIndicatorStemex(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), getAllByGroupForMineRequestModel);
        APIHelper.enqueueWithRetry(callGetAllByGroupIndicatorStemex, new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull retrofit2.Response<BaseResponse> getAllByMineResponse) {
                if (!call.isExecuted()) {
                    return;
                }
                if (getAllByMineResponse.isSuccessful()) {
                    // All loaders are hidden before the body is checked. A body that fails the
                    // checks below still leaves the screen idle.
                    if (callGetAllByGroupIndicatorStemex.isExecuted() && pbLoadMore != null) {
                        pbLoadMore.setVisibility(View.GONE);
                    }
                    if (isAdded())
                        hideProgress();
                    if (!showProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (getAllByMineResponse.body() != null) {
                        BaseResponse baseResponse = getAllByMineResponse.body();
                        // Only response code 2000 with a non-null result is processed. Any other
                        // code leaves the list as it was. The result's string form is parsed with
                        // Gson.
                        if (baseResponse.responseCode == 2000) {
                            if (baseResponse.responseResult != null) {
                                ResponseResultSuccess responseResultSuccess = new Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                                // The following tab shows its list when people groups came back,
                                // or when the search box is empty and a shared group came back.
                                // Example: a search with no people matches shows the empty view
                                // even when a shared group is returned.
                                if (groupType == 4) {
                                    if (!(responseResultSuccess.getGroupByPeople() == null || responseResultSuccess.getGroupByPeople().isEmpty())
                                            || (testEmpty(keyword) && responseResultSuccess.getSharedGroup() != null)
                                    ) {
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        initializeAdapter(responseResultSuccess);
                                    } else
                                        showEmptyView();
                                } else {
                                    // For other types, an empty or missing ungrouped list ends a
                                    // page call here. The empty view appears only for the first
                                    // page, so running out of items while scrolling keeps the rows
                                    // already shown. The return leaves isLoadMore set, so no
                                    // further pages are requested. Groups calls continue past this
                                    // check.
                                    if (!(responseResultSuccess.getUngrouped() == null)) {
                                        if ((responseResultSuccess.getUngrouped() != null
                                                && responseResultSuccess.getUngrouped().size() == 0)) {
                                            if (pageIndex <= 1 && !isFetchGroupsCall) {
                                                showEmptyView();
                                            }
                                            if (!isFetchGroupsCall)
                                                return;
                                        }
                                    } else {
                                        if (pageIndex <= 1 && !isFetchGroupsCall) {
                                            showEmptyView();
                                        }
                                        if (!isFetchGroupsCall)
                                            return;
                                    }
                                    // A page is appended to the shared ungrouped list. When a
                                    // group is selected, the new items also get its name and are
                                    // added to the group with the same name. A page that was not a
                                    // scroll load replaces that group's list instead of extending
                                    // it.
                                    if (!isFetchGroupsCall) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        if (responseResultSuccess.getUngrouped() != null && ActivitesFollowingFragment.this.responseResultSuccess != null && ActivitesFollowingFragment.this.responseResultSuccess.getUngrouped() != null) {
                                            ActivitesFollowingFragment.this.responseResultSuccess.getUngrouped().addAll(responseResultSuccess.getUngrouped());
                                            if (pGroup != null) {
                                                for (UnGrouped unGroupedItem : responseResultSuccess.getUngrouped()) {
                                                    unGroupedItem.setGroupName(pGroup.getGroupName());
                                                }
                                                for (Group groupItem : ActivitesFollowingFragment.this.responseResultSuccess.getGroups()) {
                                                    if (pGroup.getGroupName().equals(groupItem.getGroupName())) {
                                                        if (isLoadMore) {
                                                            groupItem.getGroupList().addAll(responseResultSuccess.getUngrouped());
                                                        } else {
                                                            groupItem.setGroupList(new ArrayList<>());
                                                            groupItem.getGroupList().addAll(responseResultSuccess.getUngrouped());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Clears the flag first so that the next call pages. An empty
                                    // group list shows the empty view and stops. Each returned
                                    // group's item list starts empty, and selectedGroup is dropped
                                    // when no returned group has its subtype.
                                    if (isFetchGroupsCall) {
                                        isFetchGroupsCall = false;
                                        if (responseResultSuccess.getGroups() == null || (responseResultSuccess.getGroups() != null && responseResultSuccess.getGroups().size() == 0)) {
                                            showEmptyView();
                                            return;
                                        }
                                        if (ActivitesFollowingFragment.this.responseResultSuccess == null) {
                                            ActivitesFollowingFragment.this.responseResultSuccess = new ResponseResultSuccess();
                                        }
                                        ActivitesFollowingFragment.this.responseResultSuccess.setGroups(responseResultSuccess.getGroups());
                                        Boolean isFound = false;
                                        for (Group group : ActivitesFollowingFragment.this.responseResultSuccess.getGroups()) {
                                            Log.d(TAG, "onResponse:group " + group);
                                            if (pGroup != null && pGroup.getSubType().equals(group.getSubType())) {
                                                isFound = true;
                                            }
                                            group.setGroupList(new ArrayList<>());
                                        }

                                        if (!isFound) {
                                            selectedGroup = null;
                                        }
                                    }
                                    // After a page load the flag is cleared. Type 0 only notifies
                                    // the general adapter, while other types render again. A first
                                    // load renders and also registers another scroll listener.
                                    if (isLoadMore) {
                                        isLoadMore = false;
                                        if (groupType == 0) {
                                            indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                                        } else {
                                            renderRequestList(ActivitesFollowingFragment.this.responseResultSuccess, selectedGroup, isFirstTime);
                                        }
                                    } else {
                                        renderRequestList(ActivitesFollowingFragment.this.responseResultSuccess, selectedGroup, isFirstTime);
                                        setupLoadMore();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A non-success HTTP response rolls back a pending page so that the same page
                    // can be requested again, and hides every loader.
                    undoLoadMore();
                    pbLoadMore.setVisibility(View.GONE);
                    if (isAdded())
                        hideProgress();
                    if (!showProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                // A cancelled call keeps the counters, because the request that cancelled it has
                // already set them. Any other failure rolls the page back.
                if (!call.isCanceled()) {
                    undoLoadMore();
                }
                pbLoadMore.setVisibility(View.GONE);
                if (isAdded())
                    hideProgress();
                if (!showProgress) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Example: a scroll raised pageIndex from 1 to 2 and the request failed. pageIndex returns to
     * 1 and isLoadMore is cleared, so the next scroll asks for page 2 again.
     */
    private void undoLoadMore() {
        if (isLoadMore) {
            isLoadMore = false;
            pageIndex--;
        }
    }

    /**
     * Notifying a change at the swiped position rebinds the row, so it returns to place instead of
     * staying swiped away. This runs whenever a swipe leads to no removal.
     */
    private void restoreSwipedRow(RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
        }
    }

    /**
     * Passes the data to the general adapter. It runs only for types other than 4, which use the
     * people adapter instead.
     */
    private void renderRequestList(ResponseResultSuccess requestList, Group group, Boolean isFirstTime) {
        emptyView.setVisibility(View.GONE);
        pbLoadMore.setVisibility(View.GONE);
        indicatorsStemexListRecyclerAdapter.setRefreshList(requestList, groupType, group, isFirstTime);
    }

    /**
     * Chooses the message from the search box: an empty box shows the no-activities text, and any
     * text shows the no-results text. Nothing happens while the fragment is detached.
     */
    private void showEmptyView() {
        if (!isAdded()) return;
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (etSearch.getText().toString().isEmpty()) {
            emptyText.setText(R.string.empty_activity_msg);
            etSearch.clearFocus();
        } else {
            emptyText.setText(getString(R.string.no_result_found));
        }
    }

    /**
     * Until the view exists, it only clears isViewShown. When the fragment becomes visible, it
     * clears the search, empties the accumulated result, rebuilds the views and the layout
     * manager, and starts a new groups call for the current group.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;
            if (isAdded()) {
                if (etSearch != null) {
                    etSearch.setText(null);
                    etSearch.clearFocus();
                }
                keyword = "";
            }
            if (isVisibleToUser) {
                isFetchGroupsCall = true;
                resetView();
                if (isAdded()) {
                    initViews();
                    if (isAdded()) {
                        llm = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(llm);
                    }
                    progressBar.setVisibility(View.GONE);
                    // isResumed decides the loader: the overlay when the fragment is already
                    // resumed, otherwise the inline bar.
                    initializeData(isResumed(), selectedGroup, true);
                }
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * One-button dialog shown when a swiped row has app type 2 or 3. Only the positive button does
     * anything, and it dismisses the dialog.
     */
    public void showActionCantBePerformedDialog() {
        ConfirmationSSDialogFragment confirmationDialogFragment = ConfirmationSSDialogFragment.newInstance(
                "",
                getString(R.string.action_can_be_performed),
                getActivity().getResources().getString(R.string.dialog_btn_positive_ok), "");

        confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                confirmationDialogFragment.dismiss();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
        confirmationDialogFragment.show(requireActivity().getSupportFragmentManager(), "");
    }

    /**
     * Swipes are undone while the inline bar shows a load. For open rows, whose status is neither
     * 2 nor 4, an end swipe opens the share sheet and the other direction opens completion. For
     * status 2 or 4 rows, an end swipe approves and the other direction opens the reject screen.
     * Any exception is swallowed.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            mViewHolder = viewHolder;
            if (progressBar.getVisibility() == View.VISIBLE) {
                restoreSwipedRow(viewHolder);
                return;
            }
            // groupType 0 reads from the ungrouped list; the following tab (4) shows people rows,
            // which have no swipe action, so the row comes back; other types read from the
            // adapter's flattened list at the same position.
            if (groupType == 4) {
                restoreSwipedRow(viewHolder);
            } else if (groupType == 0) {
                // The swipe position indexes the ungrouped list directly, so that list has to line
                // up with the adapter's rows.
                final UnGrouped unGrouped = responseResultSuccess.getUngrouped().get(position);
                // Rows with app type 2 or 3 refuse every swipe action. The row is restored and the
                // dialog explains why.
                if (unGrouped.getAppType() == 2 || unGrouped.getAppType() ==3) {
                    restoreSwipedRow(viewHolder);
                    showActionCantBePerformedDialog();
                    return;
                }

                if (direction == ItemTouchHelper.END) {
                    if (unGrouped.getStatus() != 2 && unGrouped.getStatus() != 4) {
                        sendReminder(0, null, unGrouped);
                    } else {
                        approveReported(unGrouped.getId(), unGrouped.getAppType());
                    }
                } else {
                    if (unGrouped.getStatus() != 2 && unGrouped.getStatus() != 4) {
                        completeActivity(0, null, unGrouped);
                    } else {
                        Intent intent = new Intent(getActivity(), RejectAcitivtiesActivity.class);
                        intent.putExtra("indicatorId", unGrouped.getId().toString());
                        intent.putExtra("indicatorTitle", unGrouped.getDescription());
                        intent.putExtra("appType", unGrouped.getAppType());
                        startActivityForResult(intent, 1210);
                    }

                }
            } else {
                // Other types read the adapter's flattened list, and they pass mode 1 so that the
                // helpers read from the GroupList row.
                final GroupList groupList = indicatorsStemexListRecyclerAdapter.refurbishedList.get(position);
                if(groupList.getAppType() == 2 || groupList.getAppType() == 3){
                    restoreSwipedRow(viewHolder);
                    showActionCantBePerformedDialog();
                    return;
                }
                if (direction == ItemTouchHelper.END) {
                    if (groupList.getStatus() != 2 && groupList.getStatus() != 4) {
                        sendReminder(1, groupList, null);
                    } else {
                        approveReported(groupList.getId(), groupList.getAppType());
                    }
                } else  {
                    if (groupList.getStatus() != 2 && groupList.getStatus() != 4) {
                        completeActivity(1, groupList, null);
                    } else {
                            Intent intent = new Intent(getActivity(), RejectAcitivtiesActivity.class);
                            intent.putExtra("indicatorId", groupList.getId().toString());
                            intent.putExtra("indicatorTitle", groupList.getDescription());
                            intent.putExtra("appType", groupList.getAppType());
                            startActivityForResult(intent, 1210);

                    }

                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onMove(int originalPos, int newPos) {

    }

    /**
     * App type 1 uses the EngPro approve path, and every other type uses the general path. On
     * success the current group is fetched again with the overlay, and either way the overlay is
     * hidden.
     */
    private void approveReported(int id, int appType) {
        showProgress(this);
        String url = appType != 1 ? String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/ApproveReported") : String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/EngPro/ApproveReported");
        Call<BaseResponse> call = RestClient.Companion.getDefaultClient().aprroveReportedIndicatorStemex(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), id);
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull retrofit2.Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    getFollowingData(true, selectedGroup, false);
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Mode 0 reads from unGrouped and any other mode reads from groupListItem. The unused argument
     * can be null.
     */
    private void completeActivity(int i, GroupList groupListItem, UnGrouped unGrouped) {
        completeOrCancelActivity(i, groupListItem, unGrouped);
    }

    /**
     * Same mode rule as completeActivity. The share sheet decides which row object it forwards.
     */
    private void sendReminder(int i, GroupList groupListItem, UnGrouped unGrouped) {
        showSocialShareActionSheet(i, unGrouped, groupListItem);
    }

    /**
     * Copies the swiped row's fields into a new UnGrouped, always sets important to false, and
     * opens LogActualActivity in completion mode under request code 1196. Mode 0 reads pUngrouped
     * and any other value reads groupListItem, so the argument that is read must not be null.
     */
    private void completeOrCancelActivity(int i, GroupList groupListItem, UnGrouped pUngrouped) {
        UnGrouped unGrouped = new UnGrouped();
        unGrouped.setId(i == 0 ? pUngrouped.getId() : groupListItem.getId());
        unGrouped.setEffortInHour(i == 0 ? pUngrouped.getEffortInHour() : groupListItem.getEffortInHour());
        unGrouped.setEffortInMinutes(i == 0 ? pUngrouped.getEffortInMinutes() : groupListItem.getEffortInMinutes());
        unGrouped.setEffortSum(i == 0 ? pUngrouped.getEffortSum() : groupListItem.getEffortSum());
        unGrouped.setEffortInHour(i == 0 ? pUngrouped.getEffortInHour() : groupListItem.getEffortInHour());
        unGrouped.setTargetValue(i == 0 ? pUngrouped.getTargetValue() : groupListItem.getTargetValue());
        unGrouped.setActualValue(i == 0 ? pUngrouped.getActualValue() : groupListItem.getActualValue());
        unGrouped.setDueDate(i == 0 ? pUngrouped.dueDate : groupListItem.dueDate);
        unGrouped.setCreatedBy(i == 0 ? pUngrouped.getCreatedBy() : groupListItem.getCreatedBy());
        unGrouped.setDescription(i == 0 ? pUngrouped.getDescription() : groupListItem.getDescription());
        unGrouped.setParentBoardId(i == 0 ? pUngrouped.getParentBoardId() : groupListItem.getParentBoardId());
        unGrouped.setParentBoardName(i == 0 ? pUngrouped.getParentBoardName() : groupListItem.getParentBoardName());
        unGrouped.setScore(i == 0 ? pUngrouped.getScore() : groupListItem.getScore());
        unGrouped.setStatus(i == 0 ? pUngrouped.getStatus() : groupListItem.getStatus());
        unGrouped.setAppType(i == 0 ? pUngrouped.getAppType() : groupListItem.getAppType());
        unGrouped.setUserOwner(i == 0 ? pUngrouped.getUserOwner() : groupListItem.getUserOwner());
        unGrouped.setImportant(false);
        unGrouped.setCreatedByUserId(i == 0 ? pUngrouped.getCreatedByUserId() : groupListItem.getCreatedByUserId());
        Intent intent = new Intent(getActivity(), LogActualActivity.class);
        intent.putExtra("StemexObject", unGrouped);
        intent.putExtra("logActual", false);
        intent.putExtra("groupType", 0);
        intent.putExtra("isComplete", true);
        startActivityForResult(intent, 1196);
    }

    /**
     * Static setter, so every instance and later instance uses the same listener until it is
     * replaced.
     */
    public static void setActivityModuleListener(ActivityModuleListener pListener) {
        activityModuleListener = pListener;
    }

    /**
     * The groupType parameter hides the field: it is the 0 or 1 mode from onSwiped, and it picks
     * which row object goes to the listener. Only the in-app share and more buttons forward the
     * row, and the social buttons are hidden.
     */
    private void showSocialShareActionSheet(int groupType, UnGrouped unGrouped, GroupList groupList) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        dialog.setContentView(view);
        // requireNonNull fails fast if the dialog has no window, before the bottom sheet's
        // background is made transparent.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        view.findViewById(R.id.btnLinkedIn).setVisibility(View.GONE);
        view.findViewById(R.id.btnTwitter).setVisibility(View.GONE);
        view.findViewById(R.id.btnFb).setVisibility(View.GONE);
        view.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnShareInStemeXe).setOnClickListener(view1 -> {
            if (activityModuleListener != null)
                activityModuleListener.handleDynamicLinkByMedium(DynamicLinkMedium.CHAT, groupType == 0 ? unGrouped : groupList);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnMore).setOnClickListener(view1 -> {
            if (activityModuleListener != null)
                activityModuleListener.handleDynamicLinkByMedium(DynamicLinkMedium.OTHER, groupType == 0 ? unGrouped : groupList);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Builds a status label through ordered checks. An actual value on an open row gives in
     * progress. Next come reassigned, then rejected. Then the presence of a score decides between
     * not started and in progress. Finally status 2 gives done and status 4 gives cancelled.
     * Example: score 3, status 5, no actual value, not reassigned or rejected gives in progress.
     */
    @SuppressLint("LongLogTag")
    private String getStatus(GroupList unGrouped) {
        Integer score = unGrouped.getScore();
        Integer status = unGrouped.getStatus();
        BigDecimal actualValue = unGrouped.getActualValue();
        Integer appType = unGrouped.getAppType();
        Integer totalClaims = unGrouped.getTotalClaims();
        boolean isRejected = unGrouped.isRejected();
        boolean isReassigned = unGrouped.isReassigned();
        boolean isShared = unGrouped.isShared();
        if (actualValue != null) {
            if (status != null && status != 2 && status != 4) {
                return getResources().getString(R.string.in_progress);
            }
        }
        if (isReassigned) {
            return getResources().getString(R.string.reassigned);
        } else if (isRejected) {
            return getResources().getString(R.string.rejected);
        }
        if (score == null) {
            if (status != null && status != 2 && status != 4) {
                return getResources().getString(R.string.not_started);
            }
        }
        if (score != null) {
            if (status != 2 && status != 4) {
                return getResources().getString(R.string.in_progress);
            }
        }
        if (status != null && status == 2) {
            return getResources().getString(R.string.done_);
        } else if (status != null && status == 4) {
            return getResources().getString(R.string.cancelled);
        } else {
            return getResources().getString(R.string.not_started);
        }
    }

    /**
     * Clears the search when the parent becomes visible, with the same watcher behaviour as
     * onHiddenChanged. A failure is only logged.
     */
    @Override
    public void onSupportVisibleParent() {
        try {
            if (isAdded()) {
                etSearch.setText(null);
                etSearch.clearFocus();
                keyword = "";
            }
        } catch (Exception ex) {
            Log.d(TAG, "onSupportVisibleParent: " + ex.getMessage());
        }
    }

    /**
     * Handles only the filter screen's OK result with data. The returned selection replaces the
     * stored one, paging restarts at 1, and checkAndUpdateFilterView turns the selection into
     * request fields and reloads.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult isThisScreenUpdated");
        if (resultCode == Activity.RESULT_OK && requestCode == 1212) {
            if (data != null) {
                ActivitesFollowingListFragment.Companion.setSelectedFilters((ArrayList<MainViewModel>) data.getSerializableExtra("followingSelectedList"));
                pageIndex = 1;
                checkAndUpdateFilterView();
            }
        }
    }

    /**
     * Clears the companion's selection fields, then maps every checked child of every returned
     * section by its type. Type 1 sets the due date, 9 a tag name, and 2 a status id chosen by
     * name. Type 3 sets priority, 7 followed, and 4, 5, 6 and 10 add server ids to users, boards,
     * tactics and types. A new groups call follows.
     */
    private void checkAndUpdateFilterView() {
        ibFilter.setImageResource(R.drawable.ic_out_lined_filter);
        ibFilter.setVisibility(View.VISIBLE);
        ActivitesFollowingListFragment.Companion.clearFilter();
        if (ActivitesFollowingListFragment.Companion.getSelectedFilters().size() > 0) {
            for (MainViewModel selectedFilter : ActivitesFollowingListFragment.Companion.getSelectedFilters()) {
                if (selectedFilter.getChildMainViewModels() != null) {
                    for (int j = 0; j < selectedFilter.getChildMainViewModels().size(); j++) {
                        if (selectedFilter.getChildMainViewModels().get(j).isChecked()) {
                            if (selectedFilter.getChildMainViewModels().get(j).getType() == 1) {
                                ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 9) {
                                if (selectedFilter.getChildMainViewModels().get(j).isChecked()) {
                                    ActivitesFollowingListFragment.Companion.getSelectedTags().add(selectedFilter.getChildMainViewModels().get(j).getName());
                                }
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 2) {
                                // Type 2 names map to three lists. Pending, accepted and declined
                                // become assignee ids 0 to 2. Assigned, approved, rejected and
                                // reassigned become assignor ids 0 to 3. Not started, in progress,
                                // done and cancelled become statuses 6, 5, 2 and 4. Example:
                                // checking done and rejected adds 2 to the statuses and 2 to the
                                // assignor ids.
                                if (getString(R.string.pending).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(0);
                                } else if (getString(R.string.accepted).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(1);
                                } else if (getString(R.string.declined).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(2);
                                } else if (getString(R.string.assigned).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(0);
                                } else if (getString(R.string.approved).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(1);
                                } else if (getString(R.string.rejected).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(2);
                                } else if (getString(R.string.reassigned).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(3);
                                } else if (getString(R.string.not_started).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(6);
                                } else if (getString(R.string.in_progress).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(5);
                                } else if (getString(R.string.done).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(2);
                                } else if (getString(R.string.cancelled).equals(selectedFilter.getChildMainViewModels().get(j).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(4);
                                }
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 3) {
                                ActivitesFollowingListFragment.Companion.setSelectedPriority(1);
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 7) {
                                ActivitesFollowingListFragment.Companion.setSelectedFollowed(1);
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 4) {
                                // Children whose server id is -11 are not added to the list.
                                if (selectedFilter.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedUsers().add(selectedFilter.getChildMainViewModels().get(j).getServerId());
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 5) {
                                if (selectedFilter.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedBoards().add(selectedFilter.getChildMainViewModels().get(j).getServerId());
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 6) {
                                if (selectedFilter.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedTactics().add(selectedFilter.getChildMainViewModels().get(j).getServerId());
                            } else if (selectedFilter.getChildMainViewModels().get(j).getType() == 10) {
                                if (selectedFilter.getChildMainViewModels().get(j).getServerId() != -11)
                                    ActivitesFollowingListFragment.Companion.getSelectedTypes().add(selectedFilter.getChildMainViewModels().get(j).getServerId());
                            }
                        }
                    }
                }
            }
        }
        // A due date kept by the filter screen is applied even when no date child was checked.
        if (DynamicFilterActivity.dueDateFollowing != null) {
            ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));
            ibFilter.setImageResource(R.drawable.ic_out_lined_filter);
        }
        ibFilter.setImageResource(R.drawable.ic_out_lined_filter);

        // The active-filter dot stays hidden only when every selection list is empty and priority,
        // followed and the due date are all null.
        if ((ActivitesFollowingListFragment.Companion.getSelectedStatuses().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedTags().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedTypes().size() == 0 && ActivitesFollowingListFragment.Companion.getSelectedBoards().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedTactics().size() == 0 && ActivitesFollowingListFragment.Companion.getSelectedUsers().size() == 0
                && ActivitesFollowingListFragment.Companion.getSelectedPriority() == null
                && ActivitesFollowingListFragment.Companion.getSelectedFollowed() == null
                && DynamicFilterActivity.dueDateFollowing == null)
        ) {
            ivFilterActiveIndicator.setVisibility(View.GONE);
        } else {
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }
        // Type 0 keeps its current phase, while every other type goes back to a groups call. The
        // result is then emptied and fetched again with the overlay.
        if (groupType != 0) {
            isFetchGroupsCall = true;
        }
        isLoadMore = false;
        resetView();
        getFollowingData(true, selectedGroup, true);
    }

}
