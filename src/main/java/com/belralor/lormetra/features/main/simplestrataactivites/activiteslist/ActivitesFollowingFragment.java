/*
 * Shows the followed-activities tab: a recycler list filled from the server, with a search box, a
 * filter screen and swipe actions on rows. getFollowingData loads the list; it reads the keyword,
 * groupType and the filter selections kept in ActivitesFollowingListFragment's companion, and
 * posts to either a group endpoint or a paged list endpoint depending on isFetchGroupsCall. Search
 * edits, tab visibility changes and the filter screen's result reset the paging flags and call it
 * again, and a successful approval reloads with the current flags. Paged results are appended into
 * the shared responseResultSuccess, while swipes on a row start approve, reject, complete or
 * reminder-share flows.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.lormetra.indicators.adapters.IndicatorsStemexFollowingListRecyclerAdapter;
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.belralor.lormetra.AndroidApplication;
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
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Group;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.WeekDays;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.ConfirmationSSDialogFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllByGroupForMineRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.DynamicFilterActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.FilterModel;
import com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter.MainViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the swipe listener for its own recycler (onSwiped, onMove) and as the parent callback of
 * the following list fragment (onSupportVisibleParent), so both the touch helper and the child
 * list drive this class.
 */
public class ActivitesFollowingFragment extends BaseMainFragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, ActivitesFollowingListFragment.LifecycleParentFragment {

    @BindView(R.id.recycler_view_following)
    RecyclerView recyclerView;

    /**
     * Adapter that initializeAdapter attaches when a groupType 4 response has people groups or a
     * shared group to show.
     */
    IndicatorsStemexFollowingListRecyclerAdapter indicatorsStemexFollowingListRecyclerAdapter;

    /**
     * Adapter attached by initializeDueDateAdapter; on a load-more response for groupType 0 it is
     * only notified, not replaced.
     */
    IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;

    /**
     * Inline spinner used when a request is made without the activity-wide progress overlay; while
     * it is visible, onSwiped restores the swiped row and ignores the gesture.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Footer spinner for paged loads; getFollowingData shows it only when isLoadMore is set and
     * groupType is not 4, and every response path hides it.
     */
    @BindView(R.id.pbLoadMore)
    ProgressBar pbLoadMore;

    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout emptyView;

    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView emptyDesc;

    /**
     * Recreated in onActivityCreated and again in setUserVisibleHint; the endless-scroll listener
     * created in setupLoadMore receives whichever instance is current at that moment.
     */
    LinearLayoutManager llm;

    //Filter UI
    @BindView(com.lormetra.stemexe.R.id.ibFilter)
    AppCompatImageButton ibFilter;
    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;
    @BindView(com.lormetra.stemexe.R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(com.lormetra.stemexe.R.id.flFilterView)
    FrameLayout filterFrameLayout;
    @BindView(com.lormetra.stemexe.R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;

    /**
     * Result that paged calls accumulate into: the group call stores its groups here, and each
     * paged response appends its ungrouped items. resetView swaps in an empty one, so items from
     * an earlier search or filter disappear only when resetView runs.
     */
    private ResponseResultSuccess responseResultSuccess;
    /**
     * True selects the group endpoint and sends the filter selections; false selects the paged
     * endpoint with page index and size. A processed group response sets it false, and search
     * edits, visibility and the filter result set it true again.
     */
    public Boolean isFetchGroupsCall = true;
    /**
     * Guards the endless-scroll callback so only one page request is in flight; undoLoadMore
     * clears it and steps pageIndex back when a page request fails.
     */
    public Boolean isLoadMore = false;
    /**
     * One-based page number sent only on paged calls; it is reset to 1 on search edits and filter
     * results and increased by one before each load-more request.
     */
    public int pageIndex = 1;
    /**
     * Held so initViews can detach the previous watcher before attaching a new one; initViews runs
     * again on every visible setUserVisibleHint, and without the removal each run would add
     * another watcher and each keystroke would start several requests.
     */
    private TextWatcher searchTextWatcher;
    private static final String TAG = "ActivitesFollowingFragm";

    private final int top = 20;

    private final int pageSize = 20;

    @BindView(R.id.add_activity_following_button)
    Button addActivityButton;

    /**
     * Read from the "groupType" argument. The code branches on it: 4 shows the filter button,
     * disables paging and uses the following-list adapter; 1 sends the selected group's info and
     * keeps the selected group on search; 0 resolves swiped rows by position in the ungrouped
     * list.
     */
    int groupType = 4;
    /**
     * Search text sent with every list request; an empty string means no search, and it is emptied
     * whenever the search box is cleared on visibility changes.
     */
    String keyword = "";
    /**
     * Overwritten by every getFollowingData call with the group passed in, and set to null when a
     * group response no longer contains a group with the same subtype.
     */
    private Group selectedGroup = null;
    /**
     * When true, the filter builders omit the feedback, board and job sections, drop pending and
     * declined from the status section and blank the status title.
     */
    boolean isSharedContainer = false;

    public ActivitesFollowingFragment() {
        // Built from the application context rather than from an attached activity, so the helper
        // exists as soon as the fragment object is constructed; approveReported reads from it.
        preferencesHelper = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(), AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    Bundle args;

    /**
     * Puts the group type and the EngPro model into the arguments; the model is read back only
     * when the add button launches the add screen, and the group call flag makes the first load
     * use the group endpoint.
     */
    public static ActivitesFollowingFragment newInstance(int ungrouped, EngProResponseModel engProResponseModel) {
        ActivitesFollowingFragment fragment = new ActivitesFollowingFragment();
        Bundle args = new Bundle();
        args.putInt("groupType", ungrouped);
        args.putSerializable("engProModel", engProResponseModel);
        fragment.isFetchGroupsCall = true;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before the base setup so groupType is already known when initViews
        // decides whether to show the filter button.
        if (getArguments() != null) {
            args = getArguments();
            groupType = args.getInt("groupType");
            isFetchGroupsCall = true;
        }
        // Any exception from the base class setup is swallowed so the view wiring below still gets
        // a chance to run.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {

        }
        // The BindView fields are only usable once a view exists and the fragment is attached;
        // without this return the setup below would touch unbound views.
        if (getView() == null || !isAdded()) {

            return;
        }
        emptyView.setVisibility(View.GONE);
        initViews();

        if (isAdded()) {
            llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
        }

        // Drag flags are 0 and swipe flags are left and right, so rows can only be swiped, and
        // each swipe arrives in onSwiped with this fragment as the listener.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        // Only attaches the list adapter; no request is made here, and the arguments passed are
        // not read by that method.
        initializeDueDateAdapter(responseResultSuccess,selectedGroup,false);


    }

    /**
     * Leaving the tab clears the search. Trace: with keyword "abc", setText(null) fires the
     * watcher with an empty string, which cancels the running call and reloads without a keyword;
     * with keyword already empty, the watcher's guard returns and nothing is sent.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        etSearch.setText(null);
        etSearch.clearFocus();
        keyword="";
        Log.d(TAG, "onSupportInvisible: keyword");
    }

    /**
     * Wires the add, clear, filter and search controls; it runs from onActivityCreated and again
     * on each visible setUserVisibleHint, so every listener here is replaced rather than added
     * twice, except the text watcher which is removed explicitly.
     */
    private void initViews() {
        addActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with request code 1203 and the EngPro model taken from the
                // arguments; onActivityResult acts only on 1212, so returning from this screen
                // starts no reload here.
                Intent addActivityActivity = new Intent(getActivity(), AddActivityMineActivity.class);
                addActivityActivity.putExtra("isForAssignedTo", true);
                addActivityActivity.putExtra("engProModel", getArguments().getSerializable("engProModel"));
                startActivityForResult(addActivityActivity, 1203);
            }
        });
        progressBar.setVisibility(View.GONE);
        emptyDesc.setVisibility(View.VISIBLE);
        emptyDesc.setText(getString(R.string.no_result_found));

        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to empty goes through the search watcher, which hides this
                // button and reloads the unfiltered list.
                etSearch.setText("");
            }
        });
        // Only the groupType 4 tab gets the filter button; its section list is rebuilt here each
        // time, which also restarts the id counter at 1.
        if(groupType==4) {
            populateFiltersForFollowingTab();
            ibFilter.setVisibility(View.VISIBLE);
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent filtersActivity = new Intent(requireContext(), DynamicFilterActivity.class);
                    // Sends the current selections and the section definitions, plus the next free
                    // id so ids created in the filter screen continue after the ones built here;
                    // the result comes back under 1212.
                    filtersActivity.putExtra("followingSelectedList", ActivitesFollowingListFragment.Companion.getSelectedFilters());
                    filtersActivity.putExtra("followingSelectedFilter", filterModelList);
                    filtersActivity.putExtra("followingIsSingleSelection", false);
                    filtersActivity.putExtra("isFromBacklog", false);
                    filtersActivity.putExtra("isFromMine", false);
                    filtersActivity.putExtra("isShared", false);
                    filtersActivity.putExtra("isFromFollowing", true);
                    filtersActivity.putExtra("userId", -1);
                    filtersActivity.putExtra(IdenediEnums.KEY_CURRENT_INDEX, FILTER_CURRENT_INDEX);
                    startActivityForResult(filtersActivity, 1212);
                }
            });
        }
        filterFrameLayout.setVisibility(View.GONE);


        etSearch.setHint(getString(R.string.hint_search));
        if (searchTextWatcher != null) {
            etSearch.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the case where the box was already empty and is set empty again, as
                // happens when visibility changes clear an unused search, so no request is
                // started.
                if (keyword.isEmpty() && s.toString().isEmpty()) {
                    return;
                }
                System.out.println("onTextChanged");

                keyword = s.toString();

                // A running list call is cancelled, also when the search is cleared, so an earlier
                // call cannot overwrite the newer list.
                cancellApiCall();
                // Every edit restarts from the group endpoint, so the filter selections are sent
                // with the new keyword and paging begins again at page 1.
                isFetchGroupsCall = true;
                // Both branches reload from page 1; only groupType 1 keeps the selected group and
                // re-registers the endless-scroll listener, while other types reload with no
                // group.
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    if(groupType==1) {
                        pageIndex = 1;
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, selectedGroup,true);
                    }else {
                        pageIndex = 1;
                        isLoadMore = false;
                        initializeData(false, null,true);
                    }

                } else {
                    ibClear.setVisibility(View.VISIBLE);

                    // Besides the Retrofit call cancelled above, a request tagged 193 in
                    // NetworkManager is cancelled before a non-empty search reloads.
                    NetworkManager.getInstance().cancelRequestByTag(193);

                    System.out.println("onTextChanged2");
                    if(groupType==1) {
                        pageIndex = 1;
                        isLoadMore = false;
                        setupLoadMore();
                        initializeData(false, selectedGroup,true);
                    }else {
                        pageIndex = 1;
                        isLoadMore = false;
                        initializeData(false, null,true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etSearch.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Running id counter shared by every section builder; populateFiltersForFollowingTab resets it
     * to 1 and it is passed to the filter screen afterwards. Trace with isSharedContainer false:
     * status beans take 1 to 6 and its children 7 to 12, feedback beans 13 to 16 and children 17
     * to 20, the priority child 21, the followed child 22, leaving 23.
     */
    private int FILTER_CURRENT_INDEX = 1;
    /**
     * Section definitions handed to the filter screen; rebuilt from scratch each time initViews
     * runs on a groupType 4 tab.
     */
    private ArrayList<FilterModel> filterModelList;

    /**
     * Builds the sections in a fixed order: status, feedback, priority, followed, board and job,
     * with feedback, board and job left out when isSharedContainer is true. The order matters
     * because each builder takes its ids from FILTER_CURRENT_INDEX in turn.
     */
    private void populateFiltersForFollowingTab() {
        FILTER_CURRENT_INDEX = 1;
        filterModelList = new ArrayList<>();

        //population of Status
        filterModelList.add(populateStatusSection());

        //population of Feedback
        if (!isSharedContainer) {
            filterModelList.add(populateFeedbackSection());
        }
        //population of priority
        filterModelList.add(populatePrioritySection());
        filterModelList.add(populateFollowingSection());

        //population of Board
        if (!isSharedContainer) {
            filterModelList.add(populateBoardSection());
        }

        if (!isSharedContainer) {

            //population of Tactic
            filterModelList.add(populateJobSection());
        }
    }

    /**
     * Each status name first gets a bean with an id from the counter and then a child view model
     * with a second id; the bean id is passed into the child as well. The strings for not started,
     * in progress, done and cancelled are 6, 5, 2 and 4, the same ids checkAndUpdateFilterView
     * adds for those names.
     */
    private FilterModel populateStatusSection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(0, !isSharedContainer ? getString(R.string.status) : "", 2, 2,
                false);
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        ArrayList<AllDefinitionsBean> childAllDefinitionsBeans = new ArrayList<>();
        if (!isSharedContainer) {
            childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.pending), "Color", "6"));
        }
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.not_started), "Color", "6"));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.in_progress), "Color", "5"));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.done), "Color", "2"));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.cancelled), "Color", "4"));
        if (!isSharedContainer) {
            childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.declined), "Color", "10"));

        }
        for (AllDefinitionsBean allDefinitionsBean : childAllDefinitionsBeans) {
            // Children carry 2 in the third position, the number checkAndUpdateFilterView branches
            // on for status and feedback names; the final flag is true only for not started and in
            // progress, and only inside a shared container.
            MainViewModel childViewModel = new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 2, allDefinitionsBean.getId(),
                    (allDefinitionsBean.getName().equals(getString(R.string.not_started)) ||
                            allDefinitionsBean.getName().equals(getString(R.string.in_progress))) && isSharedContainer);
            childViewModels.add(childViewModel);
        }
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }


    /**
     * Feedback names become assignor status ids in checkAndUpdateFilterView (assigned 0, approved
     * 1, rejected 2, reassigned 3); the child for assigned is built with its final flag set.
     */
    private FilterModel populateFeedbackSection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(0, getString(R.string.feedback), 8, 2,
                false);
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        ArrayList<AllDefinitionsBean> childAllDefinitionsBeans = new ArrayList<>();
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.assigned_), "Color", null));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.approved), "Color", null));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.rejected), "Color", null));
        childAllDefinitionsBeans.add(new AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.reassigned), "Color", null));
        for (AllDefinitionsBean allDefinitionsBean : childAllDefinitionsBeans) {
            MainViewModel childViewModel = new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(),
                    2, allDefinitionsBean.getId(), allDefinitionsBean.getName().equals(getString(R.string.assigned_)));
            childViewModels.add(childViewModel);
        }
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }

    /**
     * The header's final flag mirrors whether the shared priority selection equals 1; the single
     * child uses a fixed bean id of 4 instead of the counter and takes one counter value for
     * itself.
     */
    private FilterModel populatePrioritySection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(1, getString(R.string.priority), 3, 3,
                ActivitesFollowingListFragment.Companion.getSelectedPriority() != null && ActivitesFollowingListFragment.Companion.getSelectedPriority().equals(1));
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        ArrayList<AllDefinitionsBean> childAllDefinitionsBeans = new ArrayList<AllDefinitionsBean>();
        childAllDefinitionsBeans.add(0, new AllDefinitionsBean(4, getString(R.string.important), "Color", null));
        for (AllDefinitionsBean allDefinitionsBean : childAllDefinitionsBeans) {
            MainViewModel childViewModel = new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 3, allDefinitionsBean.getId(),
                    false);
            childViewModels.add(childViewModel);
        }
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }

    /**
     * Same shape as the priority section but with 7, the number checkAndUpdateFilterView maps to
     * the followed selection; its single child is created with the final flag set.
     */
    private FilterModel populateFollowingSection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(1, getString(R.string.followed), 7, 7,
                ActivitesFollowingListFragment.Companion.getSelectedFollowed() != null && ActivitesFollowingListFragment.Companion.getSelectedFollowed().equals(1));
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        ArrayList<AllDefinitionsBean> childAllDefinitionsBeans = new ArrayList<AllDefinitionsBean>();
        childAllDefinitionsBeans.add(0, new AllDefinitionsBean(4, getString(R.string.followed), "Color", null));
        for (AllDefinitionsBean allDefinitionsBean : childAllDefinitionsBeans) {
            MainViewModel childViewModel = new MainViewModel(FILTER_CURRENT_INDEX++, allDefinitionsBean.getName(), 7, allDefinitionsBean.getId(),
                    true);
            childViewModels.add(childViewModel);
        }
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }

    /**
     * Board and job sections are built here with no children.
     */
    private FilterModel populateBoardSection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(3, getString(R.string.board), 5, 5,
                false);
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }

    private FilterModel populateJobSection() {
        FilterModel filterModel;
        MainViewModel mainViewModel = new MainViewModel(4, getString(R.string.job), 6, 6,
                false);
        ArrayList<MainViewModel> childViewModels = new ArrayList<MainViewModel>();
        filterModel = new FilterModel(mainViewModel, childViewModels);
        return filterModel;
    }

    /**
     * Adds an endless-scroll listener that requests the next page; the page argument from the
     * listener is ignored and pageIndex is used instead. Trace: on page 1, reaching the end sets
     * isLoadMore, makes pageIndex 2 and requests it; a failed request rolls it back to 1.
     * groupType 4 gets no listener.
     */
    public void setupLoadMore() {
        if (groupType == 4) {
            return;
        }
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageIndex++;
                    // No progress overlay for pages, and the current selected group is reused so
                    // grouped lists keep filling the same group.
                    getFollowingData(true, selectedGroup, false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activities_following;
    }

    /**
     * Replaces the accumulated result with one whose ungrouped, new-assigned and group lists are
     * empty, so paged responses start appending into a fresh list.
     */
    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<>());
        responseResultSuccess.setNewAssigned(new ArrayList<>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<>());
    }

    /**
     * Thin entry point that forwards to getFollowingData unchanged.
     */
    public void initializeData(boolean ismShowProgress,Group pGroup,boolean isFirstTime) {
        getFollowingData(ismShowProgress,pGroup,isFirstTime);
    }

    /**
     * Attaches the list adapter and registers an observer whose overrides only defer to the base
     * class; none of the three parameters is read here.
     */
    private void initializeDueDateAdapter(ResponseResultSuccess responseResultSuccess,Group pGroup,boolean firstTime) {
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
     * Switches the recycler to the following-list adapter for groupType 4 results, with the same
     * pass-through observer.
     */
    private void initializeAdapter(ResponseResultSuccess responseResultSuccess) {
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
     * Cancels the latest list call and hides the progress overlay, but only while the search box
     * and its text exist and a call has been made at least once.
     */
    private void cancellApiCall() {
        if (etSearch != null && etSearch.getText() != null) {
            if (callGetAllByGroupIndicatorStemex != null) {
                callGetAllByGroupIndicatorStemex.cancel();
                hideProgress();
            }

        }

    }

    /**
     * Latest list call; each getFollowingData replaces it, and only this most recent call can be
     * cancelled by a search edit.
     */
    Call<BaseResponse> callGetAllByGroupIndicatorStemex;

    /**
     * Builds the request from keyword, groupType and either paging or filter fields, picks the
     * endpoint from isFetchGroupsCall, and on success either shows the following list (groupType
     * 4) or merges groups and pages into responseResultSuccess. Callers must set
     * isFetchGroupsCall, pageIndex and isLoadMore before calling, because the request and the
     * response handling both read them.
     */
    public void getFollowingData(boolean ismShowProgress, Group pGroup, boolean isFirstTime) {

        selectedGroup = pGroup;

        // Progress choice: ismShowProgress uses the activity overlay, otherwise the inline
        // spinner; a load-more request shows neither and relies on the footer spinner below.
        if (ismShowProgress) {
            if (!isLoadMore) {
                if (isAdded()) {
                    ((MainTabsActivity) getActivity()).showProgress();
                }
            }
        } else {
            if (!isLoadMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (isLoadMore && groupType != 4) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        GetAllByGroupForMineRequestModel pModel = new GetAllByGroupForMineRequestModel();
        pModel.setKeyword(keyword);
        pModel.setGroupType(groupType);
        // Paged calls send only page index and a page size of 20; the group call sends no paging
        // but carries every filter selection from the shared companion state.
        if (!isFetchGroupsCall) {
            pModel.setPageIndex(pageIndex);
            pModel.setPageSize(20);
        } else {
            pModel.setStatusIds(ActivitesFollowingListFragment.Companion.getSelectedStatuses());
            pModel.setAssignorStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds());
            pModel.setAssigneeStatusIds(ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds());
            pModel.setTeamIds(ActivitesFollowingListFragment.Companion.getSelectedBoards());
            pModel.setTacticIds(ActivitesFollowingListFragment.Companion.getSelectedTactics());
            pModel.setCreatorIds(ActivitesFollowingListFragment.Companion.getSelectedUsers());
            pModel.setImportant(ActivitesFollowingListFragment.Companion.getSelectedPriority() == null ? null : ActivitesFollowingListFragment.Companion.getSelectedPriority() == 1 ? true : false);
            pModel.setFollowed(ActivitesFollowingListFragment.Companion.getSelectedFollowed() != null ? ActivitesFollowingListFragment.Companion.getSelectedFollowed() == 1 ? true : false : null);
            pModel.setDueDate(ActivitesFollowingListFragment.Companion.getSelectedDate());
        }
        String serviceUrl;
        // Resolving the base URL needs the host activity's resources; if that throws, the overlay
        // is hidden and no request is sent.
        try {
            if (isFetchGroupsCall) {
                serviceUrl = String.format("%s%s", getMBaseActivity().getResources()
                        .getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllGroupsForFollowing");
            } else {
                serviceUrl = String.format("%s%s", getMBaseActivity().getResources()
                        .getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/GetAllForFollowing");
            }
        } catch (Exception e) {
            if (isAdded()) {
                ((MainTabsActivity) getActivity()).hideProgress();
            }
            return;
        }
        // For groupType 1 only a copy with id, start and end dates and subtype is sent, not the
        // whole group object.
        if(groupType==1) {
            if (pGroup != null) {
                Group selectedGroup = new Group();
                selectedGroup.setId(pGroup.getId());
                selectedGroup.setStartDate(pGroup.StartDate);
                selectedGroup.setEndDate(pGroup.EndDate);
                selectedGroup.setSubType(pGroup.getSubType());
                pModel.setGroupInfo(selectedGroup);
            }
        }
        Log.d(TAG, "getFollowingData: "+pModel);
        // The request carries the SimpleStrata access token as a bearer header and is stored in
        // the field so a later search edit can cancel it.
        callGetAllByGroupIndicatorStemex = RestClient.getClient().getAllByGroupIndicatorStemex(serviceUrl, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), pModel);
        APIHelper.enqueueWithRetry(callGetAllByGroupIndicatorStemex, new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // A response for a call that reports it was never executed is dropped without
                // touching the views.
                if (!call.isExecuted())
                    return;
                if (response.isSuccessful()) {
                    if (callGetAllByGroupIndicatorStemex.isExecuted()) {
                        pbLoadMore.setVisibility(View.GONE);
                    }
                    if (isAdded()) {
                        ((MainTabsActivity) requireActivity()).hideProgress();
                    }
                    if (!ismShowProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        // Only a body with response code 2000 and a non-null result is parsed; the
                        // result is converted to its string form and read by Gson into a
                        // ResponseResultSuccess, and any other code leaves the views as they are.
                        if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                            Gson gson = new Gson();
                            ResponseResultSuccess requestList = gson.fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                            // The following list is shown when people groups are present, or when
                            // no search is active and a shared group exists. Trace: keyword "abc",
                            // no people groups and a shared group present gives the empty view
                            // with the no-result text.
                            if (groupType == 4) {
                                if ((requestList.getGroupByPeople() != null && !requestList.getGroupByPeople().isEmpty())
                                        || (CommonObjects.testEmpty(keyword) && requestList.getSharedGroup() != null)) {
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    initializeAdapter(requestList);
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                // An empty page only shows the empty view when it is the first
                                // page of a paged call; for any paged call the handling stops
                                // here, so a later empty page leaves the existing rows in place.
                                if (requestList.getUngrouped()==null || (requestList.getUngrouped()!=null  && requestList.getUngrouped().size()==0)) {
                                    if (pageIndex <= 1 && !isFetchGroupsCall) {
                                        showEmptyView();
                                    }
                                    if (!isFetchGroupsCall) {
                                        return;
                                    }
                                }
                                // A paged response appends its items to the accumulated list; when
                                // a group is selected the items are tagged with its name and
                                // placed into the group of the same name, appended on load more
                                // and replacing that group's list otherwise. Trace: page 2 with
                                // three items adds them after the first page's items in that
                                // group.
                                if (!isFetchGroupsCall) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);


                                    if (responseResultSuccess != null && responseResultSuccess.getUngrouped() != null
                                            && requestList.getUngrouped() != null) {
                                        responseResultSuccess.getUngrouped().addAll(requestList.getUngrouped());
                                        if (pGroup != null) {
                                            for (UnGrouped unGrouped : requestList.getUngrouped()) {
                                                unGrouped.setGroupName(pGroup.getGroupName());
                                            }
                                            for (Group group : responseResultSuccess.getGroups()
                                            ) {

                                                if (pGroup.getGroupName().equals(group.getGroupName())) {
                                                    if (isLoadMore) {
                                                        group.getGroupList().addAll(requestList.getUngrouped());
                                                    } else {
                                                        group.setGroupList(new ArrayList<>());
                                                        group.getGroupList().addAll(requestList.getUngrouped());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The group response clears the flag so the next load goes to the
                                // paged endpoint; an empty group list shows the empty view. The
                                // stored groups are replaced, each group's list is emptied for
                                // later pages, and the selected group is dropped unless one of the
                                // new groups has the same subtype.
                                if (isFetchGroupsCall) {
                                    isFetchGroupsCall = false;
                                    if (requestList.getGroups()==null || (requestList.getGroups()!=null && requestList.getGroups().size()==0)) {
                                        showEmptyView();
                                        return;
                                    }
                                    if (responseResultSuccess == null) {
                                        responseResultSuccess = new ResponseResultSuccess();
                                    }
                                    responseResultSuccess.setGroups(requestList.getGroups());
                                    Boolean isSelectedItemAvailable=false;

                                    for (Group group : responseResultSuccess.getGroups()
                                    ) {
                                        Log.d(TAG, "onResponse:group "+group);
                                        if(pGroup!=null && pGroup.getSubType().equals(group.getSubType())) {
                                            isSelectedItemAvailable = true;
                                        }
                                        group.setGroupList(new ArrayList<>());
                                    }
                                    if(!isSelectedItemAvailable) {
                                        selectedGroup=null;
                                    }
                                }
                                // A finished page clears isLoadMore; groupType 0 only notifies the
                                // list adapter, other types re-render. A fresh load renders and
                                // registers the endless-scroll listener again.
                                if (isLoadMore) {
                                    isLoadMore = false;

                                    if (groupType == 0) {
                                        indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                                    } else {
                                        renderRequestList(responseResultSuccess, selectedGroup, isFirstTime);
                                    }


                                } else {
                                    renderRequestList(responseResultSuccess, selectedGroup, isFirstTime);

                                    setupLoadMore();
                                }
                            }

                        }
                    }
                } else {
                    // An unsuccessful HTTP response steps back the page that was counted for a
                    // load more and hides every spinner that may have been shown.
                    undoLoadMore();
                    pbLoadMore.setVisibility(View.GONE);
                    if (isAdded()) {
                        ((MainTabsActivity) requireActivity()).hideProgress();
                    }
                    if (!ismShowProgress) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                // Network failure or cancellation is handled the same way as an unsuccessful
                // response: the page counter is rolled back and all progress indicators are
                // hidden.
                undoLoadMore();
                pbLoadMore.setVisibility(View.GONE);
                if (isAdded()) {
                    ((MainTabsActivity) getActivity()).hideProgress();
                }
                if (!ismShowProgress) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only acts during a load more. Trace: a failed request for page 3 sets pageIndex back to 2
     * and clears the flag, so the next scroll asks for page 3 again.
     */
    private void undoLoadMore() {
        if (isLoadMore) {
            isLoadMore = false;
            pageIndex--;
        }
    }

    /**
     * Hides the empty view and the footer spinner.
     */
    private void renderRequestList(ResponseResultSuccess requestList, Group pGroup, Boolean isFirstTime) {

        emptyView.setVisibility(View.GONE);
        pbLoadMore.setVisibility(View.GONE);


    }


    /**
     * Chooses the message from the search box text rather than the keyword field: an empty box
     * shows the empty-here label and drops focus, any text shows the no-result message.
     */
    private void showEmptyView() {
        if (isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if ((etSearch.getText()).toString().isEmpty()) {
                emptyDesc.setText(R.string.label_empty_here);
                etSearch.clearFocus();
            } else {
                emptyDesc.setText(getString(R.string.no_result_found));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Drag flags are 0 in the touch helper set up in onActivityCreated, so there are no moves to
     * handle.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Set when setUserVisibleHint runs with a view and cleared when it runs without one.
     */
    private boolean isViewShown = false;

    /**
     * Pager visibility callback. With a view, the search box and keyword are cleared; when
     * becoming visible, the state is reset to a fresh group call, the views and layout manager are
     * rebuilt and the list is loaded from page state as it stands.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;
            if (isAdded()) {
                if (etSearch != null) {
                    // Clearing the box goes through the old watcher first; with a non-empty
                    // keyword that alone starts a reload, before initViews replaces the watcher
                    // and the load below starts another.
                    etSearch.setText(null);
                    etSearch.clearFocus();
                }
                keyword="";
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
                    // isResumed decides the progress style: a resumed fragment gets the activity
                    // overlay, otherwise the inline spinner that was just hidden is shown again.
                    initializeData(isResumed(), selectedGroup,true);

                }

            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * Holds the last swiped row; it is written on each swipe.
     */
    private RecyclerView.ViewHolder mViewHolder;

    /**
     * One-button dialog whose OK just dismisses it; the negative handler does nothing because no
     * negative label is passed.
     */
    public void showActionCantBePerformedDialog() {
        ConfirmationSSDialogFragment confirmationDialogFragment = ConfirmationSSDialogFragment.newInstance(mBaseActivity, "",
                getString(R.string.action_can_be_performed),
                getActivity().getResources().getString(R.string.dialog_btn_positive_ok),
                "");

        confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                confirmationDialogFragment.dismiss();
            }

            @Override
            public void onNegativeClicked() {

            }
        });

        confirmationDialogFragment.show(mBaseActivity.getSupportFragmentManager(), "");
    }

    /**
     * While the inline spinner is visible the row is redrawn in place and the swipe ignored. For
     * groupType 0 the row is looked up by position in the accumulated ungrouped list; rows with
     * app type 2 or 3 get the dialog instead of an action.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            mViewHolder = viewHolder;
            if (progressBar.getVisibility() == View.VISIBLE) {
                recyclerView.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
                return;
            }

            if (groupType == 0) {
                UnGrouped rs = responseResultSuccess.getUngrouped().get(position);
                if (rs.getAppType() == 2 || rs.getAppType() == 3) {
                    recyclerView.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
                    showActionCantBePerformedDialog();
                    return;
                }
                // Direction END: status 2 or 4, which getStatus reports as done and cancelled,
                // approves the item; any other status opens the reminder share sheet.
                if (direction == ItemTouchHelper.END) {
                    if (rs.getStatus() == 2 ||
                            rs.getStatus() == 4) {
                        approveReported(rs.getId(), rs.getAppType());
                    } else {
                        sendReminder(0, null, rs);
                    }
                } else {
                    // Any other direction: status 2 or 4 opens the reject screen with request code
                    // 1210; otherwise the complete flow opens the log-actual screen.
                    if (rs.getStatus() == 2 ||
                            rs.getStatus() == 4) {
                        Intent rejectCommentActivity = new Intent(getActivity(), RejectAcitivtiesActivity.class);
                        rejectCommentActivity.putExtra("indicatorId", rs.getId().toString());
                        rejectCommentActivity.putExtra("indicatorTitle", rs.getDescription());
                        rejectCommentActivity.putExtra("appType", rs.getAppType());
                        startActivityForResult(rejectCommentActivity, 1210);
                    } else {
                        completeActivity(0, null, rs);
                    }
                }
            } else {
                // grouped items are not resolved here; any access fails and is swallowed below
                GroupList groupList = null;

                if (groupList.getAppType() == 2 ||
                        groupList.getAppType() == 3) {
                    showActionCantBePerformedDialog();
                    return;
                }

                if (direction == ItemTouchHelper.END) {
                    if (groupList.getStatus() == 2 ||
                            groupList.getStatus() == 4) {
                        approveReported(groupList.getId(), groupList.getAppType());
                    } else {
                        sendReminder(1, null, null);
                    }
                } else {
                    if (groupList.getStatus() == 2 ||
                            groupList.getStatus() == 4) {
                        Intent rejectCommentActivity = new Intent(getActivity(), RejectAcitivtiesActivity.class);
                        rejectCommentActivity.putExtra("indicatorId", groupList.getId().toString());
                        rejectCommentActivity.putExtra("indicatorTitle", groupList.getDescription());
                        rejectCommentActivity.putExtra("appType", groupList.getAppType());
                        startActivityForResult(rejectCommentActivity, 1210);
                    } else {
                        completeActivity(1, null, null);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts the approval to the EngPro route for app type 1 and to the general route for every
     * other app type, with the activity id and bearer token. On success the list reloads with the
     * overlay using whatever isFetchGroupsCall and pageIndex currently hold.
     */
    private void approveReported(int activityId, int appType) {
        showProgress();
        String serviceUrl = "";
        if (appType == 1) {//EngPro app
            serviceUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/ApproveReported");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());

        } else {//Stemex
            serviceUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/ApproveReported");
        }
        APIHelper.enqueueWithRetry(RestClient.getClient().aprroveReportedIndicatorStemex(serviceUrl, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                activityId), new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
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
     * Kept as a named entry point for the swipe handler; it forwards to completeOrCancelActivity
     * unchanged.
     */
    private void completeActivity(int i, GroupList groupList, UnGrouped ungrouped) {
        completeOrCancelActivity(i, groupList, ungrouped);
    }


    /**
     * The group list and ungrouped arguments are passed to the share sheet in swapped order,
     * matching that method's parameter order.
     */
    private void sendReminder(int grouptype, GroupList groupList, UnGrouped ungrouped) {
        showSocialShareActionSheet(grouptype, ungrouped, groupList);
    }


    /**
     * Copies the fields of whichever source grouptype selects into a new UnGrouped: 0 reads
     * pUngrouped and any other value reads pGroupListItem, so the chosen source must not be null.
     * The copy is marked not important and opened in the log-actual screen as a completion under
     * request code 1196.
     */
    private void completeOrCancelActivity(int grouptype, GroupList pGroupListItem, UnGrouped pUngrouped) {
        UnGrouped unGrouped = new UnGrouped();

        unGrouped.setId(grouptype == 0 ? pUngrouped.getId() : pGroupListItem.getId());
        unGrouped.setEffortInHour(grouptype == 0 ? pUngrouped.getEffortInHour() : pGroupListItem.getEffortInHour());
        unGrouped.setEffortInMinutes(grouptype == 0 ? pUngrouped.getEffortInMinutes() : pGroupListItem.getEffortInMinutes());
        unGrouped.setEffortSum(grouptype == 0 ? pUngrouped.getEffortSum() : pGroupListItem.getEffortSum());
        unGrouped.setEffortInHour(grouptype == 0 ? pUngrouped.getEffortInHour() : pGroupListItem.getEffortInHour());
        unGrouped.setTargetValue(grouptype == 0 ? pUngrouped.getTargetValue() : pGroupListItem.getTargetValue());
        unGrouped.setActualValue(grouptype == 0 ? pUngrouped.getActualValue() : pGroupListItem.getActualValue());
        unGrouped.setDueDate(grouptype == 0 ? pUngrouped.dueDate : pGroupListItem.dueDate);
        unGrouped.setCreatedBy(grouptype == 0 ? pUngrouped.getCreatedBy() : pGroupListItem.getCreatedBy());
        unGrouped.setDescription(grouptype == 0 ? pUngrouped.getDescription() : pGroupListItem.getDescription());
        unGrouped.setParentBoardId(grouptype == 0 ? pUngrouped.getParentBoardId() : pGroupListItem.getParentBoardId());
        unGrouped.setParentBoardName(grouptype == 0 ? pUngrouped.getParentBoardName() : pGroupListItem.getParentBoardName());
        unGrouped.setScore(grouptype == 0 ? pUngrouped.getScore() : pGroupListItem.getScore());
        unGrouped.setStatus(grouptype == 0 ? pUngrouped.getStatus() : pGroupListItem.getStatus());
        unGrouped.setAppType(grouptype == 0 ? pUngrouped.getAppType() : pGroupListItem.getAppType());
        unGrouped.setUserOwner(grouptype == 0 ? pUngrouped.getUserOwner() : pGroupListItem.getUserOwner());
        unGrouped.setImportant(false);
        unGrouped.setCreatedByUserId(grouptype == 0 ? pUngrouped.getCreatedByUserId() : pGroupListItem.getCreatedByUserId());
        Intent logAcutalIntent = new Intent(getActivity(), LogActualActivity.class);
        logAcutalIntent.putExtra("StemexObject", unGrouped);
        logAcutalIntent.putExtra("logActual", false);
        // The groupType extra is always 0 here, whichever source the fields came from.
        logAcutalIntent.putExtra("groupType", 0);
        logAcutalIntent.putExtra("isComplete", true);
        startActivityForResult(logAcutalIntent, 1196);
    }

    /**
     * Hides the social network buttons and shows in-app sharing and the generic more button; both
     * create a dynamic link for the item chosen by groupType (0 picks the ungrouped item), passed
     * as a GroupList, and dismiss the sheet.
     */
    private void showSocialShareActionSheet(int groupType, UnGrouped unGroupedItem, GroupList groupList) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View v = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        dialog.setContentView(v);
        // Clears the background of the material bottom sheet container so only the inflated
        // layout's own background is visible.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);


        v.findViewById(R.id.btnLinkedIn).setVisibility(View.GONE);
        v.findViewById(R.id.btnTwitter).setVisibility(View.GONE);
        v.findViewById(R.id.btnFb).setVisibility(View.GONE);
        v.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);

        v.findViewById(R.id.btnShareInStemeXe).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, groupType == 0 ? unGroupedItem : groupList);
            dialog.dismiss();
        });

        v.findViewById(R.id.btnMore).setOnClickListener(view -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, groupType == 0 ? unGroupedItem : groupList);
            dialog.dismiss();
        });

        v.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Builds a long link with the user's identity, the activity id and the URL-encoded
     * description, attaches title, due-date description and image as social tags, and asks
     * FireBaseManager for a short link. A failed encoding leaves the name part empty rather than
     * aborting the share.
     */
    private void createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium pMedium, GroupList productObject) {

        String journeyProductDynamicUrlPrefix = "https://" + getActivity().getResources().getString(R.string.dynamic_link_share_product) +
                "?referuseridenedi=" + UserConfig.getInstance().getIdentity() + "&" +
                "activityid=" + productObject.getId() + "&" +
                "activityname=";
        String name = "";
        try {
            name = URLEncoder.encode(productObject.getDescription(), "UTF-8");
        } catch (Exception pE) {
            name = "";
            pE.printStackTrace();
        }

        name = journeyProductDynamicUrlPrefix + name;
        showProgress();
        // The due date is formatted with the app's detail format, so a null due date depends on
        // that formatter's handling.
        String description = "Due On " + FormatsUtil.getInstance().getDetailsFormat(getActivity()).format(productObject.getDueDate());
        System.out.println(description + "description");
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(productObject.getDescription())
                .setDescription(description)
                .setImageUrl(Uri.parse("https://assets.example/share-logo/staging.png"))
                .build();

        FireBaseManager.getInstance().generateDynamicShortLinkBySource(name, socialMetaTagParameters
                , FireBaseManager.DynamicLinkSource.ACTIVITY, pMedium, new FireBaseManager.DynamicLinkGenerationListener() {
                    @Override
                    public void onShortLinkSuccess(String pShortLink) {
                        hideProgress();
                        switch (pMedium) {
                            case CHAT:
                                hideProgress();
                                StringBuilder chatBuilder = new StringBuilder();
                                if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                                    chatBuilder.append(productObject.getDescription());
                                }
                                chatBuilder.append(System.getProperty("line.separator"));
                                chatBuilder.append(System.getProperty("line.separator"));
                                chatBuilder.append("Status: ");
                                chatBuilder.append(getStatus(productObject));
                                chatBuilder.append(System.getProperty("line.separator"));
                                if (productObject.getScore() != null && productObject.getScore() != 0) {
                                    chatBuilder.append("Progress: ");
                                    chatBuilder.append(productObject.getScore());
                                    chatBuilder.append("%" + " ");
                                    chatBuilder.append(System.getProperty("line.separator"));
                                }
                                if (productObject.getUserOwner() != null) {
                                    chatBuilder.append("Owner: ");
                                    chatBuilder.append(productObject.getUserOwner().getUserFirstName());
                                    chatBuilder.append(" ");
                                    chatBuilder.append(productObject.getUserOwner().getUserLastName());
                                    chatBuilder.append(System.getProperty("line.separator"));
                                    chatBuilder.append(System.getProperty("line.separator"));
                                } else {
                                    chatBuilder.append("Owner: ");
                                    chatBuilder.append(productObject.getCreatedBy().getUserFirstName());
                                    chatBuilder.append(" ");
                                    chatBuilder.append(productObject.getCreatedBy().getUserLastName());
                                    chatBuilder.append(System.getProperty("line.separator"));
                                    chatBuilder.append(System.getProperty("line.separator"));
                                }
                                // Chat medium hands the text to the chat manager's conversation
                                // list for sharing, tagged as an activity.
                                ChatManager.getInstance().openConversationListForSharing(null, String.format("%s %s%s", chatBuilder, "Explore more about it: ", pShortLink), "activity");
                                break;

                            case OTHER:
                                hideProgress();

                                StringBuilder builder = new StringBuilder();
                                if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                                    builder.append(productObject.getDescription());
                                }
                                builder.append(System.getProperty("line.separator"));
                                builder.append(System.getProperty("line.separator"));
                                builder.append("Status: ");
                                builder.append(getStatus(productObject));
                                builder.append(System.getProperty("line.separator"));
                                if (productObject.getScore() != null && productObject.getScore() != 0) {
                                    builder.append("Progress: ");
                                    builder.append(productObject.getScore());
                                    builder.append("%" + " ");
                                    builder.append(System.getProperty("line.separator"));
                                }
                                if (productObject.getUserOwner() != null) {
                                    builder.append("Owner: ");
                                    builder.append(productObject.getUserOwner().getUserFirstName());
                                    builder.append(" ");
                                    builder.append(productObject.getUserOwner().getUserLastName());
                                    builder.append(System.getProperty("line.separator"));
                                    builder.append(System.getProperty("line.separator"));
                                } else {
                                    builder.append("Owner: ");
                                    builder.append(productObject.getCreatedBy().getUserFirstName());
                                    builder.append(" ");
                                    builder.append(productObject.getCreatedBy().getUserLastName());
                                    builder.append(System.getProperty("line.separator"));
                                    builder.append(System.getProperty("line.separator"));
                                }
                                // Other medium opens the system share sheet with the description
                                // as subject and the built text as body.
                                startActivity(IntentUtils.shareText(productObject.getDescription(), String.format("%s %s%s", builder, "Explore more about it: ", pShortLink)));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        // The progress overlay is hidden before the toast, so a failed link never
                        // leaves the screen blocked.
                        ToastUtils.showToast(getActivity(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    /**
     * Checks in order: an actual value with status other than 2 and 4 is in progress, then
     * reassigned, then rejected, then no score means not started, a score means in progress, then
     * status 2 done and 4 cancelled. Trace: status 2 with an actual value skips the first test, is
     * neither reassigned nor rejected, fails both score tests because status is 2, and returns
     * done.
     */
    private String getStatus(GroupList groupItem) {
        String status = "Not Started";
        Integer score = groupItem.getScore();
        Integer s = groupItem.getStatus();
        BigDecimal la = groupItem.getActualValue();
        groupItem.getAppType();
        groupItem.getTotalClaims();
        boolean isRejected = groupItem.isRejected();
        boolean isReAssigned = groupItem.isReassigned();
        groupItem.isShared();
        if (la != null && s != null &&
                s != 2 && s != 4) {
            status = getResources().getString(R.string.in_progress);
        } else if (isReAssigned) {
            status = getResources().getString(R.string.reassigned);
        } else if (isRejected) {
            status = getResources().getString(R.string.rejected);
        } else if (score == null && s != null &&
                s != 2 && s != 4) {
            status = getResources().getString(R.string.not_started);
        } else if (score != null && s != 2
                && s != 4) {
            status = getResources().getString(R.string.in_progress);
        } else if (s != null && s == 2) {
            status = getResources().getString(R.string.done_);
        } else if (s != null && s == 4) {
            status = getResources().getString(R.string.cancelled);
        } else {
            status = getResources().getString(R.string.not_started);
        }
        return status;
    }

    /**
     * Called by the child list fragment when the parent becomes visible; clearing the box may
     * trigger a reload through the search watcher, and any exception is only logged.
     */
    @Override
    public void onSupportVisibleParent() {
        try {
            if (isAdded()) {
                etSearch.setText(null);
                etSearch.clearFocus();
                keyword="";
            }
        }
        catch (Exception pE){
            Log.d(TAG, "onSupportVisibleParent: "+pE.getMessage());
        }

    }
    /**
     * Only an OK result from the filter screen (request 1212) with data is acted on: the shared
     * selected-filter list is cleared, paging restarts at page 1 and the filter state is rebuilt
     * and reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult isThisScreenUpdated");
        if (resultCode == Activity.RESULT_OK && requestCode == 1212 && data != null) {
            ActivitesFollowingListFragment.Companion.getSelectedFilters().clear();
            pageIndex = 1;
            checkAndUpdateFilterView();

        }

    }

    /**
     * Clears the shared filter state, then walks every checked child of the selected filters and
     * fills the companion lists by type: 1 due date, 2 names mapped to assignee, assignor or
     * status ids, 3 priority, 7 followed, 4 users, 5 boards, 6 tactics. It then updates the active
     * indicator and reloads from a fresh result.
     */
    private void checkAndUpdateFilterView() {
        ibFilter.setImageResource(R.drawable.ic_out_lined_filter);
        ibFilter.setVisibility(View.VISIBLE);
        ActivitesFollowingListFragment.Companion.clearFilter();
        ActivitesFollowingListFragment.Companion.setSelectedDate(null);

        if (ActivitesFollowingListFragment.Companion.getSelectedFilters() != null && ActivitesFollowingListFragment.Companion.getSelectedFilters().size() > 0) {
            for (com.lormetra.indicators.data.models.MainViewModel mainViewModel : ActivitesFollowingListFragment.Companion.getSelectedFilters()) {
                if (mainViewModel.getChildMainViewModels() != null) {
                    for (int i = 0; i < mainViewModel.getChildMainViewModels().size(); i++) {
                        if (mainViewModel.getChildMainViewModels().get(i).isChecked()) {
                            if (mainViewModel.getChildMainViewModels().get(i).getType() == 1) {
                                ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 2) {
                                if (getString(R.string.pending).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    // Assignee ids: pending 0, accepted 1, declined 2; assignor
                                    // ids follow for the feedback names, and status ids for the
                                    // status names.
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(0);//assignee status ids
                                } else if (getString(R.string.accepted).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(1);//assignee status ids
                                } else if (getString(R.string.declined).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssigneeStatusIds().add(2);//assignee status ids
                                } else if (getString(R.string.assigned_).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(0);//assignor status ids
                                } else if (getString(R.string.approved).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(1);//assignor status ids
                                } else if (getString(R.string.rejected).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(2);//assignor status ids
                                } else if (getString(R.string.reassigned).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedAssignorStatusIds().add(3);//assignor status ids
                                } else if (getString(R.string.not_started).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    // Trace: a checked in-progress child adds 5, so the next group
                                    // call sends status ids containing 5.
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(6);//status ids
                                } else if (getString(R.string.in_progress).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(5);//status ids
                                } else if (getString(R.string.done).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(2);//status ids
                                } else if (getString(R.string.cancelled).equals(mainViewModel.getChildMainViewModels().get(i).getName())) {
                                    ActivitesFollowingListFragment.Companion.getSelectedStatuses().add(4);//status ids
                                }
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 3) {
                                ActivitesFollowingListFragment.Companion.setSelectedPriority(1);
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 7) {
                                ActivitesFollowingListFragment.Companion.setSelectedFollowed(1);
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 4) {//Created user
                                // Entries whose server id is -11 are skipped for users, boards and
                                // tactics.
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11) {
                                    ActivitesFollowingListFragment.Companion.getSelectedUsers().add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                                }
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 5) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11) {
                                    ActivitesFollowingListFragment.Companion.getSelectedBoards().add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                                }
                            } else if (mainViewModel.getChildMainViewModels().get(i).getType() == 6) {
                                if (mainViewModel.getChildMainViewModels().get(i).getServerId() != -11) {
                                    ActivitesFollowingListFragment.Companion.getSelectedTactics().add(mainViewModel.getChildMainViewModels().get(i).getServerId());
                                }
                            }
                        }
                    }
                }
            }
        }
        // The due date chosen in the filter screen is read from its static field even when no date
        // child was checked, so a date set there always reaches the request.
        if(DynamicFilterActivity.dueDateFollowing!=null) {
            ActivitesFollowingListFragment.Companion.setSelectedDate(FormatsUtil.getInstance().getApiFormatDate().format(DynamicFilterActivity.dueDateFollowing));
            ibFilter.setImageResource(R.drawable.ic_out_lined_filter);
        }
        ibFilter.setImageResource(R.drawable.ic_out_lined_filter);

        // The indicator turns off only when statuses, boards, tactics, users, priority, followed
        // and the due date are all unset; assignee and assignor ids are not part of this check.
        if(ActivitesFollowingListFragment.Companion.getSelectedStatuses().size()==0 && ActivitesFollowingListFragment.Companion.getSelectedBoards().size()==0 &&
                ActivitesFollowingListFragment.Companion.getSelectedTactics().size()==0 && ActivitesFollowingListFragment.Companion.getSelectedUsers().size()==0 &&
                ActivitesFollowingListFragment.Companion.getSelectedPriority()==null && ActivitesFollowingListFragment.Companion.getSelectedFollowed()==null &&
                DynamicFilterActivity.dueDateFollowing==null){
            ivFilterActiveIndicator.setVisibility(View.GONE);
        }else {
            ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }
        // Types other than 0 restart from the group endpoint, so the new filters are sent; type 0
        // keeps its current endpoint choice.
        if(groupType!=0) {
            isFetchGroupsCall = true;
        }
        isLoadMore = false;
        resetView();
        getFollowingData(true, selectedGroup,true);
    }

    /**
     * Created in the constructor and read by approveReported for the EngPro user id.
     */
    public AppPreferencesHelper preferencesHelper;

}
