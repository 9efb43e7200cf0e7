/*
 * Shows a bottom sheet that either sends one deliverable request to the server at once or lists a
 * project's sprints so the user can pick one to commit deliverables to or to move a deliverable
 * into. Callers set it up through SetHandler or SetHandlerForRemoveAndSelectionSprint, which
 * either call DeliverableActions directly or load sprints with GetProjectSprintList. The sprint
 * list is paged through the filter object, whose page number and counters advance on each
 * non-empty response, and AddScroller asks for the next page when the scroll view reaches its
 * bottom. A tap on a sprint comes back through mSelected, which builds the request body and passes
 * it to DeliverableActions. On success that method posts a Message to the caller's Handler and
 * dismisses the sheet, except in move mode, where a successful removal from the old sprint first
 * triggers the commit to the new one.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.ProjectsSprintSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.DeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintListingDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives sprint taps through mSelected, because initAdapter creates the
 * ProjectsSprintSelectionAdapter with this sheet as its listener.
 */
public class ProjectSprintSlectionAndActionsFragmentBottomSheet extends BaseBottomSheet implements ProjectsSprintSelectionAdapter.ActionComments {
    ViewHolder holder;
    Handler mHandler;
    /**
     * Deliverables passed in by the caller. In SetHandler the first one's getUserActions value
     * picks the request, and in mSelected all their ids go into one commit body.
     */
    List<MyDeliverablesDAO> mDeliberable;
    /**
     * Non-null only after SetHandlerForRemoveAndSelectionSprint, and it switches the sheet into
     * move mode: the current sprint is left out of the list, and a selection first removes the
     * deliverable from that sprint. DeliverableActions clears it before sending the chained
     * commit.
     */
    DeliverableActionDAO commit;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;
    /**
     * Both the request body for GetAllSprintData and the paging state: pageNum, available (sprints
     * counted so far) and totalSize (the server's record count). It is fetched and prepared only
     * on the first setup call of either kind.
     */
    ProjectSprintFilterPostDAO filter;
    Activity bContext;
    Retrofit retrofit = null;
    Call<ResponseSprintListingDAO> call = null;
    List<ProjectsSprintDAO> project_actuals = null;
    private RecyclerView.LayoutManager mProjectsLayout;
    Call<ResponseSprintListingDAO> call_search = null;
    private ProjectsSprintSelectionAdapter reqAdapter;
    /**
     * Set when a scroll starts a page request, so further scroll events do not start duplicate
     * requests. StopLoader resets it when the request ends.
     */
    private boolean loadingPage = false;

    public ProjectSprintSlectionAndActionsFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context)
                .build());
    }

    public ProjectSprintSlectionAndActionsFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        // The activity is kept for Retrofit setup, the list's layout manager and server error
        // handling.
        this.bContext = context;

    }

    /**
     * Entry point for the commit flow and the single-action flow. With a project and deliverables
     * but no sprint, it loads sprints so the user can choose where to commit. Without a project,
     * it sends the action named by the first deliverable right away. Both paths call StartLoader,
     * so holder must already exist.
     */
    public void SetHandler(Handler handler, List<MyDeliverablesDAO> dAo, ProjectsDAO project, ProjectsSprintDAO sprintDAO) {
        this.mHandler = handler;
        this.mDeliberable = dAo;
        this.mProject = project;
        this.mSprint = sprintDAO;
        // Later calls reuse the filter with whatever page number and counts it has reached.
        if (this.filter == null) {
            this.filter = ProjectApplication.getInstance().GetProjectSprintPost();
            if (this.filter != null) {
                if (this.mProject != null) {
                    this.filter.setProjectId(this.mProject.getProjectId());
                    // Emptying the sprint status list means no status restriction is sent with
                    // this project's request.
                    this.filter.getFilterObject().getSprintStatus().clear();
                }
                this.filter.setFilterApplied(true);
            }
        }
        if (this.mProject != null && this.mDeliberable != null && this.mSprint == null) {

            this.GetProjectSprintList(false);
        }

        if (this.mProject == null && this.mDeliberable != null) {
            // A removal covers the whole list: the sprint id and every deliverable id go into one
            // body. In every other case only the first deliverable's id is sent, with no sprint
            // id, and its user action picks the endpoint.
            if (this.mSprint != null && this.mDeliberable.get(0).getUserActions().equals("delete")) {
                SprintDelivareablesPostDAO post_commit = new SprintDelivareablesPostDAO();
                post_commit.setSprintId(this.mSprint.getSprintId());
                List<Integer> mDeliverableIds = new ArrayList<>();
                if (this.mDeliberable != null && this.mDeliberable.size() > 0) {
                    for (MyDeliverablesDAO deliverablesDAO : this.mDeliberable) {
                        mDeliverableIds.add(deliverablesDAO.getDeliverableId());
                    }
                }
                post_commit.setDeliverableIds(mDeliverableIds);
                DeliverableActions(post_commit, this.mDeliberable.get(0).getUserActions());
            } else {
                SprintDelivareablesPostDAO post = new SprintDelivareablesPostDAO();
                post.setDeliverableId(this.mDeliberable.get(0).getDeliverableId());
                DeliverableActions(post, this.mDeliberable.get(0).getUserActions());
            }
        }
    }

    /**
     * holder is created here, so it stays null until the sheet's content view has been built.
     */
    @Override
    public final View onCreateSheetContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_projects_sprint_selection_actions_dialog, this, false);
        holder = new ViewHolder(view);

        return view;
    }

    /**
     * Looks up the sheet's views once and wires the close and clear buttons. The search bar and
     * both filter sections start hidden.
     */
    class ViewHolder {
        LinearLayout filter_type_section;

        ImageView close_button;
        LinearLayout no_record;
        LinearLayout header;
        LinearLayout search_bar;
        RecyclerView project_list;

        LinearLayout results_box;
        LinearLayout progressbar;
        LinearLayout filter_action_section;
        EditText etSearch;
        ImageButton ibClear;
        ProgressBar search_loader;

        NestedScrollView project_nested;

        public ViewHolder(View view) {

            //******************************************Filter Section************************************************/
            filter_action_section = view.findViewById(R.id.filter_action_section);
            header = view.findViewById(R.id.header);
            search_bar = view.findViewById(R.id.search_bar);
            search_bar.setVisibility(View.GONE);
            filter_action_section.setVisibility(View.GONE);
            filter_type_section = view.findViewById(R.id.filter_type_section);
            filter_type_section.setVisibility(View.GONE);

            project_nested = view.findViewById(R.id.project_nested);


            //*****************************************Search Control*******************************************************/
            ibClear = view.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the adapter dropped, the next page that loads builds a fresh adapter in
                    // initAdapter instead of appending to the current one.
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    etSearch.setText("");

                }
            });
            progressbar = view.findViewById(R.id.progressbar);


            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);


            progressbar = view.findViewById(R.id.progressbar);

            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);


            project_list = view.findViewById(R.id.project_list);
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);

            close_button = (ImageButton) view.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            project_list.setLayoutManager(mProjectsLayout);
        }

    }

    /**
     * SuccessContact and UnSuccessContact swap between the result list and the empty-state view.
     * Both keep the search bar hidden.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
        holder.search_bar.setVisibility(View.GONE);

    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.search_bar.setVisibility(View.GONE);
    }

    /**
     * Replaces the header and results with the progress bar. It runs for the first page and for
     * every action request, while scroll-triggered pages skip it so the list stays on screen.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.header.setVisibility(View.GONE);
        holder.search_bar.setVisibility(View.GONE);
    }

    /**
     * Because loadingPage is reset here, and every outcome (response, failure or exception) calls
     * this, the scroll listener can request a page again afterwards.
     */
    public void StopLoader() {
        loadingPage = false;
        holder.progressbar.setVisibility(View.GONE);
        holder.header.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one page of sprints with the current filter. scroll is true for pages after the first.
     */
    public void GetProjectSprintList(boolean scroll) {
        if (!scroll) {
            StartLoader();
        }


        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call = retrofit.create(ProjectAPI.class).GetAllSprintData(this.filter);
            call.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                if (commit != null && commit.getAction().equals("commit_to_another") && commit.getSprint() != null && commit.getSprint().getSprintId() > 0) {
                            /*Leave out the sprint the deliverable is being moved from.*/
                                    ProjectsSprintDAO sprint_one_remove = null;
                                    for (ProjectsSprintDAO sprintDAO : response.body().getResult()) {

                                        if (sprintDAO.getSprintId() == commit.getSprint().getSprintId()) {
                                            sprint_one_remove = sprintDAO;

                                        }
                                    }
                                    // Example: a page of 10 that held the current sprint adds 1
                                    // here and 9 below, so available still grows by 10.
                                    if (sprint_one_remove != null) {
                                        response.body().getResult().remove(sprint_one_remove);
                                        filter.setAvailable(filter.getAvailable() + 1);
                                    }

                                }
                                // The page number and the available count advance only after a
                                // non-empty result, so a failed or empty page is requested again
                                // on the next scroll. available also counts the current sprint
                                // removed in move mode, so it still reaches totalSize once every
                                // page has loaded.
                                filter.setPageNum(filter.getPageNum() + 1);

                                filter.setAvailable(filter.getAvailable() + response.body().getResult().size());
                                // totalSize is refreshed from every response, so the scroll limit
                                // follows the server's latest count. Example: with recordCount 25
                                // and pages of 10, available goes 10, 20, 25, and AddScroller then
                                // stops asking.
                                filter.setTotalSize(response.body().getRecordCount());
                                if (response.body().getResult().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }
                                    project_actuals.addAll(response.body().getResult());

                                    SuccessContact();
                                } else {
                                    UnSuccessContact();
                                }

                                // Passes only this page's sprints. initAdapter appends them to the
                                // existing adapter or builds the first one from them.
                                initAdapter(response.body().getResult(), filter.getAvailable());


                                SuccessContact();
                                // Runs after each successful page. Setting the listener again
                                // replaces the previous one, so only one scroll listener is
                                // active.
                                AddScroller();
                            } else {
                                UnSuccessContact();
                            }

                        } else {
                            UnSuccessContact();
                        }
                    } else {
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {
                    StopLoader();
                    UnSuccessContact();
                }
            });
        } catch (Exception e) {
            StopLoader();
            UnSuccessContact();
        }
    }

    /**
     * Appends the page to an existing adapter. When there is none, it builds one from this page in
     * "commit" mode with this sheet as listener and adds the search watcher. An empty page with no
     * adapter shows the empty-state view instead.
     */
    private void initAdapter(List<ProjectsSprintDAO> result, int total) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(result);
            SuccessContact();
        } else {
            if (result.size() > 0) {

                reqAdapter = new ProjectsSprintSelectionAdapter(result, bContext, "", this, "commit");
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();

                SetUpSearch();
                SuccessContact();

            } else {
                UnSuccessContact();
            }

        }


    }

    private void AddScroller() {
        // Fires when the scroll view reaches its bottom while moving down. Example: a 2000 px
        // content child in an 800 px view triggers once scrollY reaches 1200 and has grown since
        // the last event. The last child is measured each time, so the threshold moves as pages
        // are appended.
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {

                    // Requests the next page only when none is in flight and fewer sprints have
                    // been counted than the server reports.
                    if (!loadingPage && filter.getAvailable() < filter.getTotalSize()) {
                        loadingPage = true;
                        GetProjectSprintList(true);
                    }

                }
            }
        });
    }

    /**
     * The watcher only toggles the clear button and drops the adapter when the text becomes empty.
     * The typed text is not sent anywhere here.
     */
    private void SetUpSearch() {
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                String value = string.toString();
                if (value != null && value.length() > 0) {
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    holder.ibClear.setVisibility(View.GONE);
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }


                }
            }

        });
    }

    /**
     * Pending commit to the newly picked sprint in move mode. mSelected fills it, and
     * DeliverableActions sends it after the removal from the old sprint succeeds.
     */
    SprintDelivareablesPostDAO post_commit = null;

    /**
     * Sends one deliverable request, with action picking the ProjectAPI call: "commit" uses
     * AddDeliverablesToSprint, "done" CompleteDeliverable, "missed" CancelDeliverable, "delete"
     * RemoveDeliverablesFromSprint and "plan" ReopenDeliverable.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO post, String action) {
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            if (action.equals("commit")) {
                call = api.AddDeliverablesToSprint(post);
            } else if (action.equals("done")) {
                call = api.CompleteDeliverable(post);
            } else if (action.equals("missed")) {
                call = api.CancelDeliverable(post);
            } else if (action.equals("delete")) {
                call = api.RemoveDeliverablesFromSprint(post);
            } else if (action.equals("plan")) {
                call = api.ReopenDeliverable(post);
            }


            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // When both are set, this response ends the removal step of a move. commit
                        // is cleared before chaining so that the commit request's own response
                        // takes the else branch and notifies the caller.
                        if (commit != null && post_commit != null) {
                            commit = null;
                            DeliverableActions(post_commit, "commit");
                        } else {
                            if (mHandler != null) {
                                Message msg = new Message();
                                // With SMOOTH_DONE on, a commit hands its request body back to the
                                // caller with its action set to "commit". Every other case sends
                                // the string "reload".
                                if (ProjectConstants.SMOOTH_DONE && action.equals("commit")) {
                                    post.setAction("commit");
                                    msg.obj = post;
                                } else {
                                    msg.obj = "reload";
                                }

                                mHandler.sendMessage(msg);
                                // The sheet closes only after the handler is notified. With no
                                // handler it stays open.
                                ProjectSprintSlectionAndActionsFragmentBottomSheet.this.dismiss();
                            }
                        }

                    } else {
                        // A server error passes the error body to ErrorHandling and leaves the
                        // sheet open with the loader hidden.
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A network failure only hides the loader; the sheet stays open and no message
                    // is sent.
                    StopLoader();

                }
            });
        } catch (Exception e) {
            StopLoader();

        }
    }

    /**
     * Entry point for moving one deliverable between sprints. Storing commit turns on move mode,
     * and then the project's sprints are loaded for selection. commit must be non-null, since its
     * project id is read when the filter is first set up.
     */
    public void SetHandlerForRemoveAndSelectionSprint(Handler handler, DeliverableActionDAO commit) {
        this.mHandler = handler;
        this.commit = commit;
        if (this.filter == null) {
            this.filter = ProjectApplication.getInstance().GetProjectSprintPost();
            if (this.filter != null) {
                this.filter.setProjectId(this.commit.getProjectId());
                this.filter.getFilterObject().getSprintStatus().clear();
                this.filter.setFilterApplied(true);
            }
        }

        this.GetProjectSprintList(false);


    }

    /**
     * Called by the adapter when a sprint is picked. In move mode it builds two bodies, each
     * holding only the deliverable's id: post_commit for the picked sprint, and a removal body for
     * commit's current sprint.
     */
    @Override
    public void mSelected(ProjectsSprintDAO dao, String action) {
        if (dao != null) {
            if (commit != null) {
                post_commit = new SprintDelivareablesPostDAO();
                post_commit.setSprintId(dao.getSprintId());
                List<Integer> mDeliverableIds = new ArrayList<>();
                mDeliverableIds.add(commit.getDeliverable().getDeliverableId());
                post_commit.setDeliverableIds(mDeliverableIds);
                SprintDelivareablesPostDAO post = new SprintDelivareablesPostDAO();
                post.setSprintId(commit.getSprint().getSprintId());
                List<Integer> mDeliverableIds_Pre = new ArrayList<>();
                mDeliverableIds_Pre.add(commit.getDeliverable().getDeliverableId());
                post.setDeliverableIds(mDeliverableIds_Pre);
                /**
                 * Remove from the current sprint first; the commit to the
                 * selected sprint follows once the removal succeeds.
                 */

                DeliverableActions(post, "delete");
            } else {
                SprintDelivareablesPostDAO post = new SprintDelivareablesPostDAO();
                // Outside move mode only "commit" is handled; it sends every held deliverable id
                // with the picked sprint id in one request, and other actions do nothing.
                if (action.equals("commit")) {
                    post.setSprintId(dao.getSprintId());
                    List<Integer> mDeliverableIds = new ArrayList<>();
                    if (this.mDeliberable != null && this.mDeliberable.size() > 0) {
                        for (MyDeliverablesDAO deliverablesDAO : this.mDeliberable) {
                            mDeliverableIds.add(deliverablesDAO.getDeliverableId());
                        }
                    }
                    post.setDeliverableIds(mDeliverableIds);
                    DeliverableActions(post, action);
                }

            }
        }
    }
}
