/*
 * Shows the questions linked to one section of a project phase, with their answers, and sends the
 * user's question and answer actions to the server through Retrofit. A load runs in two stages:
 * GetAssItemsWithProjectPhaseSection (or GetAssItemsWithEntitiy when the phase behaves like an
 * entity) fetches associated ids into associatedIds and link records into otherObject, then
 * GetProjectPhaseQuestionsList fetches the questions for those ids and hands them to a
 * PhasesQAdapter. The adapter and the confirm-delete sheet report taps back through mHandler,
 * whose message object carries a userAction string that picks the request to send. After a change
 * succeeds the fragment drops its adapter with ResetFilter and reruns the two-stage load, and
 * expanded_question makes that reload fetch the answers of the last question acted on again.
 * EventBus messages received between onStart and onDestroy trigger the same reload.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddAnswerActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddQuestionsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesQAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedEntityItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedEntityItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CorrectAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CorrectQuestionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.EnityItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetQAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetQuestioinsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Its state lives in package-private fields shared by the view setup, the handler and the Retrofit
 * callbacks; the callbacks touch views directly, which works because Retrofit on Android delivers
 * enqueue callbacks on the main thread.
 */
public class AllPhaseQAFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the framework; the ViewHolder is built
     * from it.
     */
    View v_globale = null;
    /**
     * Widgets looked up once per onCreateView; every callback reaches the UI through it, so it
     * must exist before any request is started.
     */
    ViewHolder holder;
    boolean isSearching = false;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Adapter for the question list; null means the next non-empty question load builds a new
     * adapter and sets it on the RecyclerView, while a non-null one gets the new questions
     * appended.
     */
    private PhasesQAdapter reqAdapter;
    /**
     * Main-thread handler built in onCreateView and passed to the adapter and the confirm-delete
     * sheet, which send question and answer actions through it.
     */
    Handler mHandler;
    /**
     * Project, phase and section are read from the fragment arguments in onCreate; they are passed
     * on to every add or edit screen and supply the ids and titles of the association requests.
     */
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    /**
     * Host activity captured in onCreateView, used as the Context for Retrofit, resources, the
     * bottom sheet and the answer-edit launch.
     */
    Activity bContext;
    /**
     * Question ids from the last association request; GetProjectPhaseQuestionsList sends them as
     * the filter only when the list has at least one element.
     */
    List<Integer> associatedIds;
    /**
     * Link records paired with associatedIds; GetActionList finds a question's association by
     * matching its question id against each record's associated entity id.
     */
    List<AssociatedItemsDAO> otherObject;
    Handler handler = null;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Question whose answers are re-fetched at the end of each initAdapter call. Question mark and
     * unmark and every answer action set it, and nothing in this class resets it to null, so after
     * any reload the answers of the last question acted on are requested again.
     */
    PhasesQuestionsDAO expanded_question;


    /**
     * Most recent Retrofit call objects and Retrofit instance; each new request overwrites the
     * matching field.
     */
    Call<PhasesQuestionsAnswersResponseDAO> call_answers = null;
    Retrofit retrofit = null;
    Call<PhasesQuestionsResponseDAO> call = null;

    /**
     * Stores an empty arguments Bundle, so onCreate finds a project, phase and section only if the
     * caller adds them under the DAO bundle keys before the fragment is created.
     */
    public static AllPhaseQAFragment newInstance() {
        AllPhaseQAFragment fragment = new AllPhaseQAFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public AllPhaseQAFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives null here; a missing phase or section later makes the association
        // request throw inside its try, which only stops the loader and leaves the list empty.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    /**
     * Keyboard service fetched in the ViewHolder constructor and used to hide the soft keyboard
     * when the list's scroll state changes.
     */
    InputMethodManager imm = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment is detached getActivity returns null and bContext keeps its previous
        // value.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }

        // Inflated without attaching to the container, since the framework adds the returned view
        // itself.
        v_globale = inflater.inflate(R.layout.fragment_all_projects_qa, container, false);
        holder = new ViewHolder(v_globale);

        // A positive ThemeId kept in ProjectConstants is applied to the host activity's theme;
        // zero or a negative value leaves the theme untouched.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }


        holder.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hides the swipe spinner at once so only the fragment's own progress bar
                        // shows while the reload runs, starting again from the association
                        // request.
                        holder.swipeRefreshLayout.setRefreshing(false);
                        GetAssItemsWithProjectPhaseSection();
                    }
                }
        );


        // The first load runs only when ProjectsShared.isWifiConnected returns true; otherwise the
        // list stays empty until a swipe refresh or a subscribed event starts a load.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAssItemsWithProjectPhaseSection();
        }


        // Both add controls open the question editor with request code 2 and the same project,
        // phase and section; unlike the edit action, no question is put in the bundle.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddQuestionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });


        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddQuestionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });


        // Dispatches actions on the main thread. The message object may be a question or an
        // answer, so each block casts in its own try: a wrong cast throws ClassCastException, the
        // catch swallows it, and control falls through to the next block.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgg) {
                super.handleMessage(msgg);

                try {
                    PhasesQuestionsDAO data = (PhasesQuestionsDAO) msgg.obj;
                    if (data != null) {

                        // The action string picks the branch; a null userAction throws inside the
                        // try and the whole message is ignored by this block.
                        if (data.getUserAction().equals("add_answer")) {

                            // Opens the answer editor for this question with request code 1.
                            Intent intent = new Intent(getActivity(), AddAnswerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhasesQuestionsDAO.BUNDLE_KEY, data);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);

                        } else if (data.getUserAction().equals("delete")) {

                            // Drops the adapter before deleting, so the reload that follows a
                            // successful delete rebuilds the list from scratch rather than
                            // appending to it.
                            ResetFilter();
                            DocumentAction(data, data.getUserAction());

                        } else if (data.getUserAction().equals("edit")) {

                            // Same editor as the add buttons, but with the question in the bundle
                            // and request code 1.
                            Intent intent = new Intent(getActivity(), AddQuestionsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhasesQuestionsDAO.BUNDLE_KEY, data);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);

                        } else if (data.getUserAction().equals("attachmentslist")) {
                            // Fetches this question's answers, which GetQuestionAnswers hands to
                            // the adapter together with the question id.
                            GetQuestionAnswers(data);
                        } else if (data.getUserAction().equals("marked")) {
                            // Remembering the question makes the reload after the request fetch
                            // its answers again.
                            expanded_question = data;
                            // Marking sends the current user's id and full name as approver;
                            // CorrectQuestion treats a positive approver id as the signal to call
                            // MarkQuestionAsAnswered.
                            CorrectQuestionPost correctPost = new CorrectQuestionPost();
                            correctPost.setQuestionId(data.getQuestionId());
                            {
                                correctPost.setApprovedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            }
                            {
                                correctPost.setApprovedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            }
                            ResetFilter();
                            CorrectQuestion(correctPost);
                        } else if (data.getUserAction().equals("unmarked")) {
                            expanded_question = data;
                            // Unmarking sends approver id 0 and an empty name; since 0 is not
                            // positive, CorrectQuestion routes the request to
                            // UnMarkQuestionAsAnswered.
                            CorrectQuestionPost correctPost = new CorrectQuestionPost();
                            correctPost.setQuestionId(data.getQuestionId());
                            {
                                correctPost.setApprovedById(0);
                            }
                            {
                                correctPost.setApprovedBy("");
                            }
                            ResetFilter();
                            CorrectQuestion(correctPost);
                        }
                    }
                } catch (Exception err) {

                }

                try {
                    AttachmentAllPostInputDAO data = (AttachmentAllPostInputDAO) msgg.obj;
                } catch (Exception err) {

                }


                // Handles answer objects; a question object fails this cast and is ignored here,
                // just as an answer fails the cast in the first block.
                try {
                    PhasesQuestionsAnswersDAO data = (PhasesQuestionsAnswersDAO) msgg.obj;
                    if (data != null) {

                        // Delete sends no request yet: it relabels the answer as ConfirmDelete and
                        // hands it with this handler to the bottom sheet, so an answer that comes
                        // back through mHandler lands in the ConfirmDelete branch instead of
                        // opening the sheet again.
                        if (data.getUserAction().equals("delete")) {

                            data.setUserAction("ConfirmDelete");
                            ConfirmDeleteFragmentBottomSheet bsdialog = new ConfirmDeleteFragmentBottomSheet(bContext);
                            bsdialog.SetHandler(mHandler
                                    , "Delete Answer"
                                    , "Are you sure you want to delete this answer? This action cannot be undone."
                                    , "answer"
                                    , "Delete"
                                    , "Cancel"
                                    , data);

                            bsdialog.show();

                        } else if (data.getUserAction().equals("edit")) {

                            // Rebuilds a minimal parent question from the id and title that
                            // GetQuestionAnswers stamped onto each answer before passing it to the
                            // adapter.
                            Intent intent = new Intent(getActivity(), AddAnswerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            PhasesQuestionsDAO qdata = new PhasesQuestionsDAO();
                            qdata.setQuestionId(data.getQuestionId());
                            qdata.setTitle(data.getQuestionTitle());
                            bundle.putSerializable(PhasesQuestionsDAO.BUNDLE_KEY, qdata);

                            bundle.putSerializable(PhasesQuestionsAnswersDAO.BUNDLE_KEY, data);
                            intent.putExtras(bundle);
                            // Started through the activity with request code 10, so the result
                            // goes to the activity's onActivityResult, not this fragment's.
                            bContext.startActivityForResult(intent, 10);

                        } else if (data.getUserAction().equals("ConfirmDelete")) {

                            // Stores the parent question so that, after the delete and the reload,
                            // its remaining answers are fetched and shown again.
                            PhasesQuestionsDAO qdata = new PhasesQuestionsDAO();
                            qdata.setQuestionId(data.getQuestionId());
                            qdata.setTitle(data.getQuestionTitle());
                            expanded_question = qdata;

                            DeleteAnswer(data.getAnswerId());

                        } else if (data.getUserAction().equals("correct")) {
                            // Correct and uncorrect differ only in the marked flag, which
                            // CorrectAnswer reads to choose MarkAsAnswer or UnMarkAnswer; both
                            // send the current user as the one who marked it.
                            PhasesQuestionsDAO aqdata = new PhasesQuestionsDAO();
                            aqdata.setQuestionId(data.getQuestionId());
                            aqdata.setTitle(data.getQuestionTitle());
                            expanded_question = aqdata;

                            CorrectAnswersPost correctPost = new CorrectAnswersPost();
                            correctPost.setAnswerId(data.getAnswerId());
                            correctPost.setMarkedAsAnswer(true);
                            {
                                correctPost.setMarkedAsAnswerById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            }
                            {
                                correctPost.setMarkedAsAnswerBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            }
                            CorrectAnswer(correctPost);
                        } else if (data.getUserAction().equals("uncorrect")) {
                            PhasesQuestionsDAO aqdata = new PhasesQuestionsDAO();
                            aqdata.setQuestionId(data.getQuestionId());
                            aqdata.setTitle(data.getQuestionTitle());
                            expanded_question = aqdata;

                            CorrectAnswersPost correctPost = new CorrectAnswersPost();
                            correctPost.setAnswerId(data.getAnswerId());
                            correctPost.setMarkedAsAnswer(false);
                            {
                                correctPost.setMarkedAsAnswerById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            }
                            {
                                correctPost.setMarkedAsAnswerBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            }
                            CorrectAnswer(correctPost);
                        }
                    }
                } catch (Exception err) {

                }

            }
        };


        // Both add controls start visible and are hidden below when UserHasPhasesAccess denies the
        // add_req_docs action for this project.
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.addRequirement.setVisibility(View.VISIBLE);

        // Reads the colour through bContext, so the host activity must have been available earlier
        // in this method.
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));


        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject
                , "add_req_docs")) {


            // INVISIBLE rather than GONE keeps the space the buttons take in the layout.
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);


        }


        return v_globale;
    }


    /**
     * Clears the questions gathered so far and drops the adapter reference. The RecyclerView keeps
     * showing the old adapter until the next non-empty load, when initAdapter builds and sets a
     * new one instead of appending to the old list.
     */
    public void ResetFilter() {

        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }

        if (reqAdapter != null) {
            reqAdapter = null;
        }

    }


    /**
     * Applies the style only while the fragment is attached, because getActivity would be null
     * otherwise, and saves the id in the static ProjectConstants.ThemeId so later instances apply
     * it in onCreateView.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Shows the list and hides the empty-state card; UnSuccessContact below does the reverse.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }

    int project_actuals_totals = 0;
    /**
     * Every question received since the last ResetFilter, appended by each successful load.
     */
    List<PhasesQuestionsDAO> project_actuals = null;

    /**
     * Reloads only the questions, reusing the ids kept from the last association request without
     * asking for the associations again.
     */
    public void SetFilter(int num) {
        ResetFilter();
        GetProjectPhaseQuestionsList(false);
    }

    /**
     * Requests the questions filtered by associatedIds. With isLoadingMore false the loader shows,
     * and any failure, null body, null result or empty result swaps the list for the empty-state
     * card; with true those cases leave the screen as it is. Every path through the callbacks or
     * the catch calls StopLoader.
     */
    public void GetProjectPhaseQuestionsList(final boolean isLoadingMore) {
        if (isLoadingMore) {

        } else {
            StartLoader();
        }


        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);
            GetQuestioinsPost getQ = new GetQuestioinsPost();
            // With a null or empty id list setQuestionIds is never called; the association loaders
            // avoid that case by storing a single -1 when nothing is associated.
            if (associatedIds != null) {
                if (associatedIds.size() > 0) {
                    getQ.setQuestionIds(associatedIds);
                }
            }


            call = client.GetQuestions(getQ);
            call.enqueue(new Callback<PhasesQuestionsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesQuestionsResponseDAO> call, Response<PhasesQuestionsResponseDAO> response) {
                    StopLoader();
                    if (!response.isSuccessful()) {

                        if (isLoadingMore) {

                        } else {
                            UnSuccessContact();
                        }

                    } else {

                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }

                        if (response.body() != null) {
                            if (response.body().getResult() == null) {
                                if (isLoadingMore) {

                                } else {
                                    UnSuccessContact();
                                }
                            } else {
                                // Counts only the items of this response; that count is what
                                // initAdapter receives as the total.
                                int totalNumberOfRecords = response.body().getResult().size();
                                if (response.body().getResult().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }
                                    // The same items go into project_actuals and to the adapter;
                                    // for example, loads of 3 and then 2 questions with no
                                    // ResetFilter between them leave 5 items in project_actuals.
                                    project_actuals.addAll(response.body().getResult());
                                    initAdapter(response.body().getResult(), totalNumberOfRecords, mHandler);
                                    // Re-attaches the scroll listener after every non-empty load.
                                    AddScroller();
                                    SuccessContact();
                                } else {
                                    if (isLoadingMore) {

                                    } else {
                                        UnSuccessContact();
                                    }
                                }
                            }
                        } else {
                            if (isLoadingMore) {

                            } else {
                                UnSuccessContact();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesQuestionsResponseDAO> call, Throwable t) {
                    StopLoader();
                    {
                        if (isLoadingMore) {

                        } else {
                            UnSuccessContact();
                        }
                    }
                }

            });
        } catch (Exception err) {
            StopLoader();
            if (isLoadingMore) {

            } else {
                UnSuccessContact();
            }
        }
    }


    /**
     * NestedScrollView keeps a single scroll-change listener, so each call replaces the earlier
     * one. The listener measures the scroll range as the last child's height minus the view's own
     * height; for example 2400 minus 1800 gives 600 pixels.
     */
    private void AddScroller() {

        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (v.getChildAt(v.getChildCount() - 1) != null) {
                int viewHeight = ((v.getChildAt(v.getChildCount() - 1).getMeasuredHeight()) - (v.getMeasuredHeight()));
            }

        });
    }


    /**
     * A non-null adapter gets the new questions appended; otherwise a non-empty result builds a
     * PhasesQAdapter with the section title and this fragment and sets it on the list, and an
     * empty result shows the empty-state card. Building the adapter reads mSection, so the section
     * must be set by then.
     */
    private void initAdapter(List<PhasesQuestionsDAO> result, int totalnum, Handler mHandler) {

        if (reqAdapter != null) {
            reqAdapter.AddAll(result);
            SuccessContact();
        } else if (result.size() > 0) {
            reqAdapter = new PhasesQAdapter(result
                    , bContext, "", mProject, mHandler, this, mSection.getPhaseSectionTitle());
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            SuccessContact();


            SuccessContact();

        } else {
            UnSuccessContact();
        }

        // Runs after the adapter is in place, because GetQuestionAnswers hands its result to
        // reqAdapter and drops it when the adapter is null.
        if (expanded_question != null) {
            GetQuestionAnswers(expanded_question);
        }

    }


    /**
     * Shows the progress bar in place of the results box; StopLoader reverses it. Both are called
     * from network callbacks, so holder must already exist.
     */
    public void StartLoader() {

        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);

    }

    public void StopLoader() {

        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);

    }


    /**
     * EventBus calls this overload or the next one according to the posted message's class. A
     * message with the reload-questions flag reruns the whole two-stage load when the connectivity
     * check passes; other messages of this type are ignored.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (message.isReloadQuestions()) {

                if (message.getExpanded_question() != null) {
                    // Only a non-null question replaces expanded_question, so a message without
                    // one keeps the last question acted on.
                    expanded_question = message.getExpanded_question();
                }


                if (reqAdapter != null) {
                    reqAdapter = null;
                }

                ResetFilter();
                GetAssItemsWithProjectPhaseSection();

            }
        }
    }


    /**
     * Any EventMessage with a positive entity id reloads the list when the connectivity check
     * passes; zero or negative ids are ignored.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (message.getEntity_id() > 0) {
                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {

                    GetAssItemsWithProjectPhaseSection();

                }
            }
        }
    }

    /**
     * Unregisters here rather than in onStop, so events that arrive while the fragment is stopped
     * still start reloads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers only if not registered yet, because EventBus throws when the same subscriber
     * registers twice and onStart can run many times before onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * First stage of every reload. For phases that behave like an entity it delegates to
     * GetAssItemsWithEntitiy; otherwise it posts the phase id and title and the section id and
     * title, stores the returned associated ids, then starts the question request. On success the
     * loader stays on between the two requests, since only failures stop it here.
     */
    public void GetAssItemsWithProjectPhaseSection() {


        if (mPhase != null) {
            if (mPhase.isBehaveLikeEntity()) {
                GetAssItemsWithEntitiy();
                return;
            }
        }


        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);
            PhasesSectionsItemsPOST sectionItemPost = new PhasesSectionsItemsPOST();
            sectionItemPost.setProjectPhaseId(mPhase.getProjectPhaseId());
            sectionItemPost.setPhaseSectionId(mSection.getPhaseSectionId());
            sectionItemPost.setPhaseTitle(mPhase.getTitle());
            sectionItemPost.setModule(mSection.getPhaseSectionTitle());


            Call<AssociatedItemsResponseDAO> call = client.GetAssociatedItemsWithProjectPhaseSection(sectionItemPost);
            call.enqueue(new Callback<AssociatedItemsResponseDAO>() {
                @Override
                public void onResponse(Call<AssociatedItemsResponseDAO> call, Response<AssociatedItemsResponseDAO> response) {
                    // A failed response stops the loader and leaves associatedIds, otherObject and
                    // the list unchanged.
                    if (!response.isSuccessful()) {
                        StopLoader();
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }


                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {


                                // The result list becomes the id filter as it is; otherObject is
                                // replaced only when the response carries one, so a missing one
                                // keeps the earlier link records.
                                associatedIds = response.body().getResult();
                                if (response.body().getOtherObject() != null) {
                                    otherObject = response.body().getOtherObject();
                                }


                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }

                                ResetFilter();
                                GetProjectPhaseQuestionsList(false);

                            } else {


                                // No associations: a list holding only -1 keeps an id filter on
                                // the question request, and the questions gathered so far are
                                // cleared first.
                                associatedIds = new ArrayList<>();
                                associatedIds.add(new Integer(-1));


                                if (project_actuals != null) {
                                    project_actuals.clear();
                                    project_actuals = null;
                                }


                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }

                                ResetFilter();
                                GetProjectPhaseQuestionsList(false);

                            }
                        } else {

                            // A null body or null result is handled the same way as an empty
                            // result.
                            associatedIds = new ArrayList<>();
                            associatedIds.add(new Integer(-1));


                            if (project_actuals != null) {
                                project_actuals.clear();
                                project_actuals = null;
                            }


                            if (reqAdapter != null) {
                                reqAdapter = null;
                            }

                            ResetFilter();
                            GetProjectPhaseQuestionsList(false);

                        }
                    }
                }


                @Override
                public void onFailure(Call<AssociatedItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        } catch (Exception err) {
            StopLoader();
        }

    }


    /**
     * Entity variant of the first stage: it posts the parent module, phase id and section title,
     * gets back entity links, and turns each into a question id plus a link record of the same
     * shape the section path returns. Failures only stop the loader.
     */
    public void GetAssItemsWithEntitiy() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI client = retrofit.create(ProjectAPI.class);

            EnityItemsPOST moduleItemPOST = new EnityItemsPOST();
            moduleItemPOST.setModuleParent(mPhase.getBehaveLikeModule());
            moduleItemPOST.setParentId(mPhase.getProjectPhaseId());
            moduleItemPOST.setModuleChild(mSection.getPhaseSectionTitle());


            Call<AssociatedEntityItemsResponseDAO> call = client.GetAssociatedItemsWithModule(moduleItemPOST);
            call.enqueue(new Callback<AssociatedEntityItemsResponseDAO>() {
                @Override
                public void onResponse(Call<AssociatedEntityItemsResponseDAO> call, Response<AssociatedEntityItemsResponseDAO> response) {
                    if (!response.isSuccessful()) {
                        StopLoader();
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }

                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {


                                associatedIds = new ArrayList<>();
                                otherObject = new ArrayList<>();


                                // Each item's child id serves both as the question id to load and
                                // as the associated entity id that GetActionList matches against
                                // questions, while its associated entity id is stored as the
                                // section item id; for example, an item with child 12 and
                                // association 40 yields id 12 and a record holding 12 and 40.
                                for (AssociatedEntityItemsDAO item : response.body().getResult()) {
                                    associatedIds.add(new Integer(item.getChildId()));

                                    AssociatedItemsDAO associatedItemsDAO = new AssociatedItemsDAO();
                                    associatedItemsDAO.setAssociatedEntityId(item.getChildId());
                                    associatedItemsDAO.setProjectPhaseSectionsItemId(item.getAssociatedEntityId());
                                    otherObject.add(associatedItemsDAO);
                                }

                                ResetFilter();
                                GetProjectPhaseQuestionsList(false);

                            } else {


                                // No links: the -1 list again keeps the id filter set, while
                                // otherObject keeps its earlier records in this branch.
                                associatedIds = new ArrayList<>();
                                associatedIds.add(new Integer(-1));


                                ResetFilter();
                                GetProjectPhaseQuestionsList(false);

                            }
                        } else {

                            associatedIds = new ArrayList<>();
                            associatedIds.add(new Integer(-1));


                            ResetFilter();
                            GetProjectPhaseQuestionsList(false);

                        }
                    }
                }


                @Override
                public void onFailure(Call<AssociatedEntityItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });


        } catch (Exception err) {
            StopLoader();
        }
    }


    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the delete payload for the given questions from otherObject. For a section phase each
     * question yields one post carrying the item id of its first matching record; for an entity
     * phase the matching item ids are gathered into one id list held by the post. Example:
     * question 12 with a record holding 12 and 40 gives a post with item id 40, or a post with
     * association ids [40]. Null or empty inputs give an empty list.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<PhasesQuestionsDAO> list) {
        List<MoveAndDeletePhaseItemsPost> moveAndDeletePhaseItemsPostList = new ArrayList<>();
        List<Integer> questionIds = new ArrayList<>();

        if (otherObject != null) {
            if (otherObject.size() > 0) {
                if (list != null) {
                    if (list.size() > 0) {
                        for (PhasesQuestionsDAO requirementsDAO : list) {
                            for (AssociatedItemsDAO associatedItemsDAO : otherObject) {


                                if (requirementsDAO.getQuestionId() == associatedItemsDAO.getAssociatedEntityId()) {
                                    if (mPhase.isBehaveLikeEntity() == true) {
                                        questionIds.add(associatedItemsDAO.getProjectPhaseSectionsItemId());
                                    } else {
                                        MoveAndDeletePhaseItemsPost moveAndDeletePhaseItemsPost = new MoveAndDeletePhaseItemsPost();
                                        moveAndDeletePhaseItemsPost.setProjectPhaseSectionsItemId(associatedItemsDAO.getProjectPhaseSectionsItemId());
                                        moveAndDeletePhaseItemsPostList.add(moveAndDeletePhaseItemsPost);
                                        break;
                                    }
                                }
                            }

                            // With the single question DocumentAction passes, this adds at most
                            // one post holding every matching item id.
                            if (questionIds.size() > 0) {
                                MoveAndDeletePhaseItemsPost moveAndDeletePhaseItemsPost = new MoveAndDeletePhaseItemsPost();
                                moveAndDeletePhaseItemsPost.setAssociationIds(questionIds);
                                moveAndDeletePhaseItemsPostList.add(moveAndDeletePhaseItemsPost);
                            }
                        }
                    }
                }
            }
        }

        return moveAndDeletePhaseItemsPostList;
    }

    /**
     * Sends the question delete and, on success, removes that question's associations through
     * DeleteAssociatedQuestionIDs, which then starts the reload. Only the delete action is
     * handled.
     */
    public void DocumentAction(final PhasesQuestionsDAO data, final String raction) {
        StartLoader();
        try {
            ProjectAPI client = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;

            if (raction.equals("delete")) {
                call = client.DeleteQuestion(data.getQuestionId());
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (!response.isSuccessful()) {
                        if (response != null && response.errorBody() != null) {
                            // Server errors are passed with their error body to ErrorHandling; the
                            // list is left as it is.
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        {
                            if (raction.equals("delete")) {

                                // The question is wrapped in a one-item list so GetActionList can
                                // match it against otherObject.
                                List<PhasesQuestionsDAO> temp = new ArrayList<>();
                                temp.add(data);
                                List<MoveAndDeletePhaseItemsPost> deleteItems = GetActionList(temp);
                                DeleteAssociatedQuestionIDs(deleteItems);


                            } else {


                                PhaseEventMessage notifier = new PhaseEventMessage();
                                notifier.setReloadSections(true);
                                EventBus.getDefault().post(notifier);

                                GetAssItemsWithProjectPhaseSection();
                            }
                        }
                    }
                }


                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        } catch (Exception err) {
            StopLoader();
        }
    }


    /**
     * Section phases send the whole payload list to DeleteAssociatedItemsWithProjectPhaseSection;
     * entity phases send only its first post to RemoveModuleAssociation. In entity mode an empty
     * list makes get(0) throw, and the catch ends the method with no request and no reload.
     */
    public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> deleteItems) {
        try {
            ProjectAPI client = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;


            if (mPhase.isBehaveLikeEntity() == false) {
                call = client.DeleteAssociatedItemsWithProjectPhaseSection(deleteItems);
            } else {
                call = client.RemoveModuleAssociation(deleteItems.get(0));
            }


            if (call == null) {

            } else {
                call.enqueue(new Callback<ResponseDAO>() {
                    @Override
                    public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                        StopLoader();
                        if (!response.isSuccessful()) {

                        } else {
                            // On success it posts a section-reload message on the EventBus, then
                            // reloads this list from the association stage.
                            PhaseEventMessage notifier = new PhaseEventMessage();
                            notifier.setReloadSections(true);
                            EventBus.getDefault().post(notifier);


                            GetAssItemsWithProjectPhaseSection();
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseDAO> call, Throwable t) {

                    }

                });
            }
        } catch (Exception err) {

        }
    }


    /**
     * Only forwards to the superclass; returning from the editors with codes 1 or 2 does not
     * reload the list here, so changes appear after a swipe refresh or a subscribed event.
     */
    @Override
    public void onActivityResult(int requestCode, int Code, Intent intent) {
        super.onActivityResult(requestCode, Code, intent);
    }


    /**
     * Fetches one question's answers and first stamps each answer with that question's id and
     * title, which the answer edit, delete and correct branches of mHandler read back. The adapter
     * gets the list with the question id, or null when the list is empty or the result or body is
     * null; a failed response or network failure changes nothing. It starts no loader but stops it
     * on any response.
     */
    public void GetQuestionAnswers(final PhasesQuestionsDAO data) {
        {
            try {
                retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
                ProjectAPI client = retrofit.create(ProjectAPI.class);

                GetQAnswersPost getQAnswers = new GetQAnswersPost();
                getQAnswers.setQuestionId(data.getQuestionId());

                // Stored in call_answers, replacing the earlier answers call.
                call_answers = client.GetAnswers(getQAnswers);
                call_answers.enqueue(new Callback<PhasesQuestionsAnswersResponseDAO>() {
                    @Override
                    public void onResponse(Call<PhasesQuestionsAnswersResponseDAO> call, Response<PhasesQuestionsAnswersResponseDAO> response) {
                        StopLoader();
                        if (!response.isSuccessful()) {

                        } else {

                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                            }

                            if (response.body() != null) {


                                if (response.body().getResult() != null) {
                                    if (response.body().getResult().size() > 0) {

                                        for (PhasesQuestionsAnswersDAO item : response.body().getResult()) {
                                            item.setQuestionId(data.getQuestionId());
                                            item.setQuestionTitle(data.getTitle());
                                        }

                                        if (reqAdapter != null) {
                                            reqAdapter.AnswersList(response.body().getResult(), data.getQuestionId());
                                        }
                                    } else {
                                        if (reqAdapter != null) {
                                            reqAdapter.AnswersList(null, data.getQuestionId());
                                        }
                                    }
                                } else {
                                    if (reqAdapter != null) {
                                        reqAdapter.AnswersList(null, data.getQuestionId());
                                    }
                                }
                            } else {
                                if (reqAdapter != null) {
                                    reqAdapter.AnswersList(null, data.getQuestionId());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PhasesQuestionsAnswersResponseDAO> call, Throwable t) {
                    }

                });
            } catch (Exception error) {
                StopLoader();
            }
        }

    }


    /**
     * Deletes one answer by id; on success it drops the adapter and reruns the full load, whose
     * initAdapter then re-fetches the answers of expanded_question, set to the parent question
     * before this call. Failures leave the list as it is.
     */
    public void DeleteAnswer(final int answerid) {
        try {
            ProjectAPI client = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = client.DeleteAnswer(answerid);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (!response.isSuccessful()) {

                    } else {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }

                        ResetFilter();
                        GetAssItemsWithProjectPhaseSection();
                    }
                }


                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }

            });
        } catch (Exception err) {

        }
    }


    /**
     * Marks or unmarks an answer as correct, choosing the endpoint from the post's marked flag; on
     * success it drops the adapter and rebuilds the list from the association stage like the other
     * changes.
     */
    public void CorrectAnswer(final CorrectAnswersPost data) {
        StartLoader();
        try {
            ProjectAPI client = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;


            if (data.isMarkedAsAnswer() == true) {
                call = client.MarkAsAnswer(data);
            } else {
                call = client.UnMarkAnswer(data);
            }


            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (!response.isSuccessful()) {

                    } else {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }

                        ResetFilter();
                        GetAssItemsWithProjectPhaseSection();
                    }
                }


                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        } catch (Exception err) {
            StopLoader();
        }
    }


    /**
     * Chooses MarkQuestionAsAnswered for a positive approver id and UnMarkQuestionAsAnswered for
     * zero or less, then reloads on success; the mHandler branches send the current user's id to
     * mark and 0 to unmark.
     */
    public void CorrectQuestion(CorrectQuestionPost data) {
        StartLoader();
        try {
            ProjectAPI client = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;


            if (data.getApprovedById() > 0) {
                call = client.MarkQuestionAsAnswered(data);
            } else {
                call = client.UnMarkQuestionAsAnswered(data);
            }


            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (!response.isSuccessful()) {

                    } else {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }

                        ResetFilter();
                        GetAssItemsWithProjectPhaseSection();
                    }
                }


                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        } catch (Exception err) {
            StopLoader();
        }
    }


    /**
     * Looks up the fragment's widgets once per inflated view and sets up the question list with a
     * vertical LinearLayoutManager, fixed size, default item animations and a listener that hides
     * the soft keyboard whenever the scroll state changes.
     */
    class ViewHolder {
        CoordinatorLayout content;
        LinearLayout progressbar;
        FloatingActionButton addRequirement;
        Button add_requirement;
        NestedScrollView project_nested;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;

        public ViewHolder(View view) {
            content = view.findViewById(R.id.content);
            progressbar = view.findViewById(R.id.progressbar);
            addRequirement = view.findViewById(R.id.addRequirement);
            add_requirement = view.findViewById(R.id.add_requirement);
            project_nested = view.findViewById(R.id.project_nested);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // Dereferences getActivity, so the fragment must be attached when the ViewHolder is
            // built.
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // Fixed size tells RecyclerView that adapter changes do not alter the list's own size,
            // which lets it skip a full layout on item changes.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // getView is null when the fragment has no view, so the keyboard is hidden
                    // only while the view exists.
                    View v = getView();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }
}
