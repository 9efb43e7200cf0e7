/*
 * Shows a paged list of candidates for one vacancy, loaded from the vacancies service, with
 * search, filtering, pull-to-refresh, swipe actions and per-row status actions. onActivityCreated
 * reads the vacancy id, name, status tab and move flag from the arguments, wires the adapter and
 * listeners, and starts the first page load. Every refresh, search, filter result, event and
 * status change goes through getVacancyCandidates. The scroll listener and the response callbacks
 * share the paging state (PAGE_NUMBER, mMaxPageSize, mIsLoading). Status changes are posted to the
 * server, then the list is reloaded and ReloadCandidate and ReloadVacancyDetails are posted on
 * EventBus; the fragment listens on EventBus only between onStart and onStop.
 */
package ui.Fragments.Vacancies;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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

import eventbus.FilterByTagEvent;
import eventbus.ReloadCandidate;
import eventbus.ReloadVacancyDetails;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.util.ArrayList;
import java.util.HashMap;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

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
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Tags.SelectTagFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.CandidateFilterData;
import ui.activities.VacancyMainActivity;

import utils.CollectionHelper;
import utils.FiltersUtils;
import utils.FragmentUtils;
import utils.PublicData;
import utils.RecyclerViewHorezantalSwipeDecorator;

public class HigherReferredbyCandidatesFragment extends BaseFragment implements CandidateCellOptionMenuClicked {

    /**
     * Sent to the server as "pageSize". On any page after the first, a response with fewer rows
     * than this counts as the last page.
     */
    private static final Integer PAGE_SIZE = 10;
    /**
     * Tab codes for suggested, potential and closed candidates. They arrive through the
     * "filterById" argument, choose the visible indicator, and are compared with the filter data's
     * candidate type and with the tag event's filter type.
     */
    public static final int FILTER_BY_SUGGESTED = 1;
    public static final int FILTER_BY_POTINTAIL = 2;
    public static final int FILTER_BY_CLOSED = 3;
    /**
     * Total page count from the last response's getMaxPages. It starts at 0, so no load-more can
     * be requested before the first response arrives.
     */
    private int mMaxPageSize;
    /**
     * The page being requested. Every non-load-more call resets it to 1, the scroll listener
     * increments it, and a failed load-more decrements it again.
     */
    private Integer PAGE_NUMBER = 1;

    /**
     * True while a load-more request started by the scroll listener is in flight.
     */
    private boolean mIsLoading;
    /**
     * Holds only the rows of the most recent response, not everything on screen; a load-more
     * replaces it with just the new page.
     */
    private ArrayList<VacancyCandidate> mVacancyCandidates;
    private VacancyCandidatesAdapter mVacancyCandidatesAdapter;
    private CandidateCounts candidateCounts;
    LinearLayout noRecords;
    ProgressBar candidateLoader;
    ProgressBar loadMoreProgress;
    SwipeRefreshLayout swipVacancies;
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
    CustomSearchBar searchBar;
    CustomTextview candidateCountLable;


    private FloatingActionButton fabSuggestCandidate;
    /**
     * Ids of the tags chosen in the last FilterByTagEvent. The list is cleared and rebuilt on each
     * event.
     */
    ArrayList<Integer> filterByTagsIds = new ArrayList<>();
    /**
     * Current search keyword. It is sent as "keyword" on every load while non-empty, so it also
     * applies to later pages and to refreshes.
     */
    private String mKeyWord = "";
    SearchView searchView = null;
    /**
     * Debounces search typing. Each change cancels pending runnables and schedules a search 500 ms
     * later.
     */
    private Handler mHandler = new Handler();
    ItemTouchHelper itemTouchHelper;
    /**
     * Adapter position used by openReasonForClose and by the shortlist and disqualify callbacks.
     * Swipes and row-menu taps set it.
     */
    private int mSwipedPosition;
    /**
     * Row saved before it is removed optimistically, so it can be put back at its old position if
     * the server answers 400.
     */
    private VacancyCandidate mSwipedVacancy;
    private ArrayList<Tag> filterTags;
    boolean isSearchApplied = false;
    private boolean isFilterApplied;
    /**
     * Filter chosen in the filter screen. Requests use it only while its candidate type equals
     * filterType.
     */
    CandidateFilterData candidateFilterData;
    private int mVacancyId;
    /**
     * Default tab. When arguments exist it is overwritten by "filterById", and getInt returns 0 if
     * that key is missing.
     */
    private int filterType = FILTER_BY_SUGGESTED;
    private boolean isRefresh = false;
    @Inject
    VacanciesManager vacanciesManager;

    @Inject
    SharedPreferanceManager sharedPreferanceManager;

    private String mVacancyName;
    private boolean canMove;


    /**
     * Binds the views of fragment_vacancy_candidates to fields. onCreateView calls it, so every
     * view field is set before onActivityCreated uses it. The suggest button starts hidden.
     */
    private void findIds(View view) {
        noRecords = view.findViewById(R.id.ln_no_records);
        candidateLoader = view.findViewById(R.id.pb_candiates_loading);
        loadMoreProgress = view.findViewById(R.id.pb_load_more);
        swipVacancies = view.findViewById(R.id.swipe_candidates);
        vacancyCandidatesRecycle = view.findViewById(R.id.rc_vacancies);
        potintailCountTv = view.findViewById(R.id.tv_potintail_count);
        suggestedTv = view.findViewById(R.id.tv_close_count);
        closedTv = view.findViewById(R.id.tv_closed_count);
        vacancyCandidateCount = view.findViewById(R.id.tv_vacancy_result_count);
        potintailLayout = view.findViewById(R.id.linear_potintail);
        suggestedLayout = view.findViewById(R.id.linear_suggested);
        closedLayout = view.findViewById(R.id.linear_closed);
        potintialIndicator = view.findViewById(R.id.view_potintail_indicator);
        hiredIndicator = view.findViewById(R.id.view_hired_indicator);
        suggestIndicator = view.findViewById(R.id.view_suggest_indicator);
        searchBar = view.findViewById(R.id.sb_candidates);
        candidateCountLable = view.findViewById(R.id.tv_candidate_label);

        fabSuggestCandidate = view.findViewById(R.id.fab_suggest_candidate);
        fabSuggestCandidate.hide();
    }




    /**
     * Runs after onCreateView, so the views are already bound. The managers are injected first
     * because the initial load and the adapter both use them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        // Resets the shared filter data held by AppliedCandidateFilterFragment to a fresh
        // instance, so no earlier filter carries over. onActivityResult later checks its isApplied
        // flag.
        AppliedCandidateFilterFragment.Companion.setFilterData(new CandidateFilterData());
        // Without arguments, mVacancyId stays 0 and no initial load starts. The list then fills
        // only on a later refresh, search or event.
        if (getArguments() !=null) {
            mVacancyId = getArguments().getInt("vacancyId");
            mVacancyName = getArguments().getString("vacancyName");
            filterType = getArguments().getInt("filterById");
            canMove = getArguments().getBoolean("canMove");
            setSelectedIndicator();
            getVacancyCandidates(mVacancyId, false);
        }
        getActivity().invalidateOptionsMenu();

        // The filter icon opens the filter screen for a result. The chosen filter comes back in
        // onActivityResult with request code 1.
        searchBar.getFilterImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyCandidateFilter();
            }
        });


        vacancyCandidatesRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the injected managers, the move flag, the referred-by flag and the
        // vacancy id and name through public fields rather than its constructor.
        mVacancyCandidatesAdapter = new VacancyCandidatesAdapter(getActivity().getSupportFragmentManager());
        mVacancyCandidatesAdapter.vacanciesManager = vacanciesManager;
        mVacancyCandidatesAdapter.canMove=canMove;
        mVacancyCandidatesAdapter.sharedPreferanceManager = sharedPreferanceManager;
        mVacancyCandidatesAdapter.isReferredBy = true;
        vacancyCandidatesRecycle.setAdapter(mVacancyCandidatesAdapter);
        mVacancyCandidatesAdapter.vacancyId = mVacancyId;
        mVacancyCandidatesAdapter.vacancyName = mVacancyName;


        // Pull-to-refresh reloads from page 1 with the current keyword and filter. The layout is
        // already refreshing at this point, so getVacancyCandidates does not also show the centre
        // loader.
        swipVacancies.setOnRefreshListener(() -> {
            isRefresh = true;
            getVacancyCandidates(mVacancyId, false);
        });
        vacancyCandidatesRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when the last row is reached.
                if (recyclerView.canScrollVertically(1) == false) {
                    if (!mIsLoading) {
                        // This flag is cleared in onResponse or onFailure of getVacancyCandidates.
                        // It keeps several bottom-of-list scroll events from starting overlapping
                        // page loads.
                        mIsLoading = true;
                        // Example: with mMaxPageSize 3, successive bottom hits request pages 2 and
                        // then 3. Once PAGE_NUMBER reaches 3, no further page is requested.
                        if (PAGE_NUMBER < mMaxPageSize) {
                            PAGE_NUMBER++;
                            // A load-more sends the keyword, if any, from mKeyWord.
                            getVacancyCandidates(mVacancyId, true);

                        }
                    }
                }
            }
        });

        // Builds the swipe helper. It has to run after the arguments are read, because attaching
        // it depends on filterType.
        setupRecycleSwipe();

        searchBar.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is stored at once, so any load that starts before the debounced
                // search already sends the new text.
                mKeyWord = s.toString();
                searchBar.getClearTextImage().setVisibility(mKeyWord.length() > 0 ? View.VISIBLE : View.GONE);
                // Cancels every pending runnable on mHandler, including an earlier search that is
                // still waiting. Only the last change before a 500 ms pause sends a request; for
                // example, typing "ab" quickly sends one search for "ab".
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // searchCandidates reloads from page 1. The keyword itself is read from
                        // mKeyWord inside getVacancyCandidates.
                        searchCandidates(s.toString());
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard's search key only hides the keyboard, because the text watcher already runs
        // the search.
        searchBar.getSearchBox().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                return true;
            }
            return false;
        });

        // Clears the keyword and empties the box. setText(null) also fires onTextChanged, which
        // schedules a reload with an empty keyword 500 ms later.
        searchBar.getClearTextImage().setOnClickListener((View v) -> {
            mKeyWord = "";
            searchBar.getSearchBox().setText(null);
            filterCandidates(filterType, mVacancyCandidates);
            searchBar.getClearTextImage().setVisibility(View.GONE);
        });

    }

    /**
     * Writes into the fragment's own argument bundle, so the added keys stay in its arguments
     * afterwards. It expects the fragment to have arguments.
     */
    public void openAppliedCandidateFilter(int filterType) {
        Bundle args = getArguments();
        args.putBoolean("isMyCandidate_", true);
        args.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.SHOW_MY_CANDIDATE_FILTER.getName());
        Intent intent = new Intent(getActivity(), VacancyMainActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the filter screen in VacancyMainActivity with request code 1 and passes the vacancy
     * arguments along. onActivityResult handles the result.
     */
    private void openMyCandidateFilter() {
        Bundle args = getArguments();
        args.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.SHOW_MY_CANDIDATE_FILTER.getName());
        args.putBoolean("isMyCandidate_", true);
        Intent intent = new Intent(getActivity(), VacancyMainActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 1);
    }


    /**
     * Sets up left and right swipe actions on the candidate list; only attached for suggested candidates.
     */
    private void setupRecycleSwipe() {
        // Zero drag flags and left and right swipe flags give swipe-only rows with no drag.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                //i is the direction of the swipe (ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                mSwipedPosition = viewHolder.getAdapterPosition();
                // A right swipe shortlists and a left swipe disqualifies; both open the reason
                // screen for the swiped row.
                if (i == ItemTouchHelper.RIGHT) {// swipe to right side
                    openReasonForClose(true);
                } else { //swipe to left side
                    openReasonForClose(false);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Draws the icon and label behind the row while it moves: "Shortlist" for a right
                // swipe, "Disqualify" for a left one. The decoration is drawn before super, so the
                // row is painted over it.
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

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                // Returning false turns off drag-and-drop reordering.
                return false;
            }
        };

        itemTouchHelper = new ItemTouchHelper(simpleCallback);
        // Only lists on the suggested tab get swipe actions; the other tabs rely on the row menu.
        if (filterType == FILTER_BY_SUGGESTED) {
            itemTouchHelper.attachToRecyclerView(vacancyCandidatesRecycle);
        }
    }

    /**
     * Opens the shortlist or disqualify screen for the candidate at the swiped position.
     */
    private void openReasonForClose(boolean isShortList) {
        // Reads the candidate at mSwipedPosition, so that field must be set first, as onSwiped and
        // onDisqualifyClicked do. Starts the SHORTLIST screen of VacancyMainActivity without
        // asking for a result.
        CloseReasonFragment closeReasonFragment = new CloseReasonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("StageId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getStageId());
        bundle.putInt("vacancyId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getVacancyId());
        bundle.putBoolean("isShortlist", isShortList);
        bundle.putBoolean("isMyCandidate_", true);
        // isDisqualify is always the opposite of isShortlist.
        bundle.putBoolean("isDisqualify", !isShortList);
        bundle.putParcelable("Candidate", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition));
        bundle.putInt("candidateId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getId());
        bundle.putInt("JobApplicationId", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition).getJobapplicationId());
        bundle.putParcelable("Candidate", mVacancyCandidatesAdapter.getCandidates().get(mSwipedPosition));
        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.SHORTLIST.getName());
        Intent intent = new Intent(getActivity(), VacancyMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The single loading path for the list. A non-load-more call resets to page 1 and replaces the
     * adapter rows; a load-more keeps the page the scroll listener set and appends the new rows.
     * The request map carries paging, sort order, keyword, filter fields and team ids.
     */
    private void getVacancyCandidates(int vacancyId, boolean isLoadMore) {
        if (!isLoadMore) {
            // During pull-to-refresh the swipe spinner is already showing, so the centre loader
            // appears only for other reloads.
            if (!swipVacancies.isRefreshing()) {
                candidateLoader.setVisibility(View.VISIBLE);
            }
            PAGE_NUMBER = 1;
        } else {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNumber", PAGE_NUMBER);
        map.put("sortBy", "Comment");
        map.put("pageSize", PAGE_SIZE);
        if (mKeyWord != null && !mKeyWord.isEmpty())
            map.put("keyword", mKeyWord);

        // Filter fields are sent only when the saved filter was made for this tab's candidate
        // type. A filter for another type is ignored here but stays in the field.
        if (candidateFilterData != null && candidateFilterData.getCandidateType() == filterType) {

            map.put("createdOn", candidateFilterData.getSourcedDate());
            map.put("CreatedOnExpression", candidateFilterData.getSourcedExpression());
            map.put("refferBy", candidateFilterData.getRefferdBy());
            map.put("lastMovedDate", candidateFilterData.getLastMoveDate());
            map.put("expression", candidateFilterData.getLastMoveExpression());
            map.put("movedBy", candidateFilterData.getMovedById());
            map.put("createdBy", candidateFilterData.getCreatedById());

            // The list-valued filters are added only when non-empty, so an empty selection leaves
            // the key out of the request.
            if (candidateFilterData.getCloseAt().size() > 0) {
                map.put("closedAt", candidateFilterData.getCloseAt());
            }

            if (candidateFilterData.getCandidateStatus().size() > 0) {
                map.put("vacancyStatus", candidateFilterData.getCandidateStatusIds());
            }

            if (candidateFilterData.getVacancyStages().size() > 0) {
                map.put("stages", candidateFilterData.getVacancyStagesIds() != null ? candidateFilterData.getVacancyStagesIds() : null);
            }

        }
        // Team ids from PublicData are sent with every request, whether or not a filter is set.
        map.put("TeamIds", PublicData.INSTANCE.getTeamIds());


        vacanciesManager.getVacancyCandidatesV4(map, new Callback<VacancyCandidates>() {
            @Override
            public void onResponse(Call<VacancyCandidates> call, Response<VacancyCandidates> response) {
                // The response is used only when it has a body and the fragment is still added to
                // its activity.
                if (response.body() != null && isAdded() && swipVacancies != null) {
                    // The page count is refreshed on every successful response, so the scroll
                    // listener always compares against the latest total.
                    mMaxPageSize = response.body().getMaxPages();
                    mVacancyCandidates = response.body().getCandidates();
                    if (filterType == FILTER_BY_CLOSED) {
                        // A closed-tab list sets the adapter's entity type to "CLOSED". This
                        // method does not reset it for other tabs.
                        mVacancyCandidatesAdapter.entityType = "CLOSED";
                    }
                    if (mVacancyCandidates.size() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        noRecords.setVisibility(View.GONE);
                    }
                    // Routes the adapter's row-menu taps to the on...Clicked methods of this
                    // fragment.
                    mVacancyCandidatesAdapter.menuClickListener = HigherReferredbyCandidatesFragment.this;
                    if (swipVacancies.isRefreshing()) {
                        swipVacancies.setRefreshing(false);
                    }
                    if (candidateLoader.getVisibility() == View.VISIBLE) {
                        candidateLoader.setVisibility(View.GONE);
                    }
                    if (loadMoreProgress.getVisibility() == View.VISIBLE) {
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                    if (!isLoadMore) {
                        mVacancyCandidatesAdapter.setCandidates(mVacancyCandidates);
                    } else {
                        mVacancyCandidatesAdapter.addCandidates(mVacancyCandidates);
                    }

                    // The total count picks the label. A total of 0 or 1 shows the singular string
                    // and 2 or more the plural.
                    if (response.body().getTotalCount() > 1) {
                        candidateCountLable.setText(getString(R.string.candidates));
                    } else {
                        candidateCountLable.setText(getString(R.string.candidate));

                    }
                    vacancyCandidateCount.setText(String.valueOf(response.body().getTotalCount()));
                    // Applies only to pages after the first. For example, a page of 4 rows when
                    // PAGE_SIZE is 10 is handed to CollectionHelper.checkIfNoMoreDataExist.
                    if (PAGE_NUMBER > 1) {
                        if (response.body().getCandidates().size() == 0 ||
                                response.body().getCandidates().size() < PAGE_SIZE) {
                            CollectionHelper.Companion.checkIfNoMoreDataExist(mVacancyCandidates);
                        }
                    }
                } else {
                    // With no body, or with the fragment detached, every spinner is cleared and
                    // the no-records layout is shown.
                    noRecords.setVisibility(View.VISIBLE);
                    swipVacancies.setRefreshing(false);
                    candidateLoader.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
                // Cleared in both branches, so a later bottom scroll can request the next page.
                mIsLoading = false;
            }

            @Override
            public void onFailure(Call<VacancyCandidates> call, Throwable t) {
                t.printStackTrace();
                // A failed load-more rolls the page back, so the next bottom scroll asks for the
                // same page again. For example, a failed request for page 3 returns PAGE_NUMBER to
                // 2.
                if (isLoadMore) {
                    PAGE_NUMBER--;
                }
                swipVacancies.setRefreshing(false);
                candidateLoader.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
                mIsLoading = false;
            }
        });
    }


    /**
     * Handles every result. The filter data is replaced from any returned intent and set to null
     * when none is returned. The filter icon turns filled when a filter comes back with a count
     * above 0. It goes back to outline, with the badge cleared, when nothing comes back and the
     * shared filter data is not applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // The filter screen returns a CandidateFilterData as a Serializable extra under
            // "FilterData".
            candidateFilterData = (CandidateFilterData) data.getExtras().getSerializable("FilterData");
        } else {
            candidateFilterData = null;
        }

        if (candidateFilterData != null) {
            if (candidateFilterData.getAppliedCount() > 0) {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
            }
            searchBar.setAppliedFilterCount(candidateFilterData.getAppliedCount());
        } else {
            if (!AppliedCandidateFilterFragment.Companion.getFilterData().isApplied()) {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
                searchBar.clearBadgeCount();
            }
        }

        // Only a result for request code 1 that carries data triggers a page-1 reload with the new
        // filter.
        if (requestCode == 1) {
            if (data != null) {
                candidateFilterData = (CandidateFilterData) data.getExtras().getSerializable("FilterData");
                getVacancyCandidates(mVacancyId, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces the menu with vacancies_menu and wires its search view to the same debounced search
     * as the search bar. Closing the search view collapses it and clears the keyword.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.vacancies_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchCandidates(query);
                mKeyWord = query;
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                mKeyWord = newText;
                // Uses the same 500 ms debounce and the same mHandler as the search bar, so a
                // change in either one cancels a search still pending from the other.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchCandidates(newText);
                    }
                }, 500);
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {

            View view1 = getActivity().getCurrentFocus();
            searchView.onActionViewCollapsed();
            searchView.clearFocus();
            mKeyWord = "";
            filterCandidates(filterType, mVacancyCandidates);
            return false;
        });

    }

    /**
     * Passes the query to the adapter as searchedText and reloads page 1. The request takes its
     * keyword from mKeyWord, which the callers set. Any exception is only logged.
     */
    private void searchCandidates(String query) {
        try {
            mVacancyCandidatesAdapter.searchedText = query;
            getVacancyCandidates(mVacancyId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Opens SelectTagFragment with the vacancy id and the current tab as filterById.
     * onFilterByTags reacts only to events whose filter type equals this tab.
     */
    public void openTagsFilter() {
        Bundle bundle = new Bundle();
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putInt("filterById", filterType);
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new SelectTagFragment(), true, "Filter By Tags", bundle);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and its views bound here.
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.fragment_vacancy_candidates, container, false);
        findIds(view);

        return view;
    }

    /**
     * Shows one of the three tab indicators: 1 shows the suggested indicator, 2 the potential one
     * and 3 the hired one. Any other value leaves them as the layout set them.
     */
    private void setSelectedIndicator() {

        switch (filterType) {
            case 1:
                potintialIndicator.setVisibility(View.INVISIBLE);
                suggestIndicator.setVisibility(View.VISIBLE);
                hiredIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                potintialIndicator.setVisibility(View.VISIBLE);
                suggestIndicator.setVisibility(View.INVISIBLE);
                hiredIndicator.setVisibility(View.INVISIBLE);
                break;
            case 3:
                potintialIndicator.setVisibility(View.INVISIBLE);
                suggestIndicator.setVisibility(View.INVISIBLE);
                hiredIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens SearchCandidateFragment under the suggested-candidates title and passes the vacancy id
     * and name.
     */
    public void openSearchCandidate() {
        Bundle bundle = new Bundle();
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putString("vacancyName", mVacancyName);
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new SearchCandidateFragment(), true, getString(R.string.suggested_candidates_title), bundle);

    }

    /**
     * Filters in memory, with no request. When tag filtering is on, the list is first narrowed by
     * the tags from onFilterByTags, then by job application status for the tab. Statuses 8 count
     * as suggested, 0, 1 and 2 as potential, and 3, 4, 5, 9 and 10 as closed. An unknown
     * filterType or a null list gives an empty list.
     */
    private ArrayList<VacancyCandidate> filterCandidates(int filterType, ArrayList<VacancyCandidate> candidates) {
        ArrayList<VacancyCandidate> filterCandidates = new ArrayList<>();
        if (candidates != null) {
            if (isFilterApplied) {
                candidates = FiltersUtils.filterCandidatesByTag(candidates, filterTags, null);
            }
            switch (filterType) {
                case FILTER_BY_SUGGESTED:
                    filterCandidates = (ArrayList<VacancyCandidate>) StreamSupport.stream(candidates)
                            .filter(c -> c.getJobApplicationStatusId() == 8)
                            .collect(Collectors.toCollection(ArrayList::new));
                    break;
                case FILTER_BY_POTINTAIL:
                    filterCandidates = (ArrayList<VacancyCandidate>) StreamSupport.stream(candidates)
                            .filter(c -> c.getJobApplicationStatusId() == 0 || c.getJobApplicationStatusId() == 1 || c.getJobApplicationStatusId() == 2)
                            .collect(Collectors.toCollection(ArrayList::new));
                    break;

                case FILTER_BY_CLOSED:
                    filterCandidates = (ArrayList<VacancyCandidate>) StreamSupport.stream(candidates)
                            .filter(c -> c.getJobApplicationStatusId() == 5 || c.getJobApplicationStatusId() == 3 || c.getJobApplicationStatusId() == 4 || c.getJobApplicationStatusId() == 9 || c.getJobApplicationStatusId() == 10)
                            .collect(Collectors.toCollection(ArrayList::new));
                    break;
            }
        }
        // The result is never null.
        return filterCandidates == null ? new ArrayList<>() : filterCandidates;
    }


    /**
     * Handles tag selections for this tab only. Non-empty tags turn on local tag filtering and
     * record the tag ids. The list is reloaded from page 1 in every case, and the filter icon is
     * filled or outlined according to the tag count. An empty selection leaves isFilterApplied and
     * filterTags as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterByTags(FilterByTagEvent event) {
        // The ids are cleared even for events that belong to another tab.
        filterByTagsIds.clear();
        if (event.getFilterType() == filterType && event != null) {
            if (event.getTags().size() > 0) {
                isFilterApplied = true;
                filterTags = (ArrayList<Tag>) event.getTags();
                for (Tag tag : filterTags) {
                    filterByTagsIds.add(tag.getMyTagId());
                }
            }
            getVacancyCandidates(mVacancyId, false);
            if (event.getTags().size() > 0) {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
            } else {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
            }

        }
    }

    @Override
    public void onCommentClicked(VacancyCandidate vacancyCandidate, int position) {
    }



    /**
     * Row-menu status actions call addCandidateToVacancy with these codes: hired 5, disengage 4,
     * candidate disengage 9, back to suggested 8 and reopen 12.
     */
    @Override
    public void onHiredClicked(VacancyCandidate vacancyCandidate, int position) {
        addCandidateToVacancy(vacancyCandidate, 5, position);
    }

    @Override
    public void onDisqualifyClicked(VacancyCandidate vacancyCandidate, int position) {
        // The position is stored because openReasonForClose reads the row from mSwipedPosition.
        mSwipedPosition = position;
        openReasonForClose(false);
    }

    @Override
    public void onShortListClicked(VacancyCandidate vacancyCandidate, int position) {
        mSwipedPosition = position;
        shortlistCandidateToVacancy(position, vacancyCandidate.getVacancyId());
    }

    @Override
    public void onDisengage(VacancyCandidate vacancyCandidate, int position) {
        addCandidateToVacancy(vacancyCandidate, 4, position);

    }

    @Override
    public void onCandidateDisengage(VacancyCandidate vacancyCandidate, int position) {
        addCandidateToVacancy(vacancyCandidate, 9, position);

    }

    @Override
    public void onBackToSuggestedClicked(VacancyCandidate vacancyCandidate, int position) {
        addCandidateToVacancy(vacancyCandidate, 8, position);
    }


    @Override
    public void onHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {

        // When the handshake dialog completes, the row is marked "Done" locally and redrawn,
        // without a server reload.
        HandShakeDialogFragment handShakeDialogFragment = HandShakeDialogFragment.newInstance(vacancyCandidate, position);
        handShakeDialogFragment.setHandshakeListner(new HandshakeListner() {
            @Override
            public void onHandshakeDone(int position) {
                mVacancyCandidatesAdapter.getCandidates().get(position).setHandshakeStatus("Done");
                mVacancyCandidatesAdapter.notifyDataSetChanged();
            }
        });
        handShakeDialogFragment
                .show(getFragmentManager(), "handshake");
    }


    @Override
    public void onRevokeHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {
        revokeHandShake(vacancyCandidate);
    }

    @Override
    public void onRateClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onReopenClicked(VacancyCandidate vacancyCandidate, int position) {
        addCandidateToVacancy(vacancyCandidate, 12, position);
    }

    /**
     * Sends isCandidateInterested false for the candidate's job application. On 200 the list is
     * reloaded and other screens are notified; any other result only closes the progress dialog.
     */
    private void revokeHandShake(VacancyCandidate vacancyCandidate) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> map = new HashMap<>();
        map.put("isCandidateInterested", false);
        map.put("jobApplicationId", vacancyCandidate.getJobapplicationId());
        vacanciesManager.revokeHandShake(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    getVacancyCandidates(mVacancyId, false);
                    pushUpdateEvent();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Marks the row as suggested locally first, with any indexing error swallowed, then posts
     * status 8 through markAsSuggested. The position indexes mVacancyCandidates, which holds only
     * the latest page. On 200 it calls reloadData.
     */
    private void backToSuggested(VacancyCandidate vacancyCandidate, int position) {
        try {
            mVacancyCandidates.get(position).setSuggessted(true);
            mVacancyCandidatesAdapter.notifyDataSetChanged();
        } catch (Exception e) {}
        HashMap<String, Object> map = new HashMap<>();
        map.put("potentialCandidateId", vacancyCandidate.getId());
        map.put("vacancyId", vacancyCandidate.getVacancyId());
        map.put("status", 8);

        vacanciesManager.markAsSuggested(map, new Callback<ResponseBody>() {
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
     * Sets the candidate's status on the vacancy behind a blocking progress dialog, which both
     * callbacks dismiss. On 200 the list reloads from page 1 and update events are posted; any
     * other code leaves the list unchanged.
     */
    private void addCandidateToVacancy(VacancyCandidate vacancyCandidate, int status, int position) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> map = new HashMap<>();
        map.put("PotentialCandidateId", vacancyCandidate.getId());
        map.put("VacancyId", vacancyCandidate.getVacancyId());
        map.put("Status", status);
        vacanciesManager.addCandidateToVacancy(map, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {

                    getVacancyCandidates(mVacancyId, false);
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
     * A 400 answer puts mSwipedVacancy back at its position and clears the swipe state. A 200
     * answer removes the row, notifies other screens, reloads, and opens the comment screen when
     * the body holds a jobApplicationId.
     */
    private void disqualifyCandidate(VacancyCandidate vacancyCandidate, int position) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("PotentialCandidateId", vacancyCandidate.getId());
        map.put("VacancyId", mVacancyId);
        vacanciesManager.disqualifyCandidate(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().add(position, mSwipedVacancy);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else if (response.code() == 200) {
                    int jobApplicationId;
                    // The candidate id is read before the row is removed, because after removal
                    // the same position points to the next row.
                    int potentialCandIdLevelId = mVacancyCandidatesAdapter.getCandidates().get(position).getId();
                    mVacancyCandidatesAdapter.getCandidates().remove(position);
                    mVacancyCandidatesAdapter.notifyDataSetChanged();
                    pushUpdateEvent();
                    reloadData();
                    if (response.body() != null) {
                        try {
                            // The body is read once as a string, since an OkHttp ResponseBody can
                            // be consumed only once. A parse failure is logged and the comment
                            // screen is skipped.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            jobApplicationId = jsonObject.getInt("jobApplicationId");
                            openCommentOnDisqualify(potentialCandIdLevelId, jobApplicationId);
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
     * ReloadCandidate is sticky, so subscribers that register later still receive the latest one,
     * while ReloadVacancyDetails reaches only current subscribers. This fragment is subscribed
     * too, so the sticky event also starts another page-1 load through reloadCandidate.
     */
    private void pushUpdateEvent() {
        EventBus.getDefault().postSticky(new ReloadCandidate());
        EventBus.getDefault().post(new ReloadVacancyDetails());
    }

    /**
     * Reloads directly and posts the same two events as pushUpdateEvent, in the opposite order.
     */
    private void reloadData() {
        getVacancyCandidates(mVacancyId, false);
        EventBus.getDefault().post(new ReloadVacancyDetails());
        EventBus.getDefault().postSticky(new ReloadCandidate());
    }

    /**
     * this method is used for shortlist candidate for a vacancy
     *
     * @param position  is a current selected position in candidate list
     * @param vacancyId id of the vacancy the candidate is shortlisted for
     */
    public void shortlistCandidateToVacancy(int position, int vacancyId) {
        // The removal runs 200 ms later, after the reads below, so mSwipedVacancy and the id sent
        // in the request come from the row before it is removed.
        new Handler().postDelayed(() -> {
            mVacancyCandidatesAdapter.getCandidates().remove(position);
            mVacancyCandidatesAdapter.notifyDataSetChanged();
        }, 200);
        mSwipedVacancy = mVacancyCandidatesAdapter.getCandidates().get(position);
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> map = new HashMap<>();
        map.put("PotentialCandidateId", mVacancyCandidatesAdapter.getCandidates().get(position).getId());
        map.put("VacancyId", vacancyId);
        map.put("Status", 2);
        vacanciesManager.addCandidateToVacancy(map, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                // On 400 the saved row is put back at its old position. Any other response,
                // including error codes other than 400, posts updates and reloads.
                if (response.code() == 400) {
                    mVacancyCandidatesAdapter.getCandidates().add(position, mSwipedVacancy);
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
            }
        });
    }

    /**
     * Opens AddCommentFragment through BaseFragment's addFragment, so the disqualification can be
     * commented on.
     */
    private void openCommentOnDisqualify(int candidateId, int jobApplicationId) {
        Bundle args = new Bundle();
        args.putInt("candidateId", candidateId);
        args.putInt("JobApplicationId", jobApplicationId);
        addFragment(new AddCommentFragment(), true, getString(R.string.commenting), args);
    }

    /**
     * A sticky subscriber: each registration in onStart delivers the last posted ReloadCandidate
     * again, which triggers a page-1 reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reloadCandidate(ReloadCandidate event) {
        getVacancyCandidates(mVacancyId, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
