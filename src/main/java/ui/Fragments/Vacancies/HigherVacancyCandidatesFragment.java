/*
 * Shows one vacancy's candidates as a paged list that can be searched, filtered, refreshed and
 * acted on row by row, with the vacancy's per-status counts beside it. onCreateView binds the
 * views and the bottom-of-list pager, then onActivityCreated injects the managers, reads the
 * vacancy, status filter and link flags from the arguments, configures the adapter and starts the
 * first page and count requests. Every list fetch goes through getVacancyCandidates, which shares
 * PAGE_NUMBER, mIsLoading, mKeyWord and candidateFilterData with the scroll, search, refresh and
 * filter handlers. Row actions from swipes or the adapter's menu call the server, then reload page
 * 1 and the counts and post EventBus events, which this fragment also hears between onStart and
 * onStop.
 */
package ui.Fragments.Vacancies;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.App;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.higher.vacancies.R;

import constants.RestConstants;

import eventbus.ReloadCandidate;
import eventbus.ReloadVacancyDetails;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import managers.FontManager;
import managers.SharedPreferanceManager;

import models.CandidateCounts;
import models.Tag;
import models.VacanciesModels.VacancyCandidate;
import models.VacanciesModels.VacancyCandidates;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacancyCandidatesAdapter;
import ui.CustomDialogs.HandShakeDialogFragment;
import ui.CustomDialogs.HandshakeListner;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomSearchBar;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.Vac_NoInternetLayout;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.CandidateFilterData;
import ui.Fragments.Vacancies.filters.CandidateFilterListner;
import ui.activities.VacancyMainActivity;

import utils.CollectionHelper;
import utils.FragmentUtils;
import utils.RecyclerViewHorezantalSwipeDecorator;

public class HigherVacancyCandidatesFragment extends BaseFragment implements CandidateCellOptionMenuClicked {
    /**
     * Status codes for the list: the chosen one is sent as the Status parameter of each list
     * request, and several menu actions build their movement type by adding to them, for example
     * FILTER_BY_ALL + 5 = 9.
     */
    public static final int FILTER_BY_APPLIED = 1, FILTER_BY_SUGGESTED = 2, FILTER_BY_POTINTAIL = 3, FILTER_BY_ALL = 4;
    /**
     * Every list request asks for 10 rows. An appended page that returns fewer than 10 is taken as
     * the last one.
     */
    private static final Integer PAGE_SIZE = 10;
    /**
     * Guards the pager: the scroll listener sets it before asking for another page, and both
     * callbacks of the list request clear it.
     */
    private boolean mIsLoading;
    /**
     * One-based page of the next list request. It is reset to 1 on every non-append load, raised
     * by the scroll listener, and lowered again when an appended page fails.
     */
    private Integer PAGE_NUMBER = 1;
    private boolean isFilterApplied;
    RecyclerView vacancyCandidatesRecycle;
    SwipeRefreshLayout swipVacancies;
    @Inject
    VacanciesManager vacanciesManager;
    Vac_NoInternetLayout vacNoInternetLayout;
    CustomTextview potintailCountTv, suggestedTv, vacancyCandidateCount, closedTv, vacancyCandidateLable;
    LinearLayout potintailLayout, suggestedLayout, closedLayout, noRecords;
    View potintialIndicator, hiredIndicator, suggestIndicator;
    FloatingActionButton fabSuggestCandidate;
    /**
     * Read from the arguments. A value of 0 skips the initial list and count requests.
     */
    private int mVacancyId;
    private String mVacancyName;
    private ArrayList<VacancyCandidate> mVacancyCandidates;
    private VacancyCandidatesAdapter mVacancyCandidatesAdapter;
    ProgressBar loadMoreProgress, candidateLoader;
    /**
     * mMaxPageSize is the response's page count and is the upper bound for paging. mSwipedPosition
     * is the adapter index of the row being swiped or acted on from the menu, and it is set to -1
     * after a rolled-back swipe.
     */
    private int mMaxPageSize, mSwipedPosition;
    /**
     * The candidate taken out by a shortlist swipe, held so it can be put back at its index when
     * the request fails or returns 400.
     */
    private VacancyCandidate mSwipedVacancy;
    ItemTouchHelper itemTouchHelper;
    SearchView searchView = null;
    CustomTextview candidateCountLable;
    CandidateFilterData candidateFilterData;
    /**
     * Both are copied from the arguments. userNotLink also selects the public list and count
     * endpoints.
     */
    private boolean canMove, userNotLink;

    CustomSearchBar searchBar;

    /**
     * Replaced in onActivityCreated by the filterById argument, or FILTER_BY_ALL when that
     * argument is absent.
     */
    private int filterType = 2;
    private ArrayList<Tag> filterTags;

    ImageView filterButton, clearSearchText;
    ArrayList<Integer> filterByTagsIds = new ArrayList<>();
    /**
     * Current search text. The list request sends it as keyword only when it is non-empty.
     */
    private String mKeyWord = "";
    /**
     * Used only for the search debounce. Its pending runnables are cleared on each keystroke.
     */
    private Handler mHandler = new Handler();
    EditText searchField;
    boolean isSearchApplied = false;


    @Inject
    SharedPreferanceManager sharedPreferanceManager;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must happen before the first request below, since vacanciesManager and
        // sharedPreferanceManager are filled in here.
        App.getNetworkComponent().inject(this);
        if (getArguments() != null) {
            mVacancyId = getArguments().getInt("vacancyId");
            mVacancyName = getArguments().getString("vacancyName");
            filterType = getArguments().getInt("filterById", FILTER_BY_ALL); // the details' Candidates tab names no type: all its candidates
            canMove = getArguments().getBoolean("canMove");
            userNotLink = getArguments().getBoolean("userNotLink");
            setSelectedIndicator();
            if (mVacancyId != 0) {
                // The response handler writes into mVacancyCandidatesAdapter, which is assigned
                // further down in this method, so this call relies on its answer arriving after
                // the method returns.
                getVacancyCandidates(mVacancyId, false);
                getCandidatesDashInfo(mVacancyId);
            }
        }
        getActivity().invalidateOptionsMenu();
        vacancyCandidatesRecycle.setLayoutManager(new LinearLayoutManager(getContext()));

        mVacancyCandidatesAdapter = new VacancyCandidatesAdapter(getActivity().getSupportFragmentManager());
        mVacancyCandidatesAdapter.vacanciesManager = vacanciesManager;
        mVacancyCandidatesAdapter.candidateType = filterType;
        // These lines read the arguments without the null check used above, so the fragment must
        // always be created with an arguments bundle.
        mVacancyCandidatesAdapter.userNotLinked = getArguments().getBoolean("userNotLink");
        mVacancyCandidatesAdapter.orgId = getArguments().getString("organizationId");
        mVacancyCandidatesAdapter.idenediKey = getArguments().getString("idendiKey_");
        mVacancyCandidatesAdapter.canMove = canMove;
        mVacancyCandidatesAdapter.sharedPreferanceManager = sharedPreferanceManager;
        vacancyCandidatesRecycle.setAdapter(mVacancyCandidatesAdapter);
        mVacancyCandidatesAdapter.vacancyId = mVacancyId;
        mVacancyCandidatesAdapter.vacancyName = mVacancyName;


        // Pull-to-refresh reloads page 1 and the counts. While refreshing, getVacancyCandidates
        // keeps the separate loader hidden, so only the swipe spinner is shown.
        swipVacancies.setOnRefreshListener(() -> {
            getVacancyCandidates(mVacancyId, false);
            getCandidatesDashInfo(mVacancyId);
        });

        // The button stays hidden. The click listener set in onCreateView would open the candidate
        // search screen.
        fabSuggestCandidate.hide();

        // Must run after filterType is read from the arguments, because only suggested lists get
        // swipe actions.
        setupRecycleSwipe();
        searchBar.getSearchBox().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence cs, int arg1, int arg2, int arg3) {
                mKeyWord = cs.toString();
                searchBar.getClearTextImage().setVisibility(mKeyWord.length() > 0 ? View.VISIBLE : View.GONE);
                // debounce the search request while the user is typing
                mHandler.removeCallbacksAndMessages(null);
                // Example: typing three letters quickly posts three runnables, and the first two
                // are removed, so one page-1 request goes out 500 ms after the last key. The
                // runnable reads mKeyWord when it runs, not when it was posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getVacancyCandidates(mVacancyId, false);
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // The search key only hides the keyboard. The request is already scheduled by the text
        // watcher.
        searchBar.getSearchBox().setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                return true;
            }
            return false;
        }));


        // Clearing loads page 1 at once. setText(null) also fires the watcher, which schedules
        // another page-1 load 500 ms later with the empty keyword.
        clearSearchText.setOnClickListener(view -> {
            mKeyWord = "";
            searchBar.getSearchBox().setText(null);
            getVacancyCandidates(mVacancyId, false);
            searchBar.getClearTextImage().setVisibility(View.GONE);
        });
    }

    private void setupRecycleSwipe() {
        // No drag flags (ACTION_STATE_IDLE is 0) and swipes in both directions: right shortlists,
        // and any other direction disqualifies.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Returning false means rows never move by dragging.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                mSwipedPosition = viewHolder.getAdapterPosition();
                if (i == ItemTouchHelper.RIGHT) {
                    shortlistCandidateToVacancy(mSwipedPosition, mVacancyId);
                } else {
                    // The swiped row is not removed here. On a 400 disqualifyCandidate redraws it,
                    // and on success the reload replaces the list.
                    disqualifyCandidate(mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition), mSwipedPosition);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Draws the icon and label behind the row before the default drawing moves the row
                // by dX.
                new RecyclerViewHorezantalSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        .addSwipeRightActionIcon(R.mipmap.ic_shortlist)
                        .addSwipeRightLabel("Shortlist")
                        .setSwipeRightLabelTypeface(FontManager.getTypeFaceBy(getActivity(), getString(R.string.sf_bold)))
                        .addSwipeLeftLabel("Disqualify")
                        .setSwipeLeftLabelTypeface(FontManager.getTypeFaceBy(getActivity(), getString(R.string.sf_bold)))
                        .addSwipeLeftActionIcon(R.mipmap.ic_disqualify)
                        .create()
                        .decorate();
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);

        // Only the suggested list gets swipe actions. Other status lists keep the helper
        // unattached.
        if (filterType == FILTER_BY_SUGGESTED)
            itemTouchHelper.attachToRecyclerView(vacancyCandidatesRecycle);  //set swipe to recyclerview
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((VacancyMainActivity) getActivity()).setSubTitle(null);
    }

    /**
     * Central list fetch. With isLoaderMore false it resets to page 1 and replaces the adapter's
     * rows. With true it asks for the PAGE_NUMBER the scroll listener already raised and appends
     * the rows. Query values go into the map as strings, apart from the filter fields, which keep
     * the types CandidateFilterData returns.
     */
    private void getVacancyCandidates(int vacancyId, boolean isLoaderMore) {
        if (isLoaderMore == false) {
            // During a pull-to-refresh the swipe spinner already shows progress, so the second
            // loader stays hidden.
            if (!swipVacancies.isRefreshing())
                candidateLoader.setVisibility(View.VISIBLE);
            PAGE_NUMBER = 1;
        } else {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        String base_url = RestConstants.BASE_URL;

        HashMap<String, Object> map = new HashMap<>();
        map.put("VacancyId", String.valueOf(vacancyId));
        map.put("Status", String.valueOf(filterType));
        map.put("pageNumber", String.valueOf(PAGE_NUMBER));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("sortBy", "Moved");


        if (mKeyWord != null && !mKeyWord.isEmpty())
            map.put("keyword", mKeyWord);

        String url = "";
        // Unlinked users call the public endpoint and must send the key from the arguments.
        if (getArguments().getBoolean("userNotLink")) {
            map.put("idenediKey", getArguments().getString("idendiKey_"));
            url = base_url + "api/vacancy/get-public-candidates-v2";
        } else {
            url = base_url + "api/vacancy/get-candidates-v5";
        }

        // Saved filters apply only to the status list they were made for. For example, a filter
        // saved for type 1 is ignored while filterType is 2.
        if (candidateFilterData != null && candidateFilterData.getCandidateType() == filterType) {
            map.put("createdOn", candidateFilterData.getSourcedDate());
            map.put("CreatedOnExpression", candidateFilterData.getSourcedExpression());
            map.put("refferBy", candidateFilterData.getRefferdBy());
            map.put("lastMovedDate", candidateFilterData.getLastMoveDate());
            map.put("expression", candidateFilterData.getLastMoveExpression());
            map.put("movedBy", candidateFilterData.getMovedById());
            map.put("createdBy", candidateFilterData.getCreatedById());
            // The closedAt and stages lists are sent only when non-empty. For stages the value is
            // the id list, or null when it has none.
            if (candidateFilterData.getCloseAt().size() > 0)
                map.put("closedAt", candidateFilterData.getCloseAt());
            if (candidateFilterData.getVacancyStages().size() > 0)
                map.put("stages", candidateFilterData.getVacancyStagesIds() != null ? candidateFilterData.getVacancyStagesIds() : null);
        }


        vacanciesManager.getVacancyCandidates(url, map, new Callback<VacancyCandidates>() {
            @Override
            public void onResponse(Call<VacancyCandidates> call, Response<VacancyCandidates> response) {
                // The loader is hidden on every response, before checking whether the body is
                // usable or the fragment is still attached.
                candidateLoader.setVisibility(View.GONE);
                // isAdded stops view updates after the fragment has left its activity, since the
                // request can outlive it.
                if (response.body() != null && isAdded() && swipVacancies != null) {
                    mMaxPageSize = response.body().getMaxPages();
                    mVacancyCandidates = response.body().getCandidates();
                    // On the all-candidates list the adapter renders rows with entity type CLOSED.
                    if (filterType == FILTER_BY_ALL) {
                        mVacancyCandidatesAdapter.entityType = "CLOSED";
                    }
                    if (mVacancyCandidates.size() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        noRecords.setVisibility(View.GONE);
                    }
                    mVacancyCandidatesAdapter.menuClickListener = HigherVacancyCandidatesFragment.this;
                    if (swipVacancies.isRefreshing()) {
                        swipVacancies.setRefreshing(false);
                    }
                    if (candidateLoader.getVisibility() == View.VISIBLE) {
                        candidateLoader.setVisibility(View.GONE);
                    }
                    if (loadMoreProgress.getVisibility() == View.VISIBLE)
                        loadMoreProgress.setVisibility(View.GONE);
                    // A fresh load replaces the adapter's rows. A paged load appends to them.
                    if (isLoaderMore == false)
                        mVacancyCandidatesAdapter.setCandidates(mVacancyCandidates);
                    else
                        mVacancyCandidatesAdapter.addCandidates(mVacancyCandidates);

                    // Totals of 0 or 1 use the singular label, and 2 or more use the plural.
                    if (response.body().getTotalCount() > 1) {
                        candidateCountLable.setText(getString(R.string.candidates));
                    } else {
                        candidateCountLable.setText(getString(R.string.candidate));
                    }

                    vacancyCandidateCount.setText(String.valueOf(response.body().getTotalCount()));

                    // The end marker is added only while appending past page 1. Example: 23
                    // candidates in pages of 10 give page 3 three rows, 3 < 10, so "No more data"
                    // is added unless CollectionHelper finds a marker in the received rows.
                    if (PAGE_NUMBER > 1) {
                        if (response.body().getCandidates().size() == 0 || response.body().getCandidates().size() < PAGE_SIZE)
                            if (!CollectionHelper.Companion.checkIfNoMoreDataExist(mVacancyCandidates))
                                mVacancyCandidatesAdapter.addNoMoreData("No more data");
                    }
                } else {
                    // A null body, a detached fragment or a missing refresh layout shows the
                    // empty-state view.
                    noRecords.setVisibility(View.VISIBLE);
                }
                // The scroll listener sets mIsLoading before paging; clearing it here, on every
                // response, lets the next bottom-of-list scroll fetch again. A failed call clears
                // it as well.
                mIsLoading = false;
                // mVacancyCandidates holds only the most recently received page, not the adapter's
                // whole list.
                if (response.body() != null)
                    mVacancyCandidates = response.body().getCandidates();
                mVacancyCandidatesAdapter.menuClickListener = HigherVacancyCandidatesFragment.this;
            }

            @Override
            public void onFailure(Call<VacancyCandidates> call, Throwable t) {
                mIsLoading = false;
                // A failed append gives the page number back. For example, if page 3 fails,
                // PAGE_NUMBER returns to 2 and the next bottom scroll asks for 3 again.
                if (isLoaderMore && PAGE_NUMBER > 1)
                    PAGE_NUMBER--;
                // Views are touched only while the fragment is attached.
                if (isAdded()) {
                    candidateLoader.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                    swipVacancies.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VacancyMainActivity) getActivity()).setSubTitle(mVacancyName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes the items already in the menu, so only vacancies_menu is shown.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.vacancies_menu, menu);
        SearchManager mSearchManager;
        // Retrieve search service
        mSearchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            searchView = (SearchView) mSearchMenuItem.getActionView();
        }
        // Ties the search view to the activity's searchable configuration through the system
        // SearchManager.
        if (searchView != null)
            // Config a SearchView
            searchView.setSearchableInfo(mSearchManager.getSearchableInfo(getActivity().getComponentName()));
    }


    public void openAppliedCandidateFilter(int candiateType) {
        // This is the fragment's own arguments bundle, so the puts below also change what this
        // fragment reads from it later.
        Bundle bundle = getArguments();
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putInt("filterById", candiateType);
        AppliedCandidateFilterFragment appliedCandidateFilterFragment = new AppliedCandidateFilterFragment();
        appliedCandidateFilterFragment.setCandidateFilterListner(new CandidateFilterListner() {
            @Override
            public void onFilterApplied(CandidateFilterData candidateFilterData_) {
                // The filter screen reports the new data, or null when the filters were cleared.
                // In both cases page 1 is reloaded with it.
                candidateFilterData = candidateFilterData_;
                getVacancyCandidates(mVacancyId, false);
                if (candidateFilterData_ != null) {
                    // The filled icon appears only when at least one filter is counted, but the
                    // badge is set to the count even when it is 0.
                    if (candidateFilterData_.getAppliedCount() > 0)
                        searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
                    searchBar.setAppliedFilterCount(candidateFilterData_.getAppliedCount());
                } else {
                    searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
                    searchBar.clearBadgeCount();
                }
            }
        });
        addFragment(appliedCandidateFilterFragment, true, getString(R.string.filters), bundle);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View v = inflater.inflate(R.layout.fragment_vacancy_candidates, container, false);
        noRecords = v.findViewById(R.id.ln_no_records);
        searchBar = v.findViewById(R.id.sb_candidates);
        candidateLoader = v.findViewById(R.id.pb_candiates_loading);
        loadMoreProgress = v.findViewById(R.id.pb_load_more);
        candidateCountLable = v.findViewById(R.id.tv_candidate_label);
        clearSearchText = v.findViewById(R.id.iv_clear_text);
        swipVacancies = v.findViewById(R.id.swipe_candidates);
        vacNoInternetLayout = v.findViewById(R.id.no_internet_layout);
        vacancyCandidatesRecycle = v.findViewById(R.id.rc_vacancies);
        potintailCountTv = v.findViewById(R.id.tv_potintail_count);
        suggestedTv = v.findViewById(R.id.tv_close_count);
        closedTv = v.findViewById(R.id.tv_closed_count);
        vacancyCandidateCount = v.findViewById(R.id.tv_vacancy_result_count);
        potintailLayout = v.findViewById(R.id.linear_potintail);
        suggestedLayout = v.findViewById(R.id.linear_suggested);
        closedLayout = v.findViewById(R.id.linear_closed);
        potintialIndicator = v.findViewById(R.id.view_potintail_indicator);
        hiredIndicator = v.findViewById(R.id.view_hired_indicator);
        suggestIndicator = v.findViewById(R.id.view_suggest_indicator);
        fabSuggestCandidate = v.findViewById(R.id.fab_suggest_candidate);
        searchField = v.findViewById(R.id.et_search);
        // The filter screen opens for the list's current status type, which is the type its
        // results are later matched against.
        searchBar.getFilterImage().setOnClickListener(view -> openAppliedCandidateFilter(filterType));
        fabSuggestCandidate.setOnClickListener((view) -> openSearchCandidate());

        vacancyCandidatesRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom of the list. The flag is set
                // before the page check, so once the last page is reached it stays set and blocks
                // further scroll loads until some list response clears it.
                if (!recyclerView.canScrollVertically(1) && !mIsLoading) {
                    mIsLoading = true;
                    // Example: with 3 pages, scrolling fetches page 2 and then page 3, and stops
                    // there.
                    if (PAGE_NUMBER < mMaxPageSize) {
                        PAGE_NUMBER++;
                        // The next page is fetched with the active keyword, if any, and appended
                        // to the list.
                        getVacancyCandidates(mVacancyId, true);
                    }
                }
            }
        });
        return v;
    }


    /**
     * Public (unlinked) users load their counts directly; otherwise the candidates home parent
     * refreshes its own counts (a vacancy's details holder has none to refresh).
     */
    private void loadCounts() {
        if (getArguments().getBoolean("userNotLink")) {
            getCandidatesDashInfoPublic(mVacancyId);
        } else {
            if (getParentFragment() instanceof VacancyCandidatesHomeFragment) {
                VacancyCandidatesHomeFragment parentFragment = (VacancyCandidatesHomeFragment) getParentFragment();
                parentFragment.loadCounts(); // load parent fragment details
            }
        }
    }

    /**
     * Fetches the three status counts for the vacancy by id and writes them into the count views
     * on HTTP 200. A failure leaves the previous numbers showing.
     */
    private void getCandidatesDashInfoPublic(int vacancy) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("idenediKey", getArguments().getString("idendiKey_"));
        hashMap.put("vacancyId", String.valueOf(vacancy));
        vacanciesManager.getCandidateDashCount(vacancy, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                if (response.code() == 200) {
                    potintailCountTv.setText(String.valueOf(response.body().getPotentialCandidatesCount()));
                    closedTv.setText(String.valueOf(response.body().getClosedCandidatesCount()));
                    suggestedTv.setText(String.valueOf(response.body().getSuggestedCandidatesCount()));
                }
            }

            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {

            }
        });
    }

    /**
     * Signed-in variant of the count request: the vacancy id is sent as a number in the map, and
     * the views are updated only on a 200 with a body. Failures leave the old numbers.
     */
    private void getCandidatesDashInfo(int vacancy) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("vacancyId", vacancy);
        vacanciesManager.getCandidateCounts(hashMap, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                if (response.code() == 200 && response.body() != null) {
                    potintailCountTv.setText(String.valueOf(response.body().getPotentialCandidatesCount()));
                    closedTv.setText(String.valueOf(response.body().getClosedCandidatesCount()));
                    suggestedTv.setText(String.valueOf(response.body().getSuggestedCandidatesCount()));
                }
            }

            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {

            }
        });
    }

    /**
     * Opens the candidate search screen through the activity's fragment manager, with a fresh
     * bundle that holds only the vacancy id and name.
     */
    public void openSearchCandidate() {
        Bundle bundle = new Bundle();
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putString("vacancyName", mVacancyName);
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new SearchCandidateFragment(), true, "Search Candidates", bundle);
    }

    @Override
    public void onCommentClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onHiredClicked(VacancyCandidate vacancyCandidate, int position) {
        // Menu actions share addCandidateToVacancy and differ only in the Status number they send:
        // 5 here.
        addCandidateToVacancy(vacancyCandidate, 5, position);
    }

    @Override
    public void onDisqualifyClicked(VacancyCandidate vacancyCandidate, int position) {
        // The close-reason screen reads the candidate at mSwipedPosition: the row the menu was opened on.
        mSwipedPosition = position;
        openReasonForClose(false);
    }

    @Override
    public void onShortListClicked(VacancyCandidate vacancyCandidate, int position) {
        shortlistCandidateToVacancy(position, mVacancyId);
    }

    @Override
    public void onRateClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onDisengage(VacancyCandidate vacancyCandidate, int position) {
        // Sends Status 4.
        addCandidateToVacancy(vacancyCandidate, 4, position);
    }

    @Override
    public void onCandidateDisengage(VacancyCandidate vacancyCandidate, int position) {
        // FILTER_BY_ALL + 5 is 4 + 5, so the request's Status is 9.
        addCandidateToVacancy(vacancyCandidate, FILTER_BY_ALL + 5, position);
    }

    @Override
    public void onBackToSuggestedClicked(VacancyCandidate vacancyCandidate, int position) {
        // FILTER_BY_POTINTAIL + 5 is 3 + 5, so the request's Status is 8.
        addCandidateToVacancy(vacancyCandidate, FILTER_BY_POTINTAIL + 5, position);
    }

    @Override
    public void onHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {
        // When the dialog reports success, the row at the position it returns is marked Done
        // locally and redrawn. The list and counts are not reloaded here.
        HandShakeDialogFragment handShakeDialogFragment = HandShakeDialogFragment.newInstance(vacancyCandidate, position);
        handShakeDialogFragment.setHandshakeListner(new HandshakeListner() {
            @Override
            public void onHandshakeDone(int position) {
                mVacancyCandidatesAdapter.getCandidates().get(position).setHandshakeStatus("Done");
                mVacancyCandidatesAdapter.notifyDataSetChanged();
            }
        });
        handShakeDialogFragment.show(getFragmentManager(), "handshake");
    }

    @Override
    public void onRevokeHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {
        // Only the candidate's job application is needed, so the row position is not used.
        revokeHandShake(vacancyCandidate);
    }

    @Override
    public void onReopenClicked(VacancyCandidate vacancyCandidate, int position) {
        // FILTER_BY_ALL + 8 is 4 + 8, so the request's Status is 12.
        addCandidateToVacancy(vacancyCandidate, FILTER_BY_ALL + 8, position);
    }

    /**
     * Marks the candidate as not interested for its job application. On a 200 the list, counts and
     * other screens are reloaded. The progress dialog closes on every outcome.
     */
    private void revokeHandShake(VacancyCandidate vacancyCandidate) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isCandidateInterested", false);
        hashMap.put("jobApplicationId", vacancyCandidate.getJobapplicationId());
        vacanciesManager.revokeHandShake(hashMap, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    getVacancyCandidates(mVacancyId, false);
                    loadCounts();
                    pushUpdateEvent();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    private void setSelectedIndicator() {

    }

    /**
     * Builds the close-reason screen from the adapter row at mSwipedPosition, so callers must set
     * that index first, as onDisqualifyClicked does. isDisqualify is always the opposite of
     * isShortlist.
     */
    private void openReasonForClose(boolean isShortList) {
        CloseReasonFragment closeReasonFragment = new CloseReasonFragment();
        Bundle closeReasonFragmentBundle = new Bundle();
        closeReasonFragmentBundle.putInt("StageId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getStageId());
        closeReasonFragmentBundle.putInt("vacancyId", mVacancyId);
        closeReasonFragmentBundle.putBoolean("isShortlist", isShortList);
        closeReasonFragmentBundle.putBoolean("isMyCandidate_", false);
        closeReasonFragmentBundle.putBoolean("isDisqualify", !isShortList);
        closeReasonFragmentBundle.putParcelable("Candidate", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition));
        closeReasonFragmentBundle.putInt("candidateId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getId());
        closeReasonFragmentBundle.putInt("JobApplicationId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getJobapplicationId());
        closeReasonFragment.setArguments(closeReasonFragmentBundle);
        addFragment(closeReasonFragment, true, getString(R.string.actions), closeReasonFragmentBundle);
    }


    /**
     * Sends status "8" as a string. On a 200 it flags the entry at position in mVacancyCandidates
     * as suggested, redraws, and reloads the list and counts.
     */
    private void backToSuggested(VacancyCandidate vacancyCandidate, int position) {
        ProgressDailog.showProgressDailog((VacancyMainActivity) getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("potentialCandidateId", vacancyCandidate.getId());
        hashMap.put("vacancyId", mVacancyId);
        hashMap.put("status", "8");
        vacanciesManager.markAsSuggested(hashMap, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    mVacancyCandidates.get(position).setSuggessted(true);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    reloadData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Moves a candidate to the given status. Only a 200 triggers the list, count and event reload.
     * Any other code just closes the progress dialog.
     */
    private void addCandidateToVacancy(VacancyCandidate vacancyCandidate, int movementType, int position) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PotentialCandidateId", vacancyCandidate.getId());
        hashMap.put("VacancyId", mVacancyId);
        hashMap.put("Status", movementType);
        vacanciesManager.addCandidateToVacancy(hashMap, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    getVacancyCandidates(mVacancyId, false);
                    loadCounts();
                    pushUpdateEvent();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Disqualify from a left swipe. A 400 restores the row. A 200 with a body sends the events,
     * reloads, and then opens the comment screen for the job application id from the response.
     * Other codes only close the dialog.
     */
    private void disqualifyCandidate(VacancyCandidate vacancyCandidate, int adapterPosition) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> params = new HashMap<>();
        params.put("PotentialCandidateId", vacancyCandidate.getId());
        params.put("VacancyId", mVacancyId);
        vacanciesManager.disqualifyCandidate(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                // A 400 puts the swiped candidate back at its row, which is still in the list,
                // and redraws it to undo the swipe.
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().set(adapterPosition, vacancyCandidate);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else if (response.code() == 200 && response.body() != null) {
                    JSONObject jsonObjectResponse = null;
                    try {
                        pushUpdateEvent();
                        // reload vacancy and candidate data
                        reloadData();
                        // The body is read once as text. A parse error or a missing
                        // jobApplicationId lands in the catch after the events and reload have
                        // been sent, so only the comment screen is skipped.
                        jsonObjectResponse = new JSONObject(response.body().string());
                        int jobAppId = jsonObjectResponse.getInt("jobApplicationId");
                        openCommentOnDisqualify(mSwipedPosition, jobAppId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * ReloadVacancyDetails is posted normally. ReloadCandidate is posted sticky, so EventBus keeps
     * the last one for later sticky subscribers. While registered, this fragment also receives it
     * in onReloadCandidate, which adds another list and count reload.
     */
    private void pushUpdateEvent() {
        EventBus.getDefault().post(new ReloadVacancyDetails());
        EventBus.getDefault().postSticky(new ReloadCandidate());
    }

    /**
     * Reloads page 1 and the counts, and tells the vacancy details to refresh. Unlike
     * pushUpdateEvent, it posts no ReloadCandidate.
     */
    private void reloadData() {
        getVacancyCandidates(mVacancyId, false);
        loadCounts();
        EventBus.getDefault().post(new ReloadVacancyDetails());
    }

    public void shortlistCandidateToVacancy(int swipedPosition, int vacancyId) {
        // The removal runs 200 ms later on the same thread, so the reads of the row at
        // swipedPosition below still see it in the list.
        new Handler().postDelayed(() -> {
            mVacancyCandidatesAdapter.getCandidates().remove(swipedPosition);
            mVacancyCandidatesAdapter.notifyDataSetChanged();
        }, 200);

        mSwipedVacancy = mVacancyCandidatesAdapter.getCandidates().get(swipedPosition);
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        params.put("PotentialCandidateId", mVacancyCandidatesAdapter.getCandidates().get(swipedPosition).getId());
        params.put("VacancyId", vacancyId);
        // A shortlist is a status move with Status 2.
        params.put("Status", 2);
        vacanciesManager.addCandidateToVacancy(params, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                // Only 400 counts as a rejection, and it puts the held candidate back at its
                // index. Every other code is handled as success and reloads everything.
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().add(swipedPosition, mSwipedVacancy);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else {
                    pushUpdateEvent();
                    // reload vacancy and candidate data
                    reloadData();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                t.printStackTrace();
                ProgressDailog.dismiss();
                // Queued after the delayed removal above, so the row is put back once it is taken out.
                new Handler().postDelayed(() -> {
                    mVacancyCandidatesAdapter.getCandidates().add(swipedPosition, mSwipedVacancy);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                }, 200);
            }
        });
    }

    /**
     * The candidate id comes from the adapter row at swipedPosition, and the job application id
     * comes from the disqualify response.
     */
    private void openCommentOnDisqualify(int swipedPosition, int jobAppId) {
        AddCommentFragment addCommentFragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("candidateId", mVacancyCandidatesAdapter.getCandidates().get(swipedPosition).getId());
        bundle.putInt("JobApplicationId", jobAppId);
        addFragment(addCommentFragment, true, getString(R.string.commenting), bundle);
    }

    /**
     * Delivered on the main thread for each ReloadCandidate posted while this fragment is
     * registered. It reloads page 1 and the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadCandidate(ReloadCandidate reloadCandidate) {
        if (reloadCandidate != null) {
            getVacancyCandidates(mVacancyId, false);
            loadCounts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. This subscriber is not marked
        // sticky, so a stored ReloadCandidate is not replayed when it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
