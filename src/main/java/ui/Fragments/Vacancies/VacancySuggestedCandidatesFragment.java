/*
 * Shows the candidates for one vacancy in a list and lets the user shortlist, disqualify or hire
 * them. The list comes from the vacancy service as either suggested or actioned candidates, chosen
 * by the "CandidateType" argument. onCreateView binds the views, then onActivityCreated injects
 * the service, starts the first fetch, builds the adapter and wires the refresh, swipe, search and
 * filter controls. Each fetch stores the raw result in mCandidatesList, which tag filter events
 * later narrow or restore. A swipe or menu action removes the row at once and posts a status
 * change; a 400 reply puts the row back, and other replies refetch the list.
 */
package ui.Fragments.Vacancies;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.App;

import com.github.clans.fab.FloatingActionButton;
import com.higher.vacancies.R;

import eventbus.FilterByTagEvent;
import eventbus.ReloadCandidate;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import managers.FontManager;

import models.Tag;
import models.VacanciesModels.VacancyCandidate;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacancySuggestedCandidatesAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.Vac_NoInternetLayout;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Tags.SelectTagFragment;

import utils.FiltersUtils;
import utils.FragmentUtils;
import utils.RecyclerViewSwipeDecorator;

/**
 * Row option menu actions arrive from the adapter through CandidateCellOptionMenuClicked; only
 * hire, disqualify and shortlist do work here.
 */
public class VacancySuggestedCandidatesFragment extends BaseFragment implements CandidateCellOptionMenuClicked {


    TextView noRecords;
    FloatingActionButton suggestCandidate;
    ProgressBar candidateLoader;
    SwipeRefreshLayout swipCandidates;
    Vac_NoInternetLayout vacNoInternetLayout;
    RecyclerView vacancyCandidatesRecycle;
    LinearLayout candidateCountLayout;
    CustomTextview candidateCount;
    CustomTextview vacancyNametv;
    ImageView filterButton;

    private Menu menu;
    /**
     * Holds the last full list returned by a fetch, kept unfiltered so that clearing the tag
     * filter can show it again; it is null until the first fetch that returns a body.
     */
    ArrayList<VacancyCandidate> mCandidatesList;
    @Inject
    VacanciesManager vacanciesManager;
    private int mVacancyId;
    private VacancySuggestedCandidatesAdapter mVacancySuggestedCandidatesAdapter;

    /**
     * Adapter index of the last swiped row; it is set to -1 when a rejected action puts the row
     * back.
     */
    private int mSwipedPosition;
    /**
     * The candidate taken out by the pending shortlist or disqualify, held so that a 400 reply can
     * reinsert it and a disqualify can open a comment for it.
     */
    private VacancyCandidate mSwipedVacancy;

    /**
     * True while a nonempty tag filter is active; fetches then pass the new list through the tag
     * filter instead of setting it directly.
     */
    private boolean isFilterApplied;
    /**
     * Tags from the last nonempty FilterByTagEvent, reused by every later fetch while
     * isFilterApplied is true.
     */
    ArrayList<Tag> filterTags = new ArrayList<>();
    /**
     * Read from the "CandidateType" argument. ACTIONED_CANDIDATE selects the actioned endpoint and
     * any other value the suggested one, while only OPENED_CANDIDATE turns on swiping.
     */
    private int candidateType;

    /**
     * These values are compared with the "CandidateType" argument and with the types carried by
     * ReloadCandidate events.
     */
    public static int OPENED_CANDIDATE=1;
    public static int ACTIONED_CANDIDATE=2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before the fetch below, which calls vacanciesManager.
        App.getNetworkComponent().inject(VacancySuggestedCandidatesFragment.this);

        // Without arguments no fetch starts and mVacancyId stays 0, so the adapter and the swipe
        // calls receive that id.
        if (getArguments() != null) {

            mVacancyId = getArguments().getInt("vacancyId");

            candidateType = getArguments().getInt("CandidateType");

            // For example, CandidateType 2 loads actioned candidates, while 1, a missing key (read
            // as 0) or any other value loads suggested ones.
            if(candidateType == ACTIONED_CANDIDATE){
                getActionedCandidates(getArguments().getString("vacancyName"));
            } else {
                getSuggestedCandidates(getArguments().getString("vacancyName"));
            }

        }

        // The adapter gets the manager and the vacancy id so its rows can make their own calls,
        // and the listener sends row menu actions back to this fragment.
        mVacancySuggestedCandidatesAdapter = new VacancySuggestedCandidatesAdapter(getActivity().getSupportFragmentManager(), getActivity(), vacanciesManager, mVacancyId);

        mVacancySuggestedCandidatesAdapter.setCandidateType(candidateType);
        mVacancySuggestedCandidatesAdapter.optionMenuListener = VacancySuggestedCandidatesFragment.this;
        mVacancySuggestedCandidatesAdapter.vacanciesManager = vacanciesManager;

        vacancyCandidatesRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        vacancyCandidatesRecycle.setAdapter(mVacancySuggestedCandidatesAdapter);

        // Pull to refresh makes the same endpoint choice as the first load and reads the vacancy
        // name from the arguments again.
        swipCandidates.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(candidateType == ACTIONED_CANDIDATE){
                    getActionedCandidates(getArguments().getString("vacancyName"));
                } else {
                    getSuggestedCandidates(getArguments().getString("vacancyName"));
                }
            }
        });

        // Rows can only be swiped, not dragged, since the drag flags are 0 and onMove returns
        // false; a right swipe shortlists and a left swipe disqualifies.
        ItemTouchHelper.SimpleCallback swipeHandler = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured before the network calls, which read the swiped
                // candidate at it.
                mSwipedPosition = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.RIGHT) {
                    shortlistCandidateToVacancy(mSwipedPosition,mVacancyId);
                } else {
                    disqualifyCandidate(mSwipedPosition,mVacancyId);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                return false;
            }

            @Override
            public void onChildDraw (Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Draws the shortlist icon and label behind a row swiped right and the disqualify
                // ones behind a row swiped left, then the default drawing moves the row by dX.
                new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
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

        // The helper is always built but is attached only for OPENED_CANDIDATE, so rows in other
        // lists cannot be swiped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        if(candidateType == OPENED_CANDIDATE) {
            itemTouchHelper.attachToRecyclerView(vacancyCandidatesRecycle);
        }

        // Opens candidate search for this vacancy and passes on the same type.
        suggestCandidate.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("vacancyId",mVacancyId);
            bundle.putInt("CandidateType",candidateType);
            FragmentUtils.addFragment(getActivity().getSupportFragmentManager(),new SearchCandidateFragment(),true,"Search Candidate",bundle);
        });

        // Opens tag selection; the chosen tags come back through the FilterByTagEvent handled in
        // onFilterByTags.
        filterButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("vacancyId",mVacancyId);
            FragmentUtils.addFragment(getActivity().getSupportFragmentManager(),new SelectTagFragment(),true,"Filter By Tags",bundle);
        });
    }

    /**
     * Sends the vacancy name as MainKeyword, SearchMode "2" and the vacancy id, all as strings.
     * When the reply has a body, it stores the list and shows it either through the tag filter or
     * directly, with its size as the count. It then shows the vacancy name and count row, hides
     * the loader and stops the refresh spinner. A null body or a failure leaves the loader and the
     * spinner as they were.
     */
    private void getSuggestedCandidates(String vacancyName) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("MainKeyword", vacancyName);
        hashMap.put("SearchMode", "2");
        hashMap.put("VacancyId", String.valueOf(mVacancyId));

        vacanciesManager.getVacancySuggestedCandidates(hashMap, new Callback<ArrayList<VacancyCandidate>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyCandidate>> call, Response<ArrayList<VacancyCandidate>> response) {
                if (response.body() != null) {

                    mCandidatesList = response.body();

                    if (isFilterApplied) {
                        FiltersUtils.filterCandidatesByTag(mCandidatesList, filterTags, candidateCount);
                    } else {
                        mVacancySuggestedCandidatesAdapter.setCandidates(response.body());
                        candidateCount.setText(String.valueOf(response.body().size()));
                    }

                    vacancyNametv.setText(vacancyName);

                    candidateCountLayout.setVisibility(View.VISIBLE);

                    if (candidateLoader.getVisibility() == View.VISIBLE) {
                        candidateLoader.setVisibility(View.GONE);
                    }

                    if (swipCandidates.isRefreshing()) {
                        swipCandidates.setRefreshing(false);
                    }

                    // The empty message follows the adapter's item count, not the size of the
                    // fetched list.
                    if (mVacancySuggestedCandidatesAdapter.getItemCount() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        noRecords.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyCandidate>> call, Throwable t) {

            }
        });

    }

    /**
     * Same steps and parameters as getSuggestedCandidates, but it calls the actioned candidates
     * endpoint.
     */
    private void getActionedCandidates(String vacancyName) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("MainKeyword", vacancyName);
        hashMap.put("SearchMode", "2");
        hashMap.put("VacancyId", String.valueOf(mVacancyId));

        vacanciesManager.getActionedCandidates(hashMap, new Callback<ArrayList<VacancyCandidate>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyCandidate>> call, Response<ArrayList<VacancyCandidate>> response) {
                if (response.body() != null) {

                    mCandidatesList = response.body();

                    if (isFilterApplied) {
                        FiltersUtils.filterCandidatesByTag(mCandidatesList, filterTags, candidateCount);
                    } else {
                        mVacancySuggestedCandidatesAdapter.setCandidates(response.body());
                        candidateCount.setText(String.valueOf(response.body().size()));
                    }

                    vacancyNametv.setText(vacancyName);

                    candidateCountLayout.setVisibility(View.VISIBLE);

                    if (candidateLoader.getVisibility() == View.VISIBLE) {
                        candidateLoader.setVisibility(View.GONE);
                    }

                    if (swipCandidates.isRefreshing()) {
                        swipCandidates.setRefreshing(false);
                    }

                    if (mVacancySuggestedCandidatesAdapter.getItemCount() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        noRecords.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyCandidate>> call, Throwable t) {

            }
        });

    }

    /**
     * The row removal is posted to run 200 ms later, so the getCandidates().get(position) reads
     * below still see the swiped candidate. The request sends its id, the vacancy id and Status 2.
     * A 400 reply reinserts the saved candidate at the same index, any other reply refetches the
     * list for the current type, and a network failure only closes the progress dialog.
     */
    public void shortlistCandidateToVacancy(int position, int vacancyId) {
        new Handler().postDelayed(() -> {
            mVacancySuggestedCandidatesAdapter.removeItemAt(position);
            mVacancySuggestedCandidatesAdapter.notifyDataSetChanged();
        }, 200);

        // This read must come before the posted removal runs, because after it the index would
        // hold the next row.
        mSwipedVacancy = mVacancySuggestedCandidatesAdapter.getCandidates().get(position);

        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PotentialCandidateId", (mVacancySuggestedCandidatesAdapter.getCandidates().get(position)).getId());
        hashMap.put("VacancyId", vacancyId);
        hashMap.put("Status", 2);

        vacanciesManager.addCandidateToVacancy(hashMap, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                // Only code 400 puts the row back; every other code goes down the refetch path.
                if (response.code() == 400) {
                    mVacancySuggestedCandidatesAdapter.getCandidates().add(position, mSwipedVacancy);
                    mVacancySuggestedCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else {
                    // The refetch is asynchronous, so the count set on the next line comes from
                    // the local list, and the fetch callback replaces it when it returns.
                    reloadData(candidateType);
                    candidateCount.setText(String.valueOf(mVacancySuggestedCandidatesAdapter.getCandidates().size()));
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
     * Uses the same delayed removal order as shortlisting and sends the candidate id and the
     * vacancy id. A 400 reply reinserts the candidate, and a 200 reply sets the count, refetches
     * the list and opens a comment screen for the removed candidate. Other codes and failures only
     * close the dialog.
     */
    public void disqualifyCandidate(int position, int vacancyId) {

        new Handler().postDelayed(() -> {
            mVacancySuggestedCandidatesAdapter.removeItemAt(position);
            mVacancySuggestedCandidatesAdapter.notifyDataSetChanged();
        }, 200);

        mSwipedVacancy = mVacancySuggestedCandidatesAdapter.getCandidates().get(position);

        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));

        // Integer values are enough here because, unlike the shortlist request, no status is sent.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("PotentialCandidateId", (mVacancySuggestedCandidatesAdapter.getCandidates().get(position)).getId());
        hashMap.put("VacancyId", vacancyId);

        vacanciesManager.disqualifyCandidate(hashMap, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 400) {
                    mVacancySuggestedCandidatesAdapter.getCandidates().add(position, mSwipedVacancy);
                    mVacancySuggestedCandidatesAdapter.notifyDataSetChanged();
                    mSwipedPosition = -1;
                    mSwipedVacancy = null;
                } else if (response.code() == 200) {
                    candidateCount.setText(String.valueOf(mVacancySuggestedCandidatesAdapter.getItemCount()));
                    reloadData(candidateType);
                    // The comment is tied to the candidate kept before the row was removed, not
                    // to whatever now sits at an index of the list.
                    openCommentOnDisqualify(mSwipedVacancy);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });

    }

    /**
     * Opens AddCommentFragment with the candidate's id under "candidateId", added through
     * BaseFragment's addFragment with the back stack flag set.
     */
    private void openCommentOnDisqualify(VacancyCandidate candidate) {
        Bundle bundle = new Bundle();
        bundle.putInt("candidateId",candidate.getId());
        addFragment(new AddCommentFragment(), true, getString(R.string.commenting), bundle);
    }

    /**
     * Sends the given status for the candidate through the same endpoint as shortlisting, with a
     * progress dialog titled by R.string.update. The list is left unchanged until the reply, and
     * only a 200 reply refetches it.
     */
    private void hireCandidateToVacancy(VacancyCandidate vacancyCandidate, int action, int position) {

        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PotentialCandidateId", vacancyCandidate.getId());
        hashMap.put("VacancyId", mVacancyId);
        hashMap.put("Status", action);

        vacanciesManager.addCandidateToVacancy(hashMap, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                ProgressDailog.dismiss();

                if (response.code() == 200) {
                    reloadData(candidateType);
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });

    }


    /**
     * Turns on the options menu and binds every view field; onActivityCreated uses these
     * references, so this must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_vacancy_suggested_candidates, container, false);

        noRecords = view.findViewById(R.id.tv_no_records);
        suggestCandidate = view.findViewById(R.id.fab_suggest_candidate);
        candidateLoader = view.findViewById(R.id.pb_candiates_loading);
        swipCandidates = view.findViewById(R.id.swipe_candidates);
        vacNoInternetLayout = view.findViewById(R.id.no_internet_layout);
        vacancyCandidatesRecycle = view.findViewById(R.id.rc_vacancies);
        candidateCountLayout = view.findViewById(R.id.ln_result_layout);
        candidateCount = view.findViewById(R.id.tv_vacancy_result_count);
        vacancyNametv = view.findViewById(R.id.tv_vacancy_name);
        filterButton = view.findViewById(R.id.iv_tag_filter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means reload and filter events reach the
        // fragment only between onStart and onStop.
        EventBus.getDefault().register(VacancySuggestedCandidatesFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(VacancySuggestedCandidatesFragment.this);
    }


    /**
     * A reload request carries its own type, and that type chooses the endpoint in place of this
     * fragment's candidateType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadCandidate(ReloadCandidate event) {
        if(event != null){
            reloadData(event.getType());
        }
    }

    /**
     * Refetches from the endpoint that matches type, reading the vacancy name from the arguments
     * each time.
     */
    public void reloadData(int type) {
        if(type == ACTIONED_CANDIDATE){
            getActionedCandidates(getArguments().getString("vacancyName"));
        } else {
            getSuggestedCandidates(getArguments().getString("vacancyName"));
        }
    }

    /**
     * A nonempty tag list turns filtering on, stores the tags and shows the filtered list, while
     * an empty list turns it off and shows the full stored list with its size. The filter icon
     * colour follows the selected tags held by SelectTagFragment, not the event: it is dark
     * primary when any are selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterByTags(FilterByTagEvent event) {

        if (event != null) {

            if (event.getTags().size() > 0) {
                isFilterApplied = true;
                // The cast needs the event to carry an ArrayList; any other List type would throw
                // ClassCastException.
                filterTags = (ArrayList<Tag>) event.getTags();
                mVacancySuggestedCandidatesAdapter.setCandidates(FiltersUtils.filterCandidatesByTag(mCandidatesList, event.getTags(), candidateCount));
            } else {
                isFilterApplied = false;
                mVacancySuggestedCandidatesAdapter.setCandidates(mCandidatesList);
                candidateCount.setText(String.valueOf(mCandidatesList.size()));
            }

            if (SelectTagFragment.Companion.getSelectedTags().size() > 0) {
                filterButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            } else {
                filterButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.vacancy_title), PorterDuff.Mode.SRC_IN);
            }

        }

    }

    /**
     * Clears the options menu if one was stored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menu != null) {
            menu.clear();
        }
    }


    /**
     * Hiring sends status 5 through hireCandidateToVacancy.
     */
    @Override
    public void onHiredClicked(VacancyCandidate vacancyCandidate, int position) {
        hireCandidateToVacancy(vacancyCandidate, 5, position);
    }

    /**
     * The menu disqualify and shortlist actions reuse the swipe paths, which read the candidate
     * from the adapter at position rather than using the passed object.
     */
    @Override
    public void onDisqualifyClicked(VacancyCandidate vacancyCandidate, int position) {
        disqualifyCandidate(position, mVacancyId);
    }

    @Override
    public void onShortListClicked(VacancyCandidate vacancyCandidate, int position) {
        shortlistCandidateToVacancy(position, mVacancyId);
    }

    /**
     * The remaining menu actions do nothing on this screen.
     */
    @Override
    public void onHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onDisengage(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onReopenClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onCommentClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onCandidateDisengage(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onRateClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    @Override
    public void onRevokeHandShakeClicked(VacancyCandidate vacancyCandidate, int position) {

    }

    private void pushReloadEvent() {
        ReloadCandidate event = new ReloadCandidate();
        event.setType(candidateType);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBackToSuggestedClicked(VacancyCandidate vacancyCandidate, int position) {
    }
}
