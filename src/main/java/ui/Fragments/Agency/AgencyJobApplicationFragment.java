/*
 * Shows a paged, searchable list of job applications for one agency, fetched through
 * VacanciesManager and bound to AgencyJobApplicationsAdapter. onCreateView binds the views.
 * onActivityCreated then reads the vacancy and agency ids from the arguments, wires the adapter,
 * pull-to-refresh, bottom-of-list paging and a 500 ms debounced search, and requests page one.
 * Every list load goes through getVacancyCandidates: a normal call resets PAGE_NUMBER to 1 and
 * replaces the adapter list, while a load-more call appends to it. Row actions record
 * mSwipedPosition and open CloseReasonFragment or a handshake dialog, or make a network call whose
 * success reloads the list and posts EventBus reload events, which this fragment also receives
 * between onStart and onStop.
 */
package ui.Fragments.Agency;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.App;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.higher.vacancies.R;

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

import ui.CustomDialogs.HandShakeDialogFragment;
import ui.CustomDialogs.HandshakeListner;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomSearchBar;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.Vac_NoInternetLayout;
import ui.Fragments.Agency.adapters.AgencyJobApplicationsAdapter;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Tags.SelectTagFragment;
import ui.Fragments.Vacancies.CloseReasonFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.CandidateFilterData;
import ui.Fragments.Vacancies.filters.CandidateFilterListner;
import ui.activities.VacancyMainActivity;

import utils.CollectionHelper;
import utils.FragmentUtils;
import utils.RecyclerViewHorezantalSwipeDecorator;

/**
 * Implements the adapter's row-menu callbacks; the adapter gets this fragment as its
 * menuClickListener after each successful list response.
 */
public class AgencyJobApplicationFragment extends BaseFragment implements CandidateCellOptionMenuClicked {
    TextView noRecords;
    ProgressBar candidateLoader;
    ProgressBar loadMoreProgress;
    SwipeRefreshLayout swipVacancies;
    Vac_NoInternetLayout noInternetLayout;
    RecyclerView vacancyCandidatesRecycle;
    CustomTextview potintailCountTv;
    CustomTextview suggestedTv;
    CustomTextview closedTv;
    CustomTextview vacancyCandidateCount;
    LinearLayout potintailLayout;
    LinearLayout suggestedLayout;
    LinearLayout closedLayout;
    View potintialIndicator;
    View hiredIndicator;
    View suggestIndicator;
    FloatingActionButton fabSuggestCandidate;
    CustomSearchBar searchBar;
    /**
     * Filled by App.getNetworkComponent().inject(this) in onActivityCreated, so it is null before
     * that call and must not be used earlier.
     */
    @Inject
    VacanciesManager vacanciesManager;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    /**
     * Built in setupRecycleSwipe from a callback that routes left and right swipes to
     * openReasonForClose.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * Rows requested per page; a later page that returns fewer than this many rows is treated as
     * the last one.
     */
    private static final Integer PAGE_SIZE = 10;
    CardView noDataLayout;
    CustomTextview candidateCountLable;
    /**
     * One-based page index of the most recent request; reset to 1 for every non-load-more load,
     * incremented before a load-more and decremented again if that request fails.
     */
    private Integer PAGE_NUMBER = 1;
    /**
     * Sent as the TagId request parameter on every load; an empty list is sent as is.
     */
    ArrayList<Integer> filterByTagsIds = new ArrayList<>();
    private CandidateCounts candidateCounts;
    private AgencyJobApplicationsAdapter mVacancyCandidatesAdapter;
    private ArrayList<Tag> filterTags;
    private String mVacancyName;
    private int mVacancyId = 0;
    private int agencyId = 0;

    /**
     * This flag guards against overlapping load-more requests. It is set before a request and
     * cleared in onResponse and onFailure. The early return when PAGE_NUMBER
     * has reached mMaxPageSize also leaves it set.
     */
    private boolean mIsLoading;
    /**
     * Holds only the rows from the most recent response, not the whole adapter list, so after a
     * load-more it covers the last page alone.
     */
    private ArrayList<VacancyCandidate> mVacancyCandidates;
    /**
     * Page count reported by the last successful response; it stays 0 until the first one arrives,
     * so PAGE_NUMBER < mMaxPageSize blocks paging until then.
     */
    private int mMaxPageSize;
    /**
     * Current search text; getVacancyCandidates adds it as the keyword parameter only when it is
     * non-empty, so clearing it to "" drops the filter.
     */
    private String mKeyWord = "";
    SearchView searchView = null;
    /**
     * Debounce handler shared by the search bar and the toolbar SearchView;
     * removeCallbacksAndMessages(null) on it cancels a pending search from either source.
     */
    private Handler mHandler = new Handler();
    boolean isSearchApplied = false;
    /**
     * Index into the adapter's candidate list for the row being acted on; openReasonForClose and
     * openMoveToSuggest read the candidate at this index, so callers set it first.
     */
    private int mSwipedPosition;
    /**
     * Row saved before an optimistic removal so it can be reinserted at the same index when the
     * server answers 400 or the call fails.
     */
    private VacancyCandidate mSwipedVacancy;
    private CandidateFilterData candidateFilterData;
    private boolean isFilterApplied;
    LinearLayout headerInfo;
    private boolean isRefresh = false;
    private boolean canMove;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before the adapter setup below, which copies vacanciesManager and
        // sharedPreferanceManager into the adapter.
        App.getNetworkComponent().inject(this);
        searchBar.setPadding(0, 0, 30, 0);
        fabSuggestCandidate.setVisibility(View.GONE);
        changeToolBarCorner(getColor(R.color.colorWhite));
        // Without arguments no load starts: agencyId stays 0 and the list remains empty until a
        // refresh or a search.
        if (getArguments() != null) {
            mVacancyId = getArguments().getInt("vacancyId");
            agencyId = getArguments().getInt("agencyId");
            mVacancyName = getArguments().getString("vacancyName");
            canMove = getArguments().getBoolean("canMove");
            // The request starts before the adapter below is created; its response handler
            // dereferences mVacancyCandidatesAdapter, so it relies on that callback running only
            // after this method has finished.
            getVacancyCandidates(agencyId, false);
            ((VacancyMainActivity) getActivity()).setSubTitle(mVacancyName);
        }
        getActivity().invalidateOptionsMenu();
        searchBar.getFilterImage().setVisibility(View.GONE);
        vacancyCandidatesRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the activity's fragment manager and, through public fields, the
        // managers, the canMove flag and the vacancy id and name it needs for its own row actions.
        mVacancyCandidatesAdapter = new AgencyJobApplicationsAdapter(getActivity().getSupportFragmentManager());
        mVacancyCandidatesAdapter.vacanciesManager = vacanciesManager;
        mVacancyCandidatesAdapter.canMove = canMove;
        mVacancyCandidatesAdapter.sharedPreferanceManager = sharedPreferanceManager;
        vacancyCandidatesRecycle.setAdapter(mVacancyCandidatesAdapter);
        mVacancyCandidatesAdapter.vacancyId = mVacancyId;
        mVacancyCandidatesAdapter.vacancyName = mVacancyName;

        // Pull-to-refresh reloads page one; getVacancyCandidates skips the centre loader while the
        // swipe spinner is showing.
        swipVacancies.setOnRefreshListener(() -> {
            isRefresh = true;
            getVacancyCandidates(agencyId, false);
        });
        vacancyCandidatesRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot scroll further down, so a
                // bottom stop triggers at most one page request while mIsLoading is set. For
                // example, with mMaxPageSize 3 and PAGE_NUMBER 2, the page becomes 3 and is
                // requested; at 3 nothing more is fetched.
                if (!recyclerView.canScrollVertically(1) && !mIsLoading) {
                    mIsLoading = true;
                    if (PAGE_NUMBER < mMaxPageSize) {
                        PAGE_NUMBER++;
                        // A non-empty keyword is sent with the next page by getVacancyCandidates,
                        // so search results are appended to the list as well.
                        getVacancyCandidates(agencyId, true);
                    }
                }
            }
        });
        setupRecycleSwipe();
        searchBar.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The keyword is stored right away so that whichever load runs next sends the
                // latest text.
                mKeyWord = charSequence.toString();
                searchBar.getClearTextImage().setVisibility(mKeyWord.length() > 0 ? View.VISIBLE : View.GONE);
                // Each keystroke cancels the pending search and schedules a new one 500 ms later.
                // Typing "abc" quickly therefore causes a single request, sent 500 ms after the
                // last key.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // searchCandidates ignores its argument for the request itself; the
                        // keyword sent is whatever mKeyWord holds when the delayed task runs.
                        searchCandidates(charSequence.toString());
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The IME search key only closes the keyboard and consumes the event; the search itself
        // comes from the debounced text watcher.
        searchBar.getSearchBox().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                return true;
            }
            return false;
        });
        searchBar.getClearTextImage().setOnClickListener((view) -> {
            // mKeyWord is cleared before the text box so that any reload started afterwards sends
            // no keyword.
            mKeyWord = "";
            searchBar.getSearchBox().setText(null);
            searchBar.getClearTextImage().setVisibility(View.GONE);
        });
    }

    private void setupRecycleSwipe() {
        // No drag directions and swipes allowed both ways; onMove returns false, so rows can be
        // swiped but never reordered.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is stored before the reason screen opens, because
                // openReasonForClose reads the candidate at mSwipedPosition.
                mSwipedPosition = viewHolder.getAdapterPosition();
                // Right swipe shortlists, left swipe disqualifies
                if (direction == ItemTouchHelper.RIGHT) {
                    openReasonForClose(true);
                } else {
                    openReasonForClose(false);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The decorator paints the shortlist background on the right and the disqualify
                // background on the left, with their icons and bold labels, onto the canvas; super
                // then applies the dX translation to the row itself.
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
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    }

    /**
     * Opens CloseReasonFragment in move-to-suggest mode for the candidate at mSwipedPosition,
     * passing its stage, candidate and job application ids along with the vacancy id.
     */
    private void openMoveToSuggest(boolean isMoveToSuggest) {
        CloseReasonFragment closeReasonFragment = new CloseReasonFragment();
        Bundle bundle = new Bundle();
        // Reads the adapter list at mSwipedPosition, so the position has to be valid in the
        // current adapter list; a stale index after a reload can point at another row or go out of
        // bounds.
        bundle.putInt("StageId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getStageId());
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putBoolean("ismovetosuggest", isMoveToSuggest);
        bundle.putInt("candidateId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getId());
        bundle.putInt("JobApplicationId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getJobapplicationId());
        closeReasonFragment.setArguments(bundle);
        addFragment(closeReasonFragment, true, getString(R.string.actions), bundle);
    }


    /**
     * Opens CloseReasonFragment for the candidate at mSwipedPosition. isShortlist and isDisqualify
     * are always complementary, so exactly one of them is true in the bundle.
     */
    private void openReasonForClose(boolean isShortList) {
        CloseReasonFragment closeReasonFragment = new CloseReasonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("StageId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getStageId());
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putBoolean("isShortlist", isShortList);
        bundle.putBoolean("isDisqualify", !isShortList);
        bundle.putInt("candidateId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getId());
        bundle.putInt("JobApplicationId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getJobapplicationId());
        closeReasonFragment.setArguments(bundle);
        addFragment(closeReasonFragment, true, getString(R.string.actions), bundle);
    }

    @Override
    public void onCandidateDisengage(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onBackPressed() {
        // The subtitle set in onActivityCreated and onResume is cleared when leaving, so the
        // previous screen does not keep this vacancy's name.
        super.onBackPressed();
        ((VacancyMainActivity) getActivity()).setSubTitle(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the filter data held in AppliedCandidateFilterFragment's companion, so a filter
        // chosen here does not carry over to the next screen that opens the filter.
        AppliedCandidateFilterFragment.Companion.setFilterData(new CandidateFilterData());
    }

    /**
     * Fetches one page of applications for agencyId. With isLoadMore false it resets to page 1 and
     * replaces the adapter list; with true it requests PAGE_NUMBER as already advanced by the
     * scroll listener and appends the result.
     */
    private void getVacancyCandidates(int agencyId, boolean isLoadMore) {
        if (!isLoadMore) {
            // The centre spinner is shown only for loads that pull-to-refresh did not start, so
            // the two indicators never appear together.
            if (!swipVacancies.isRefreshing()) {
                candidateLoader.setVisibility(View.VISIBLE);
            }
            PAGE_NUMBER = 1;
        } else {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNumber", PAGE_NUMBER);
        param.put("pageSize", PAGE_SIZE);
        param.put("TagId", filterByTagsIds);
        // Both null and "" leave the keyword out, so an empty search bar fetches the unfiltered
        // list.
        if (mKeyWord != null && !mKeyWord.isEmpty()) {
            param.put("keyword", mKeyWord);
        }
        param.put("AgencyId", agencyId);
        vacanciesManager.getAgencyJobApplication(param, new Callback<VacancyCandidates>() {
            @Override
            public void onResponse(Call<VacancyCandidates> call, Response<VacancyCandidates> response) {
                // Views are touched only while the fragment is still attached and its views are
                // bound; if the body is null, only the no-records text is shown. mIsLoading is
                // cleared on every path below.
                if (response.body() != null && isAdded() && swipVacancies != null) {
                    mMaxPageSize = response.body().getMaxPages();
                    mVacancyCandidates = response.body().getCandidates();
                    // An empty page shows the no-data card. The header stays hidden unless a
                    // keyword is set, so a search with no hits still shows its zero count.
                    if (mVacancyCandidates.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        if (null != mKeyWord && !mKeyWord.isEmpty()) {
                            headerInfo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        headerInfo.setVisibility(View.VISIBLE);
                    }
                    mVacancyCandidatesAdapter.menuClickListener = AgencyJobApplicationFragment.this;
                    if (swipVacancies.isRefreshing()) {
                        swipVacancies.setRefreshing(false);
                    }
                    if (candidateLoader.getVisibility() == View.VISIBLE) {
                        candidateLoader.setVisibility(View.GONE);
                    }
                    if (loadMoreProgress.getVisibility() == View.VISIBLE) {
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                    // A fresh load replaces the adapter contents, and a load-more appends to them,
                    // which keeps earlier pages on screen.
                    if (!isLoadMore) {
                        mVacancyCandidatesAdapter.setCandidates(mVacancyCandidates);
                    } else {
                        mVacancyCandidatesAdapter.addCandidates(mVacancyCandidates);
                    }
                    // Chooses the label from the total count: 2 or more uses the plural string,
                    // while 0 and 1 use the singular one.
                    if (response.body().getTotalCount() > 1) {
                        candidateCountLable.setText(getString(R.string.candidates));
                    } else {
                        candidateCountLable.setText(getString(R.string.candidate));
                    }
                    vacancyCandidateCount.setText(String.valueOf(response.body().getTotalCount()));

                    // A page after the first that is shorter than PAGE_SIZE marks the end of the
                    // list. For example, with 23 applications, page 3 returns 3 rows, 3 < 10, so a
                    // "No more data" row is appended unless CollectionHelper's check on that page
                    // says otherwise.
                    if (PAGE_NUMBER > 1 && (response.body().getCandidates().size() == 0 || response.body().getCandidates().size() < AgencyJobApplicationFragment.PAGE_SIZE)) {
                        if (!CollectionHelper.Companion.checkIfNoMoreDataExist(mVacancyCandidates)) {
                            mVacancyCandidatesAdapter.addNoMoreData("No more data");
                        }
                    }
                } else {
                    noRecords.setVisibility(View.VISIBLE);
                }
                mIsLoading = false;

            }

            @Override
            public void onFailure(Call<VacancyCandidates> call, Throwable t) {
                // The view guard mirrors onResponse: all three indicators are hidden only when the
                // fragment still has its views.
                if (isAdded() && swipVacancies != null) {
                    swipVacancies.setRefreshing(false);
                    candidateLoader.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
                // Undoing the increment means that the next bottom scroll retries the same page.
                // For example, if page 2 fails, PAGE_NUMBER returns to 1 and the next scroll asks
                // for 2 again.
                if (isLoadMore) {
                    PAGE_NUMBER--;
                }
                mIsLoading = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VacancyMainActivity) getActivity()).setSubTitle(mVacancyName);
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the host's menu items before inflating vacancies_menu, so only this menu's items
        // appear.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.vacancies_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }
        // SearchView changes follow the same path as the search bar: they store mKeyWord, then
        // start a debounced reload through the shared mHandler.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView perform its default submit action after the
                // reload has started.
                searchCandidates(s);
                mKeyWord = s;
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                mKeyWord = s;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchCandidates(s);
                    }
                }, 500);
                return false;
            }
        });
        // Collapses the view and clears mKeyWord without reloading, so the list keeps its last
        // search results until the next load; returning false keeps SearchView's default close
        // behaviour.
        searchView.setOnCloseListener(() -> {
            final View searchfield = getActivity().getCurrentFocus();

            searchView.onActionViewCollapsed();
            searchView.clearFocus();
            mKeyWord = "";
            return false;
        });
    }

    /**
     * Passes the keyword to the adapter as searchedText, then reloads page one;
     * getVacancyCandidates reads the keyword from mKeyWord, not from this argument. Exceptions are
     * printed and otherwise swallowed.
     */
    private void searchCandidates(String keyword) {
        try {
            mVacancyCandidatesAdapter.searchedText = keyword;
            getVacancyCandidates(agencyId, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Adds the vacancy id, name and filterById to this fragment's own arguments bundle and passes
     * that bundle to the filter screen, so the same bundle object is updated in place.
     */
    public void openAppliedCandidateFilter(int filterById) {
        Bundle bundle = getArguments();
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putString("vacancyName", mVacancyName);
        bundle.putInt("filterById", filterById);
        AppliedCandidateFilterFragment appliedCandidateFilterFragment = new AppliedCandidateFilterFragment();
        appliedCandidateFilterFragment.setCandidateFilterListner(new CandidateFilterListner() {
            @Override
            public void onFilterApplied(CandidateFilterData mFilterData) {
                candidateFilterData = mFilterData;
                getVacancyCandidates(agencyId, false);
                if (mFilterData != null) {
                    if (mFilterData.getAppliedCount() > 0) {
                        searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
                    }
                    searchBar.setAppliedFilterCount(mFilterData.getAppliedCount());
                } else {
                    searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
                    searchBar.clearBadgeCount();
                }
            }
        });
        addFragment(appliedCandidateFilterFragment, true, getString(R.string.filters), bundle);
    }

    /**
     * Opens SelectTagFragment with only the vacancy id, using the activity's fragment manager
     * instead of addFragment.
     */
    public void openTagsFilter() {
        Bundle bundle = new Bundle();
        bundle.putInt("vacancyId", mVacancyId);
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new SelectTagFragment(),
                true, "Filter By Tags", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        // Binds every view field used later; onActivityCreated and the load callbacks assume these
        // are non-null, and the framework calls this method before onActivityCreated.
        View layout = inflater.inflate(R.layout.fragment_agency_vacancy_candidates, container, false);
        noRecords = layout.findViewById(R.id.tv_no_records);
        candidateLoader = layout.findViewById(R.id.pb_candiates_loading);
        loadMoreProgress = layout.findViewById(R.id.pb_load_more);
        swipVacancies = layout.findViewById(R.id.swipe_candidates);
        noInternetLayout = layout.findViewById(R.id.no_internet_layout);
        vacancyCandidatesRecycle = layout.findViewById(R.id.rc_vacancies);
        potintailCountTv = layout.findViewById(R.id.tv_potintail_count);
        suggestedTv = layout.findViewById(R.id.tv_close_count);
        closedTv = layout.findViewById(R.id.tv_closed_count);
        vacancyCandidateCount = layout.findViewById(R.id.tv_vacancy_result_count);
        potintailLayout = layout.findViewById(R.id.linear_potintail);
        suggestedLayout = layout.findViewById(R.id.linear_suggested);
        closedLayout = layout.findViewById(R.id.linear_closed);
        potintialIndicator = layout.findViewById(R.id.view_potintail_indicator);
        hiredIndicator = layout.findViewById(R.id.view_hired_indicator);
        suggestIndicator = layout.findViewById(R.id.view_suggest_indicator);
        fabSuggestCandidate = layout.findViewById(R.id.fab_suggest_candidate);
        searchBar = layout.findViewById(R.id.sb_candidates);
        candidateCountLable = layout.findViewById(R.id.tv_candidate_label);
        noDataLayout = layout.findViewById(R.id.cardNoRecords);
        headerInfo = layout.findViewById(R.id.ln_result_layout);
        return layout;
    }

    @Override
    public void onDisqualifyClicked(VacancyCandidate candidate, int position) {
        // Menu actions reuse the swipe path: the row index is recorded first because
        // openReasonForClose reads the candidate from it.
        mSwipedPosition = position;
        openReasonForClose(false);
    }

    @Override
    public void onShortListClicked(VacancyCandidate candidate, int adapterPosition) {
        mSwipedPosition = adapterPosition;
        openReasonForClose(true);
    }

    @Override
    public void onBackToSuggestedClicked(VacancyCandidate candidate, int adapterPosition) {
        // Opens the same reason screen in move-to-suggest mode for the row at adapterPosition.
        mSwipedPosition = adapterPosition;
        openMoveToSuggest(true);
    }

    @Override
    public void onCommentClicked(VacancyCandidate candidate, int position) {

    }

    @Override
    public void onHiredClicked(VacancyCandidate candidate, int position) {

    }

    @Override
    public void onDisengage(VacancyCandidate candidate, int position) {

    }

    @Override
    public void onHandShakeClicked(VacancyCandidate candidate, int adapterPosition) {
        // The dialog gets the candidate and its position back; on completion the row at that
        // position is marked "Done" locally without a reload.
        HandShakeDialogFragment handShakeDialogFragment = HandShakeDialogFragment.newInstance(candidate, adapterPosition);
        handShakeDialogFragment.setHandshakeListner(new HandshakeListner() {
            @Override
            public void onHandshakeDone(int adapterPosition) {
                mVacancyCandidatesAdapter.getCandidates().get(adapterPosition).setHandshakeStatus("Done");
                mVacancyCandidatesAdapter.notifyDataSetChanged();
            }
        });
        handShakeDialogFragment.show(getFragmentManager(), "handshake");
    }

    @Override
    public void onRateClicked(VacancyCandidate candidate, int position) {

    }

    @Override
    public void onRevokeHandShakeClicked(VacancyCandidate candidate, int position) {
        revokeHandShake(candidate);
    }

    private void revokeHandShake(VacancyCandidate candidate) {
        // A blocking progress dialog covers the request and is dismissed on both success and
        // failure.
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        // Revoking sends isCandidateInterested false for the candidate's job application; only a
        // 200 answer reloads page one and notifies other screens.
        params.put("isCandidateInterested", false);
        params.put("jobApplicationId", candidate.getJobapplicationId());
        vacanciesManager.revokeHandShake(params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    getVacancyCandidates(agencyId, false);
                    pushUpdateEvent();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public void onReopenClicked(VacancyCandidate candidate, int adapterPosition) {

    }

    /**
     * Marks the row as suggested locally before the request, using an index into
     * mVacancyCandidates, which holds only the last fetched page; any exception there is ignored
     * so that the request is still sent.
     */
    private void backToSuggested(VacancyCandidate candidate, int adapterPosition) {
        try {
            mVacancyCandidates.get(adapterPosition).setSuggessted(true);
            mVacancyCandidatesAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
        ProgressDailog.showProgressDailog((VacancyMainActivity) getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> param = new HashMap<>();
        param.put("potentialCandidateId", candidate.getId());
        param.put("vacancyId", mVacancyId);
        // On a 200 answer, reloadData refetches page one, which replaces the optimistic change
        // with server state.
        vacanciesManager.markAsSuggested(param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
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
     * A 400 answer reinserts mSwipedVacancy at swipedPosition. A 200 answer removes that row,
     * notifies other screens, reloads, and then opens the comment screen for the disqualification.
     */
    private void disqualifyCandidate(VacancyCandidate vacancyCandidate, int swipedPosition) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> params = new HashMap<>();
        params.put("PotentialCandidateId", vacancyCandidate.getId());
        params.put("VacancyId", mVacancyId);
        vacanciesManager.disqualifyCandidate(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().add(swipedPosition, mSwipedVacancy);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else if (response.code() == 200) {
                    // The candidate id is read before the row is removed, because after removal
                    // the same index holds the next candidate.
                    int candidateId = mVacancyCandidatesAdapter.getCandidates().get(swipedPosition).getId();
                    mVacancyCandidatesAdapter.getCandidates().remove(swipedPosition);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    pushUpdateEvent();
                    reloadData();
                    if (response.body() != null) {
                        try {
                            // The response body is read as JSON for its jobApplicationId; a parse
                            // failure is only printed, and the comment screen is then skipped.
                            JSONObject value = new JSONObject(response.body().string());
                            int jobApplicationId = value.getInt("jobApplicationId");
                            openCommentOnDisqualify(candidateId, jobApplicationId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
     * Posts the events without reloading this list. ReloadCandidate is sticky, so subscribers that
     * register later with sticky delivery still receive the most recent one.
     */
    private void pushUpdateEvent() {
        EventBus.getDefault().postSticky(new ReloadCandidate());
        EventBus.getDefault().post(new ReloadVacancyDetails());
    }

    /**
     * Reloads page one and notifies other screens. While this fragment is registered, the
     * ReloadCandidate event also reaches reloadCandidate below, which asks for page one again.
     */
    private void reloadData() {
        getVacancyCandidates(agencyId, false);
        EventBus.getDefault().post(new ReloadVacancyDetails());
        EventBus.getDefault().postSticky(new ReloadCandidate());
    }

    public void shortlistCandidateToVacancy(int swipedPosition, int vacancyId) {
        // The row is removed 200 ms later, so the lines below still read the candidate at
        // swipedPosition before removal and save it in mSwipedVacancy.
        new Handler().postDelayed(() -> {
            mVacancyCandidatesAdapter.getCandidates().remove(swipedPosition);
            mVacancyCandidatesAdapter.notifyDataSetChanged();
        }, 200);
        mSwipedVacancy = mVacancyCandidatesAdapter.getCandidates().get(swipedPosition);
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> param = new HashMap<>();
        param.put("PotentialCandidateId", mVacancyCandidatesAdapter.getCandidates().get(swipedPosition).getId());
        param.put("VacancyId", vacancyId);
        // Adds the candidate to the vacancy with a fixed Status value; any answer other than 400
        // counts as success and triggers the update events and a reload.
        param.put("Status", 2);
        vacanciesManager.addCandidateToVacancy(param, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().add(swipedPosition, mSwipedVacancy);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else {
                    pushUpdateEvent();
                    reloadData();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                t.printStackTrace();
                ProgressDailog.dismiss();
                // A transport failure restores the saved row at its old index and clears the swipe
                // state, the same way a 400 answer does.
                mVacancyCandidatesAdapter.getCandidates().add(swipedPosition, mSwipedVacancy);
                mVacancyCandidatesAdapter.notifyDataSetChanged();
                mSwipedPosition = -1;
                mSwipedVacancy = null;
            }
        });
    }

    /**
     * Opens the comment screen for the disqualified candidate with the job application id parsed
     * from the disqualify response.
     */
    private void openCommentOnDisqualify(int candidateId, int jobApplicationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("candidateId", candidateId);
        bundle.putInt("JobApplicationId", jobApplicationId);
        addFragment(new AddCommentFragment(), true, getString(R.string.commenting), bundle);
    }

    /**
     * Runs on the main thread for every ReloadCandidate event posted while registered, including
     * ones this fragment posts itself, and reloads page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadCandidate(ReloadCandidate event) {
        getVacancyCandidates(agencyId, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so events reach this fragment only
        // while it is started, and it never registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
