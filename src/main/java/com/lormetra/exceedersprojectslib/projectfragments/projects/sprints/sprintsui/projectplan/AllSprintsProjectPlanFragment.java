/*
 * Shows a project's sprints with their deliverables as a paged, searchable list and lets the user
 * act on single deliverables. The shared `filter` object carries paging and search state into
 * every list request. Each page that arrives is added to `project_actuals` and to the adapter, and
 * scrolling to the bottom of the nested scroll view asks for the next page. Menu actions from list
 * rows come back as messages on `mHandler`, which turns them into sprint API calls through
 * `DeliverableActions`. Filter changes made elsewhere arrive as EventBus events and restart paging
 * from page 0.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.projectplan.ProjectsGroupSprintProjectPlanAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ResponseSprintProjectPlanDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllSprintsProjectPlanFragment extends Fragment {
    /**
     * Host activity, captured in onCreateView before the ViewHolder is built, because the
     * ViewHolder reads resources from it.
     */
    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    ProjectsDAO mProject;
    ProjectSprintProjectPlanFilterPostDAO filter ;
    Retrofit retrofit = null;
    /**
     * In-flight paged list request. Search uses the separate `call_search`, so cancelling a search
     * never touches paging.
     */
    Call<ResponseSprintProjectPlanDAO> call = null;
    Call<ResponseSprintProjectPlanDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * Every sprint loaded so far, accumulated across pages. It is the source the adapter is
     * rebuilt from when the view type changes or a search is cleared. ResetFilter sets it back to
     * null.
     */
    List<ProjectsSprintDAO> project_actuals = null;
    private RecyclerView.LayoutManager mRequirementLayout;
    private ProjectsGroupSprintProjectPlanAdapter reqAdapter;
    private ProjectsGroupSprintProjectPlanAdapter reqSearchAdapter;
    boolean isSearching = false;
    /**
     * Set just before a background page request and cleared in StopLoader, so only one next-page
     * request runs at a time.
     */
    boolean isLoadingPage = false;
    private TextWatcher searchWatcher = null;
    /**
     * Mirrors `filter.getAvailable()` after each successful page, which is the number of sprints
     * loaded so far.
     */
    int project_actuals_totals = 0;
    Handler handler = null;
    public void setHandler(Handler handler){
        this.handler = handler;
    }
    /**
     * Toggled by the type-filter button and passed into every new adapter to choose its row layout
     * mode.
     */
    boolean isLargeView = false;
    /**
     * The Bundle starts empty. The caller must add the project under ProjectsDAO.BUNDLE_KEY before
     * onCreate runs, because onCreateView and ResetFilter call `mProject.getProjectId()`.
     */
    public static AllSprintsProjectPlanFragment newInstance() {
        AllSprintsProjectPlanFragment fragment = new AllSprintsProjectPlanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With an empty argument Bundle this reads null, since getArguments() is non-null but
            // holds no project.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
    Handler mHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // Must run before `new ViewHolder(...)`, which reads resources from `bContext`.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        }catch (Exception exx){

        }
        v_globale = inflater.inflate(R.layout.fragment_all_sprints_projectplan, container, false);
        holder = new ViewHolder(v_globale);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, and StartLoader's own progress bar shows
                // the reload instead. Refresh always starts over from page 0 with an empty search.
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetProjectRequirmentsList(false);
            }
        });
        // The filter comes from the application only on the first view creation. A view rebuilt
        // later keeps the filter the fragment already holds, including one replaced by an event.
        if(filter ==null){
            filter = ProjectApplication.getInstance().GetProjectPlanSprintPost();
            if(filter!=null) {
                filter.setProjectId(mProject.getProjectId());
            }
        }
        // The first page loads automatically only on Wi-Fi with a signed-in project user.
        // Otherwise the list stays empty until a refresh or a reload event.
        if ((ProjectsShared.getInstance().isWifiConnected(bContext)) && (ProjectApplication.getInstance().getProjectUser() != null)) {
            ResetFilter();
            GetProjectRequirmentsList(false);
        }
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Hidden, but still laid out and still wired to open the add-requirement screen.
        holder.add_sprint_btn.setVisibility(View.INVISIBLE);
        holder.add_sprint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddProjectRequirementActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                intent.putExtras(b);
                // Request code 2 identifies this launch when a result comes back.
                startActivityForResult(intent, 2);
            }
        });
        // Runs on the main thread. `inputMessage.obj` is cast in turn to String, MyDeliverablesDAO
        // and ProjectsSprintDAO, each inside its own try. A wrong type throws ClassCastException
        // and is swallowed, so only the block whose cast succeeds does any work.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try{
                    // String messages are accepted, but nothing is done with them.
                    String action = (String) inputMessage.obj;
                    if(action!=null && action.length()>0){
                    }
                }catch (Exception ex){

                }
                try{
                    // A row menu action; it only counts when `isFromMenu()` is true. The
                    // deliverable's sprint id was stamped onto it when its page loaded.
                    MyDeliverablesDAO sprint_ = (MyDeliverablesDAO) inputMessage.obj;
                    if (sprint_!=null &&sprint_.isFromMenu()) {

                        // cancel and delete send the single deliverable id, while remove below
                        // sends a one-item id list.
                        if (sprint_.getUserActions().equals("cancel")) {
                            SprintDelivareablesPostDAO post_ = new SprintDelivareablesPostDAO();
                            post_.setDeliverableId(sprint_.getDeliverableId());
                            post_.setSprintId(sprint_.getSprintId());
                            DeliverableActions(post_,sprint_.getUserActions(),sprint_);
                        } else if (sprint_.getUserActions().equals("delete")) {
                            SprintDelivareablesPostDAO post_ = new SprintDelivareablesPostDAO();
                            post_.setDeliverableId(sprint_.getDeliverableId());
                            post_.setSprintId(sprint_.getSprintId());
                            DeliverableActions(post_,sprint_.getUserActions(),sprint_);
                        } else if (sprint_.getUserActions().equals("remove")) {
                            // RemoveDeliverablesFromSprint takes a list. For deliverable 7 in
                            // sprint 3, the post is deliverableIds=[7], sprintId=3.
                            SprintDelivareablesPostDAO post_ = new SprintDelivareablesPostDAO();
                            List<Integer> delIds_ = new ArrayList<Integer>();
                            delIds_.add(sprint_.getDeliverableId());
                            post_.setDeliverableIds(delIds_);
                            post_.setSprintId(sprint_.getSprintId());
                            DeliverableActions(post_,sprint_.getUserActions(),sprint_);
                        } else if (sprint_.getUserActions().equals("commit_to_other_sprint")) {
                            // Stored so the sprint picked in the bottom sheet can later be matched
                            // with this deliverable. The sheet gets `mHandler` and a sprint built
                            // from the deliverable's current sprint id and name.
                            mDeliverable = sprint_;
                            ProjectsSprintDAO sprint = new ProjectsSprintDAO();
                            sprint.setSprintId(sprint_.getSprintId());
                            sprint.setTitle(sprint_.getSprintName());
                            ProjectSprintSlectionOnlyFragmentBottomSheet bottomSheetDialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                            bottomSheetDialog.SetHandler(mHandler,mProject,sprint);
                            bottomSheetDialog.show();
                        } else {
                            // Other actions, such as done, missed or new, go through with the
                            // single deliverable id. The action name selects the endpoint in
                            // DeliverableActions.
                            SprintDelivareablesPostDAO post_ = new SprintDelivareablesPostDAO();
                            post_.setDeliverableId(sprint_.getDeliverableId());
                            post_.setSprintId(sprint_.getSprintId());

                            DeliverableActions(post_,sprint_.getUserActions(),sprint_);

                        }
                    }
                }catch (Exception ex){

                }
                try{
                    // A sprint selection. If the cast fails, the field keeps its earlier value,
                    // and a null obj sets it to null. Nothing happens unless a deliverable was
                    // stored by commit_to_other_sprint.
                    selectedSprintToAddToSprint = (ProjectsSprintDAO) inputMessage.obj;
                    if(selectedSprintToAddToSprint!=null && mDeliverable!=null) {
                        // A missed deliverable either reopens in its own sprint or is committed
                        // directly to another one. No removal step is needed.
                        if (mDeliverable.getDeliverableStatus().equals("Missed")) {
                            // The same sprint was picked for a missed deliverable, so it is
                            // reopened there with the "plan" action and shown as Planned on
                            // success.
                            if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {
                                SprintDelivareablesPostDAO post = new SprintDelivareablesPostDAO();
                                List<Integer> delIds = new ArrayList<Integer>();
                                delIds.add(mDeliverable.getDeliverableId());
                                post.setDeliverableIds(delIds);
                                post.setSprintId(mDeliverable.getSprintId());
                                DeliverableActions(post, "plan",mDeliverable);
                            } else {
                                // A different sprint was picked for a missed deliverable, so it is
                                // added straight to the chosen sprint.
                                SprintDelivareablesPostDAO post_to_add = new SprintDelivareablesPostDAO();
                                post_to_add.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                List<Integer> delIds_to_add = new ArrayList<Integer>();
                                delIds_to_add.add(mDeliverable.getDeliverableId());
                                post_to_add.setDeliverableIds(delIds_to_add);
                                DeliverableActions(post_to_add, "commit",mDeliverable);
                            }
                        } else {
                            // A deliverable that is not missed and whose own sprint was picked
                            // needs no call.
                            if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {

                            } else {

                                SprintDelivareablesPostDAO post = new SprintDelivareablesPostDAO();
                                List<Integer> delIds = new ArrayList<Integer>();
                                delIds.add(mDeliverable.getDeliverableId());
                                post.setDeliverableIds(delIds);
                                post.setSprintId(mDeliverable.getSprintId());
                                // Only the removal from the current sprint is sent here. On
                                // success DeliverableActions reads `selectedSprintToAddToSprint`
                                // and then commits to the new sprint.
                                DeliverableActions(post,"commit_to_another_sprint",mDeliverable);
                            }
                        }
                    }
                }catch (Exception ex){

                }

            }
        };
        holder.ibTypeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Flips between the two row layouts.
                    if (isLargeView) {
                        isLargeView = false;
                    } else {
                        isLargeView = true;
                    }
                    if (reqAdapter != null) {
                        // Dropping the adapter makes initAdapter build a new one with the new
                        // `isLargeView`, instead of appending to the old one.
                        reqAdapter = null;
                    }
                    if(isLargeView){
                        holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                    }else{
                        holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                    }
                    // Rebuilt from every page loaded so far, not just the last one. If nothing is
                    // loaded yet, the no-record card is shown.
                    initAdapter(project_actuals, project_actuals_totals,mHandler);

                }catch (Exception ex){}
            }
        });
        return v_globale;
    }
    /**
     * Expects `filter` and `mProject` to be set. After this call the next list request asks for
     * page 0, 20 sprints, no search text, and counts loaded sprints from zero.
     */
    public void ResetFilter(){
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setPageSize(20);
        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        // The list is cleared before being nulled, so any adapter built on this same list instance
        // sees it empty as well.
        if(project_actuals!=null){
            project_actuals.clear();
            project_actuals=null;
        }
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }
    /**
     * Only applies while the fragment is attached. The theme id is also stored globally, so later
     * screens read the same value.
     */
    public void SetTheme(int themId){
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themId, true);
            ProjectConstants.ThemeId = themId;

        }
    }
    /**
     * Also reveals the filter bar, which UnSuccessContact leaves as it is.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        holder.filter_action_section.setVisibility(View.VISIBLE);
    }
    /**
     * The filter bar is not hidden, so the user can still change filters after an empty result.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);

    }
    /**
     * Looks up and wires the layout's views. It calls getActivity() and uses `bContext`, so it
     * must be built while the fragment is attached and after `bContext` is set.
     */
    class ViewHolder {
        EditText etSearch;
        ImageButton ibTypeFilter;
        ProgressBar search_loader ;
        RecyclerView project_list;
        SwipeRefreshLayout swipeRefreshLayout;
        CardView no_record;
        LinearLayout results_box, progressbar, filter_action_section,search_bar;
        Button add_sprint_btn;
        FloatingActionButton addRequirement;
        NestedScrollView project_nested;
        ImageButton ibFilter, ibClear;
        ImageView ivFilterActiveIndicator,ivTypeFilterActiveIndicator;
        public ViewHolder(View view) {
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);
            search_bar = view.findViewById(R.id.search_bar);
            addRequirement = view.findViewById(R.id.addRequirement);
            add_sprint_btn = view.findViewById(R.id.add_sprint_btn);
            search_loader = view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = view.findViewById(R.id.project_nested);
            ibFilter = view.findViewById(R.id.ibFilter);
            // Opens the filter screen with the current paging filter. Results come back through
            // the EventBus event handled in onOpenProjectFilterApplied, not as an activity result.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =  new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(ProjectSprintProjectPlanFilterPostDAO.BUNDLE_KEY,filter);
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);
            // Needs `bContext` already assigned, or this line throws.
            ibTypeFilter.setBackground(bContext.getResources().getDrawable(R.drawable.ic_grid_view_));
            ibTypeFilter.setTag(false);
            ibClear = view.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Abandons any pending search, then shows the full accumulated list again in a
                    // new adapter.
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    isSearching = false;
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    initAdapter(project_actuals, project_actuals_totals,mHandler);
                    // Setting empty text also fires the search watcher's empty-text branch, which
                    // rebuilds the list from `project_actuals` once more.
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
            });
            progressbar = view.findViewById(R.id.progressbar);
            filter_action_section = view.findViewById(R.id.filter_action_section);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // Kept in a field so the scroll listener and the search watcher can hide the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // The RecyclerView sits inside a NestedScrollView, and paging follows that outer
            // view's scroll in AddScroller rather than this list's own.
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
                    // Any scroll-state change hides the soft keyboard.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }
    /**
     * Always restarts paging: ResetFilter sets page 0, then a foreground load runs, and page_num
     * does not change the request.
     */
    public void SetFilter(int page_num) {
        ResetFilter();
        GetProjectRequirmentsList(false);
    }
    /**
     * Fetches the page described by `filter`. A foreground load (false) shows the full loader and
     * can show the no-record card. A background load (true) is the next-page request from
     * scrolling; it only shows the small loader and leaves the current list alone on failure.
     */
    public void GetProjectRequirmentsList(boolean isInBackground) {
        if (!isInBackground) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }
        try {
            // A new Retrofit service is created for each request.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            call = service.GetAllSprintsWithDeliverables(filter);
            call.enqueue(new Callback<ResponseSprintProjectPlanDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintProjectPlanDAO> call, Response<ResponseSprintProjectPlanDAO> response) {
                    // Runs first for every response, which also clears `isLoadingPage` so the next
                    // page can be requested.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult()!=null  && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            // Paging bookkeeping. With a page size of 20 and a record count of 45,
                            // three pages give available 20, 40 and then 45, after which
                            // AddScroller stops asking.
                            filter.setPageNum(filter.getPageNum() + 1);
                            int numberrecords = response.body().getResult().size();
                            filter.setAvailable(filter.getAvailable() + numberrecords);
                            project_actuals_totals = filter.getAvailable();
                            // The server's record count sets the upper bound that AddScroller
                            // compares `available` against.
                            filter.setTotalSize(response.body().getRecordCount());
                            Handler legend_handler = handler;

                            if (response.body().getResult().size() > 0) {
                                // Each deliverable gets its sprint's id and group title, so a row
                                // action later knows which sprint to send to the API.
                                for(ProjectsSprintDAO sprint: response.body().getResult()){
                                    if(sprint.getDeliverables()!=null && sprint.getDeliverables().size()>0){
                                        for(MyDeliverablesDAO del: sprint.getDeliverables()){
                                            del.setSprintId(sprint.getSprintId());
                                            del.setSprintName(sprint.getSprintGroupTitle());
                                        }
                                    }
                                    if(sprint!=null) {
                                        // Sprints start expanded.
                                        sprint.setExpanded(true);
                                    }
                                }
                                if(project_actuals==null) {
                                    project_actuals = new ArrayList<ProjectsSprintDAO>();
                                }
                                // Appended to the full list so a later rebuild shows every page.
                                project_actuals.addAll(response.body().getResult());
                            }
                            // The scroll listener is reinstalled after each page that returns
                            // results.
                            AddScroller();
                            // Only the new page is passed. initAdapter builds a new adapter from
                            // it when none exists, or appends it to the existing one.
                            initAdapter(response.body().getResult(), filter.getAvailable(),mHandler);
                            SuccessContact();
                        } else {
                            // An empty page during a background load leaves what is already shown.
                            if (!isInBackground) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!isInBackground) {
                            UnSuccessContact();
                        }
                    }

                }
                @Override
                public void onFailure(Call<ResponseSprintProjectPlanDAO> call, Throwable t) {
                    // A network failure is treated like an empty response.
                    StopLoader();
                    if (!isInBackground) {
                        UnSuccessContact();
                    }

                }
            });
        } catch (Exception ex) {
            StopLoader();
            if (!isInBackground) {
                UnSuccessContact();
            }
        }

    }
    /**
     * Runs a search with its own filter built from application state, independent of paging. The
     * result is shown in `reqSearchAdapter`, while `reqAdapter` and `project_actuals` stay
     * untouched for when the search is cleared.
     */
    public void GetProjectSearchList(String search_term) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // A fresh filter per search, so setting the search text here does not change the
            // paging `filter`.
            ProjectSprintProjectPlanFilterPostDAO search_filter = ProjectApplication.getInstance().GetProjectPlanSprintPost();
            search_filter.setSearch(search_term);
            search_filter.setProjectId(mProject.getProjectId());
            call_search = service.GetAllSprintsWithDeliverables(search_filter);
            call_search.enqueue(new Callback<ResponseSprintProjectPlanDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintProjectPlanDAO> call, Response<ResponseSprintProjectPlanDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null  && response.body().getResult()!=null && response.body().getResult() != null) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                for(ProjectsSprintDAO sprint: response.body().getResult()){
                                    if(sprint!=null) {
                                        sprint.setExpanded(true);
                                    }
                                }
                                // Results go into a separate adapter carrying the search term,
                                // with the same handler and view mode.
                                reqSearchAdapter = new ProjectsGroupSprintProjectPlanAdapter(response.body().getResult(), bContext, search_term,mProject,mHandler,isLargeView);
                                holder.project_list.setAdapter(reqSearchAdapter);
                                reqSearchAdapter.notifyDataSetChanged();
                                SuccessContact();
                                Handler legend_handler = handler;
                            } else {
                                // A successful response with no sprints shows the no-record card.
                                // A failed response changes nothing apart from hiding the loader.
                                UnSuccessContact();
                            }
                        }
                    } else {

                    }

                }

                @Override
                public void onFailure(Call<ResponseSprintProjectPlanDAO> call, Throwable t) {
                    // On failure only the small loader is hidden, and the previous results stay on
                    // screen.
                    holder.search_loader.setVisibility(View.GONE);

                }
            });
        } catch (Exception ex) {
            // Setup errors clear both loaders and show the no-record card.
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);

        }

    }
    /**
     * Loads the next page when the outer scroll view reaches its bottom while scrolling down.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the child's height minus the
                    // view's height. For a 3000 px child in a 1200 px view, that is from 1800 px,
                    // and only while scrolling down.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        // Skips the request while another page is loading or when everything has
                        // been loaded.
                        if (!isLoadingPage && filter.getAvailable() < filter.getTotalSize()) {
                            isLoadingPage = true;
                            GetProjectRequirmentsList(true);
                        }
                    }
                }
            }
        });
    }
    /**
     * Appends to the current adapter when one exists, or else builds a new adapter from `result`.
     * Callers set `reqAdapter` to null beforehand when they want a full rebuild from
     * `project_actuals`.
     */
    private void initAdapter(List<ProjectsSprintDAO> result, int total_records,Handler handler) {
        if (reqAdapter != null) {
            // Append path; an empty or null `result` simply goes to AddAll.
            reqAdapter.AddAll(result);
            SuccessContact();
            int current_total = reqAdapter.getItemCount();
        } else {
            if (result != null && result.size() > 0) {
                // Each new adapter receives the current `isLargeView` and the handler that row
                // actions report to.
                reqAdapter = new ProjectsGroupSprintProjectPlanAdapter(result, bContext, "",mProject,handler,isLargeView);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // A new adapter replaces the search listener each time it is built.
                SetUpSearch();
                SuccessContact();
            } else {
                UnSuccessContact();
            }
        }
    }
    /**
     * Hides the results box behind the main progress bar during a foreground load.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }
    public void StopLoader() {
        // Every load path ends here, whether it succeeds, fails or throws during setup, so the
        // next-page guard is always released.
        isLoadingPage = false;
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }
    /**
     * Attaches the search watcher to the search field, removing the previous one first so each
     * keystroke runs only one watcher.
     */
    private void SetUpSearch() {
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence searchKey, int i, int i1, int i2) {
                String search_term = searchKey.toString();
                // Each non-empty change cancels the search still pending and starts a new one, so
                // only the latest text has a request in flight.
                if (search_term != null && search_term.length() > 0) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    GetProjectSearchList(search_term);
                    holder.ibClear.setVisibility(View.VISIBLE);
                    isSearching = true;
                } else {
                    // Empty text ends search mode. It hides the keyboard and clear button, cancels
                    // any pending search, and rebuilds the full list from `project_actuals`.
                    isSearching = false;
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    initAdapter(project_actuals, project_actuals_totals,mHandler);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }
    /**
     * EventBus delivery while registered between onStart and onDestroy. Nothing happens off Wi-Fi.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            boolean isReload = false;
            // A reload request restarts paging with the current filter.
            if (message.isReloadProjectplan()) {
                isReload = true;
                ResetFilter();
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
            }
            if(message.getProject_plan_filter()!=null) {
                // The received filter replaces the fragment's own. Its user-filter flag drives the
                // filter indicator.
                filter = message.getProject_plan_filter();
                if(filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                }else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                // ResetFilter keeps the user's criteria in the new filter but resets page, count,
                // page size and search text, and resets the project id to this fragment's project.
                ResetFilter();
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                filter.setPageNum(0);
                isReload =true;


            }
            if(isReload) {
                GetProjectRequirmentsList(false);
            }
        }
    }
    /**
     * Paired with the registration in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The deliverable chosen for commit_to_other_sprint, waiting for the user to pick a sprint.
     */
    MyDeliverablesDAO mDeliverable = null;
    /**
     * The sprint picked in the bottom sheet. DeliverableActions reads it when chaining a move into
     * a commit.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint = null;

    /**
     * The isRegistered check prevents a second registration when onStart runs again without an
     * onDestroy in between.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Register as a subscriber
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Sends one deliverable action. The action string selects the API endpoint, and on success the
     * row's status in `reqAdapter` is updated.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO post_,String action,MyDeliverablesDAO mSprint) {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call_commit = null;
            // "remove" and "commit_to_another_sprint" use the same removal endpoint; they differ
            // only in what happens after success.
            if(action.equals("new")){
                call_commit = service.BackToNew(post_);
            }
            else if(action.equals("commit")){
                call_commit = service.AddDeliverablesToSprint(post_);
            }else if(action.equals("done")){
                call_commit = service.CompleteDeliverable(post_);
            }else if(action.equals("missed")){
                call_commit = service.CancelDeliverable(post_);
            }else if(action.equals("remove")){
                call_commit = service.RemoveDeliverablesFromSprint(post_);
            }else if(action.equals("cancel")){
                call_commit = service.CancelDeliverableNew(post_);
            }else if(action.equals("delete")){
                call_commit = service.DeleteDeliverable(post_);
            }else if(action.equals("commit_to_another_sprint")){
                call_commit = service.RemoveDeliverablesFromSprint(post_);
            }else if(action.equals("plan")){
                call_commit = service.ReopenDeliverable(post_);
            }

            call_commit.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        // A move is done in two steps: the removal has succeeded, so the
                        // deliverable is now committed to the picked sprint.
                        if(action.equals("commit_to_another_sprint")) {
                            SprintDelivareablesPostDAO post_ = new SprintDelivareablesPostDAO();
                            post_.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            List<Integer> delIds = new ArrayList<Integer>();
                            delIds.add(mSprint.getDeliverableId());
                            post_.setDeliverableIds(delIds);
                            if (reqAdapter != null) {
                                // The row is shown as Deleted from its old sprint before the
                                // commit call is sent.
                                mSprint.setDeliverableStatus("Deleted");
                                reqAdapter.SetStatus(mSprint);
                            }
                            // The second step runs as an ordinary "commit", so it does not chain
                            // again.
                            DeliverableActions(post_,"commit",mSprint);
                        }else {
                            if (response != null && response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                            // Only done, missed, delete and plan change the stored status. Other
                            // actions pass the deliverable to SetStatus unchanged.
                            if (reqAdapter != null) {
                                if (action.equals("done")) {
                                    mSprint.setDeliverableStatus("Done");
                                } else if (action.equals("missed")) {
                                    mSprint.setDeliverableStatus("Missed");
                                } else if (action.equals("delete")) {
                                    mSprint.setDeliverableStatus("Deleted");
                                } else if (action.equals("plan")) {
                                    mSprint.setDeliverableStatus("Planned");
                                }
                                reqAdapter.SetStatus(mSprint);
                            }
                        }
                    } else {
                        // Server error bodies are passed to ErrorHandling, and the row is left as
                        // it was.
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
                        }
                    }
                }

                // A network failure leaves the row as it was and shows nothing.
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }
}
