/*
 * Lists a candidate's activity entries (comments, interviews, tasks, e-mails, LinkedIn messages)
 * and lets the user narrow them by type. onCreateView binds the views; onActivityCreated injects
 * the managers, reads the candidate and vacancy ids from the arguments, builds the adapter and
 * starts loadComments. Swipe-to-refresh, the reload callback and ReloadData events received
 * between onStart and onStop all rerun that load. The selected types live as static flags on
 * ActivityTypeFragment's companion, shared with the filter screen: onPrepareOptionsMenu shows a
 * removable chip per set flag, and filterActivities rebuilds the adapter's list from mComments.
 * Back navigation clears the five type flags and the filter-applied flag.
 */
package ui.Fragments.Comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.App;

import com.github.clans.fab.FloatingActionButton;
import com.higher.vacancies.R;

import eventbus.ReloadData;

import interfaces.CommentsListener;

import java.util.ArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.VacanciesModels.VacancyCandidate;
import models.candidateModels.Comment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rest.CommentsManager;
import rest.InterviewManager;
import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.Comments.CommentsAdapter;
import ui.CustomViews.CustomButton;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Interviews.ActivityTypeFragment;

import utils.MarginItemDecoration;
import utils.Util;

/**
 * A {@link BaseFragment} subclass.
 */
public class HigherCommentsFragment extends BaseFragment implements CommentsListener {

    RecyclerView mCommentsRecycle;
    ProgressBar loadingComments;
    CustomButton commentsFilter,tasksFilter, interviewsFilter, emailFilter, linkedinFilter;
    LinearLayout filterLayout, noCommentsLayout;
    ImageView filterIcon;
    private ImageView selectedFilterImage;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fabSubmit;
    /**
     * Last successful, type-screened server list; filterActivities always filters from this, so
     * removing a chip never triggers a refetch.
     */
    private ArrayList<Comment> mComments = new ArrayList<>();
    private CommentsAdapter mCommentsAdapter;
    @Inject
    CommentsManager mCommentsManager;
    @Inject
    InterviewManager mInterviewManager;
    @Inject
    VacanciesManager vacanciesManager;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    private int mCandidateId;
    private int mVacancyId;
    /**
     * Passed unchanged to the comments request and to each add-comment screen.
     */
    private String idendiKey;
    private int mJobAppId;

    private boolean userNotLink;

    private VacancyCandidate vacancyCandidate;


    /**
     * This fragment is handed to the comments adapter and to each add-comment screen as their
     * CommentsListener.
     */
    @Override
    public void reloadComments() {
        loadComments(mCandidateId);
    }

    public static HigherCommentsFragment newInstance() {
        return new HigherCommentsFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.bg));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These flags are static, so without this reset a later visit to any candidate would open
        // with the same filter.
        ActivityTypeFragment.Companion.setEmailSelected(false);
        ActivityTypeFragment.Companion.setLinkedinSelected(false);
        ActivityTypeFragment.Companion.setCommentSelected(false);
        ActivityTypeFragment.Companion.setInterviewSelected(false);
        ActivityTypeFragment.Companion.setTaskSelected(false);
        ActivityTypeFragment.Companion.setFilterApplied(false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        App.getNetworkComponent().inject(this);

        changeToolBarCorner(getColor(R.color.bg));

        setupFloatingActionMenu();
        mCommentsRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each item gets a 10 dp margin on all four sides, converted to pixels.
        mCommentsRecycle.addItemDecoration(new MarginItemDecoration(Util.pxFromDp(10), Util.pxFromDp(10), Util.pxFromDp(10), Util.pxFromDp(10)));
        Bundle bundle = getArguments();
        // getArguments is dereferenced without a check, so this fragment must be opened with an
        // arguments bundle.
        mCandidateId = bundle.getInt("candidateId");
        mVacancyId = bundle.getInt("vacancyId");
        idendiKey = bundle.getString("idendiKey_");
        userNotLink = bundle.getBoolean("userNotLink");
        vacancyCandidate = bundle.getParcelable("Candidate");
        // The adapter is built after the ids are read, since it takes them in its constructor; the
        // fields set right after complete its setup before the first load fills it.
        mCommentsAdapter = new CommentsAdapter(mCandidateId, mVacancyId, mCommentsManager, mInterviewManager, getActivity().getSupportFragmentManager(), getActivity(), this);
        mCommentsAdapter.vacanciesManager = vacanciesManager;
        mCommentsAdapter.mJobAppId = mJobAppId;
        mCommentsRecycle.setAdapter(mCommentsAdapter);
        mCommentsAdapter.sharedPreferanceManager = sharedPreferanceManager;
        loadComments(mCandidateId);

        // A refresh reuses loadComments, which skips the centre spinner while the pull indicator
        // is showing.
        swipeRefreshLayout.setOnRefreshListener(() -> loadComments(mCandidateId));

        fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("candidateId", mCandidateId);
                bundle.putString("idendiKey_", idendiKey);
                // The job application id is read from this fragment's own arguments at click time
                // rather than from a field.
                bundle.putInt("JobApplicationId", getArguments().getInt("JobApplicationId"));

                AddCommentFragment addCommentFragment = new AddCommentFragment();
                addCommentFragment.setInterviewsListener(interviewsListener);
                // Registering this fragment as the new screen's listener links that screen to
                // reloadComments.
                addCommentFragment.commentsListener = HigherCommentsFragment.this;
                addFragment(addCommentFragment, true, getString(R.string.commenting), bundle);
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_filter_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Any failure here is only logged, so the filter chips may stay out of sync.
        try {

            MenuItem item = menu.findItem(R.id.action_filter);
            // The filter item uses a custom action view that holds both the filter icon and an
            // applied marker.
            View filter_View = item.getActionView();

            selectedFilterImage = filter_View.findViewById(R.id.iv_applied_filter);
            filterIcon = filter_View.findViewById(R.id.iv_filter);

            // Each of the five blocks shows its chip when its flag is set and gives the chip's
            // close icon a handler that clears the flag, hides the chip and recomputes the filter
            // state; an unset flag hides the chip.
            if (ActivityTypeFragment.Companion.isCommentSelected()) {
                commentsFilter.setVisibility(View.VISIBLE);
                commentsFilter.setonIconClick(v -> {
                    ActivityTypeFragment.Companion.setCommentSelected(false);
                    commentsFilter.setVisibility(View.GONE);
                    hideShowActiveFilter();
                });
            } else {
                commentsFilter.setVisibility(View.GONE);
            }

            if (ActivityTypeFragment.Companion.isTaskSelected()) {
                tasksFilter.setVisibility(View.VISIBLE);
                tasksFilter.setonIconClick(v -> {
                    ActivityTypeFragment.Companion.setTaskSelected(false);
                    tasksFilter.setVisibility(View.GONE);
                    hideShowActiveFilter();
                });
            } else {
                tasksFilter.setVisibility(View.GONE);
            }

            if (ActivityTypeFragment.Companion.isEmailSelected()) {
                emailFilter.setVisibility(View.VISIBLE);
                emailFilter.setonIconClick(v -> {
                    ActivityTypeFragment.Companion.setEmailSelected(false);
                    emailFilter.setVisibility(View.GONE);
                    hideShowActiveFilter();
                });
            } else {
                emailFilter.setVisibility(View.GONE);
            }

            if (ActivityTypeFragment.Companion.isLinkedinSelected()) {
                linkedinFilter.setVisibility(View.VISIBLE);
                linkedinFilter.setonIconClick(v -> {
                    ActivityTypeFragment.Companion.setLinkedinSelected(false);

                    linkedinFilter.setVisibility(View.GONE);
                    hideShowActiveFilter();
                });
            } else {
                linkedinFilter.setVisibility(View.GONE);
            }


            if (ActivityTypeFragment.Companion.isInterviewSelected()) {
                interviewsFilter.setVisibility(View.VISIBLE);
                interviewsFilter.setonIconClick(v -> {
                    ActivityTypeFragment.Companion.setInterviewSelected(false);
                    interviewsFilter.setVisibility(View.GONE);
                    hideShowActiveFilter();
                });
            } else {
                interviewsFilter.setVisibility(View.GONE);
            }

            // When a filter is applied, hideShowActiveFilter picks the icon and refilters;
            // otherwise the outline icon marks that no filter is active.
            if (ActivityTypeFragment.Companion.isFilterApplied())
                hideShowActiveFilter();
            else
                filterIcon.setImageResource(R.drawable.ic_outline_filter);

            // Even with the applied flag set, no selected type means the outline icon.
            if (!ActivityTypeFragment.Companion.isInterviewSelected() && !ActivityTypeFragment.Companion.isCommentSelected()
                    && !ActivityTypeFragment.Companion.isEmailSelected() && !ActivityTypeFragment.Companion.isLinkedinSelected()
                    && !ActivityTypeFragment.Companion.isTaskSelected())
                filterIcon.setImageResource(R.drawable.ic_outline_filter);

            View menuActionView = filter_View;
            // Tapping the filter icon pushes ActivityTypeFragment onto the back stack with no
            // arguments.
            menuActionView.setOnClickListener(v1 ->
                    addFragment(new ActivityTypeFragment(), true, "Activity Filter", null)
            );

            // Refilters on every menu preparation, so the list matches the flags set on the
            // selection screen.
            filterActivities();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Does nothing unless the applied flag is set. With no type left selected it switches to the
     * outline icon and clears the applied flag, so removing the last chip turns the filter off;
     * otherwise it shows the active icon. Either way the list is refiltered from mComments.
     */
    private void hideShowActiveFilter() {
        if (ActivityTypeFragment.Companion.isFilterApplied()) {
            if (!ActivityTypeFragment.Companion.isCommentSelected() && !ActivityTypeFragment.Companion.isInterviewSelected()
                    && !ActivityTypeFragment.Companion.isEmailSelected() && !ActivityTypeFragment.Companion.isLinkedinSelected()
                    && !ActivityTypeFragment.Companion.isTaskSelected()) {
                filterIcon.setImageResource(R.drawable.ic_outline_filter);
                ActivityTypeFragment.Companion.setFilterApplied(false);
                filterActivities();
            } else {

                filterIcon.setImageResource(R.drawable.ic_filter);
                filterActivities();
            }

            // Only when the interview, comment, LinkedIn and e-mail flags are all set do the chips
            // stack vertically; the task flag does not affect this, and any other mix keeps one
            // row.
            if (ActivityTypeFragment.Companion.isInterviewSelected() && ActivityTypeFragment.Companion.isCommentSelected() &&
                    ActivityTypeFragment.Companion.isLinkedinSelected() && ActivityTypeFragment.Companion.isEmailSelected())
                filterLayout.setOrientation(LinearLayout.VERTICAL);
            else
                filterLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadCommentsRequire(ReloadData event) {
        reloadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arriving while the fragment is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to run for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_comments_higher, container, false);
        noCommentsLayout = view.findViewById(R.id.ln_comments_no_comments_higher);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh);
        mCommentsRecycle = view.findViewById(R.id.rc_comments_list);
        loadingComments = view.findViewById(R.id.pb_loading_comments);
        commentsFilter = view.findViewById(R.id.bt_comments);
        interviewsFilter = view.findViewById(R.id.bt_interviews);
        emailFilter = view.findViewById(R.id.bt_email);
        linkedinFilter = view.findViewById(R.id.bt_linkedin);
        tasksFilter = view.findViewById(R.id.bt_tasks);
        filterLayout = view.findViewById(R.id.linear_active_filters);
        fabSubmit = view.findViewById(R.id.fab_add_comment);
        return view;
    }


    private void loadComments(int candidateId) {
        // The centre spinner shows only for loads not started by a pull, so a pull-to-refresh
        // shows just its own indicator.
        if (!swipeRefreshLayout.isRefreshing())
            loadingComments.setVisibility(View.VISIBLE);
        // The candidate id is sent as its decimal string, for example 42 becomes "42".
        mInterviewManager.getComments(candidateId + "", false, idendiKey, new Callback<ArrayList<Comment>>() {
            @Override
            public void onResponse(Call<ArrayList<Comment>> call, Response<ArrayList<Comment>> response) {
                loadingComments.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // A fresh list is built for each response, so mComments and the adapter are
                // replaced, not appended to.
                final ArrayList<Comment> comments = new ArrayList<>();
                // Error responses carry no body
                if (response.body() != null) {
                    for (int x = 0; x < response.body().size(); x++) {
                        // Activity types 1 to 7 are kept: comments, interviews, tasks, e-mails,
                        // LinkedIn messages and stage entries, which filterActivities matches.
                        if (response.body().get(x).getActivityTypeId() >= 1
                                && response.body().get(x).getActivityTypeId() <= 7)
                            comments.add(response.body().get(x));
                    }
                }
                // Only a 200 replaces the data; for example, entries with type ids 1, 8 and 4
                // leave two and hide the empty-state view. A 400 keeps the old list, and any other
                // code is handled as unauthorised.
                if (response.code() == 200) {
                    if (comments.size() > 0) {
                        noCommentsLayout.setVisibility(View.GONE);
                    } else
                        noCommentsLayout.setVisibility(View.VISIBLE);
                    mComments = comments;
                    // The unfiltered list is set first, and filterActivities then replaces it with
                    // the flag-filtered one.
                    mCommentsAdapter.setmComments(comments);
                    filterActivities();
                } else if (response.code() == 400) {
                    String message = response.errorBody().toString();
                } else {
                    showUnauthrized(getActivity());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Comment>> call, Throwable t) {
                // On network failure the centre spinner and any running refresh indicator are
                // hidden.
                loadingComments.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupFloatingActionMenu() {

    }

    /**
     * Builds the list grouped by type in a fixed order: 1, 3, 2, 4, 5, matching the comment, task,
     * interview, e-mail and LinkedIn flags, each group in server order. For example, with comments
     * and e-mails selected, entries typed 4, 1, 4 become 1, 4, 4.
     */
    private void filterActivities() {
        ArrayList<Comment> filteredComments = new ArrayList<>();

        if (ActivityTypeFragment.Companion.isCommentSelected()) {
            filteredComments.addAll(StreamSupport.stream(mComments).
                    filter(c -> c.getActivityTypeId() == 1).
                    collect(Collectors.toCollection(ArrayList::new)));
        }
        if (ActivityTypeFragment.Companion.isTaskSelected()) {
            filteredComments.addAll(StreamSupport.stream(mComments).
                    filter(c -> c.getActivityTypeId() == 3).
                    collect(Collectors.toCollection(ArrayList::new)));
        }
        if (ActivityTypeFragment.Companion.isInterviewSelected()) {
            filteredComments.addAll(StreamSupport.stream(mComments).
                    filter(c -> c.getActivityTypeId() == 2).
                    collect(Collectors.toCollection(ArrayList::new)));
        }



        if (ActivityTypeFragment.Companion.isEmailSelected()) {
            filteredComments.addAll(StreamSupport.stream(mComments).
                    filter(c -> c.getActivityTypeId() == 4).
                    collect(Collectors.toCollection(ArrayList::new)));
        }

        if (ActivityTypeFragment.Companion.isLinkedinSelected()) {
            filteredComments.addAll(
                    StreamSupport.stream(mComments).
                            filter(c -> c.getActivityTypeId() == 5).
                            collect(Collectors.toCollection(ArrayList::new)));
        }

        ArrayList<Comment> mCommentsForAdapter;
        // With no type selected the full list is shown, including types 6 and 7 that no flag
        // matches; otherwise only matched types appear.
        if (!ActivityTypeFragment.Companion.isCommentSelected() && !ActivityTypeFragment.Companion.isInterviewSelected() &&
                !ActivityTypeFragment.Companion.isEmailSelected() && !ActivityTypeFragment.Companion.isLinkedinSelected() && !ActivityTypeFragment.Companion.isTaskSelected()) {
            mCommentsForAdapter = mComments;
        } else {
            mCommentsForAdapter = filteredComments;
        }
        // In the unfiltered case the adapter receives mComments itself, so the two share one list.
        mCommentsAdapter.setmComments(mCommentsForAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for every item, the filter action included, leaves handling to the
        // activity and other fragments; the filter icon works through its action view's click
        // listener instead.
        return false;
    }

}
