/*
 * Shows a server-backed, paged list of projects that can be searched and filtered, and reloads it
 * when the filter changes. onCreateView builds the ViewHolder, picks up the shared filter object,
 * resets it and calls GetProjectList. Each successful page advances the filter's paging counters,
 * posts the totals to an optional Handler, adds the records to project_actuals and feeds them to
 * initAdapter. A NestedScrollView listener then requests the next page near the bottom. Typing in
 * the search box swaps in a separate search adapter, clearing it rebuilds the list from
 * project_actuals, and an EventBus subscription replaces the filter and reloads from page zero.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllInOneProjectFragmentBeforeremovingopentab extends Fragment{

    /**
     * Created in the ViewHolder constructor and attached to the project RecyclerView there.
     */
    private RecyclerView.LayoutManager mProjectsLayout;
    View v_globale = null;
    Retrofit retrofit = null;
    /**
     * Request for the current page of the list; replaced on every GetProjectList call.
     */
    Call<ProjectListResultDAO> call = null;
    /**
     * Kept so that a newer keystroke or the clear button can cancel an in-flight search before
     * another starts.
     */
    Call<ProjectListResultDAO> call_search = null;
    ViewHolder holder;
    /**
     * Set in onCreateView and used as the context for Retrofit, the wifi check and both adapters;
     * SetTheme does nothing while it is null.
     */
    Activity bContext;
    InputMethodManager imm = null;
    //Project List Variables
    private ProjectsAdapter projectAdapter, projectSearchAdapter;
    /**
     * Paging and search state sent with every list request; GetProjectList changes pageNum,
     * available and totalSize, and an EventBus message can replace the whole object.
     */
    ProjectFilterPostDAO filter;
    /**
     * Records from every page loaded so far, kept so the full list can be restored after a search;
     * null until a page with records arrives and again after ResetFilter.
     */
    List<ProjectsDAO> project_actuals = null;
    /**
     * Number of loaded records as of the last page, restored together with project_actuals when a
     * search is cleared.
     */
    int project_actuals_totals = 0;
    /**
     * Set while a list request is in flight so the scroll listener does not start a second page
     * request.
     */
    boolean is_loading = false;
    TextWatcher searchWatcher = null;

    /**
     * Selects both the endpoint and the totals field used: 0 all, 1 open, 2 overdue, 3 unhealthy,
     * matching the service methods called in GetProjectList.
     */
    private int current_showing =0;

    /**
     * If set, receives a Message whose obj is the totals object after each successful list page
     * and each non-empty search result.
     */
    Handler handler = null;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AllInOneProjectFragmentBeforeremovingopentab() {
        // Required empty public constructor
    }

    public static AllInOneProjectFragmentBeforeremovingopentab newInstance() {
        AllInOneProjectFragmentBeforeremovingopentab fragment = new AllInOneProjectFragmentBeforeremovingopentab();
        // An empty Bundle is attached so getArguments returns a non-null value.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_in_one_projects_main_home_before_remoivng_open, container, false);
        // The ViewHolder constructor finds the views and wires the filter, clear and scroll
        // listeners, so it must run before any holder field is used.
        holder = new ViewHolder(v_globale);

        // Only a positive stored theme id is reapplied; zero leaves the activity theme unchanged.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is hidden at once because GetProjectList(false) shows
                        // the full-screen loader instead.
                        holder.swipeRefreshLayout.setRefreshing(false);
                        ResetFilter();
                        GetProjectList(false);
                    }
                }
        );

        // The field survives view recreation, so the shared filter is fetched from the application
        // only the first time; later views keep the last filter, including one delivered by
        // EventBus.
        if(filter==null) {
            filter = ProjectApplication.getInstance().GetProjectPost();
            if (filter!=null) {
                filter.setFilterApplied(true);
            }
        }

        // The first load needs both wifi and a logged-in user; otherwise the view is returned with
        // no request made.
        if(ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser()!=null) {
            ResetFilter();
            GetProjectList(false);
        }

        return v_globale;
    }

    /**
     * Rewinds to the first page of 30 with an empty search, and drops the cached records and
     * adapter so the next initAdapter creates a new adapter instead of appending. Calls filter
     * setters directly, so filter must already be set.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        filter.setPageSize(30);
        filter.setSearch("");

        // The list is emptied before the reference is dropped, so any other holder of the same
        // list instance also sees it empty.
        if(project_actuals!=null){
            project_actuals.clear();
            project_actuals = null;
        }

        if(projectAdapter!=null){
            projectAdapter = null;
        }

    }

    /**
     * Applies the style to the activity's theme and stores the id in ProjectConstants so the next
     * onCreateView applies it again; nothing happens while the fragment is not attached.
     */
    public void SetTheme(int ThemeId){
        if(bContext!=null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Results panel and no-record panel are shown one at a time; these two methods are the only
     * place both are switched together.
     */
    private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Switches the category, then reloads from page zero with the full-screen loader.
     */
    public void SetFilter(int current_showing){
        this.current_showing = current_showing;
        ResetFilter();
        GetProjectList(false);
    }

    /**
     * is_silent is true only for scroll-triggered paging, which skips StartLoader because it would
     * hide the results already on screen.
     */
    public void GetProjectList(boolean is_silent){

        if(!is_silent)
            StartLoader();

        try {
            // Set before the request so the scroll listener waits; every callback path and the
            // catch block set it back to false.
            is_loading = true;

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create( ProjectAPI.class);

            if(current_showing==0)
                call = service.GetAllProjects(filter);
            else if(current_showing==1)
                call = service.GetOpenProjects(filter);
            else if(current_showing==2)
                call = service.GetAllOverdueProjects(filter);
            else if(current_showing==3)
                call = service.GetAllUnhealthyProjects(filter);

            call.enqueue(new Callback<ProjectListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectListResultDAO> call, Response<ProjectListResultDAO> response) {

                    // Runs for every response, successful or not, so the loader never stays up
                    // after a reply.
                    StopLoader();
                    is_loading = false;

                    if (response.isSuccessful()) {

                        if (response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body()!=null && response.body().getResult()!=null && response.body().getResult().getRecords() != null) {

                            // Paging example: the first reply with 30 records gives pageNum 1 and
                            // available 30, the next with 30 gives pageNum 2 and available 60;
                            // paging stops once available reaches totalSize.
                            filter.setPageNum(filter.getPageNum()+1);

                            int amount_loaded = response.body().getResult().getRecords().size();
                            filter.setAvailable(filter.getAvailable() + amount_loaded);

                            project_actuals_totals = filter.getAvailable();

                            // The total is taken from the totals field that matches the category
                            // just requested, so the scroll limit fits that category.
                            if(current_showing==0){
                                filter.setTotalSize(response.body().getResult().getTotals().getTotalProjects());
                            }
                            else if(current_showing==1){
                                filter.setTotalSize(response.body().getResult().getTotals().getTotalOpenProjects());
                            }
                            else if(current_showing==2){
                                filter.setTotalSize(response.body().getResult().getTotals().getTotalOverdueProjects());
                            }
                            else if(current_showing==3){
                                filter.setTotalSize(response.body().getResult().getTotals().getTotalUnHealthyProjects());
                            }

                            if(handler!=null){
                                Message msg = new Message();
                                msg.obj = response.body().getResult().getTotals();
                                handler.sendMessage(msg);
                            }

                            // An empty page does not create the cache list, so project_actuals can
                            // stay null after a load with no records.
                            if(response.body().getResult().getRecords().size()>0){
                                if(project_actuals==null)
                                    project_actuals = new ArrayList<>();
                                project_actuals.addAll(response.body().getResult().getRecords());
                            }


                            // Only this page's records are passed: initAdapter appends them to an
                            // existing adapter, or builds a new adapter from them on the first
                            // page.
                            initAdapter(response.body().getResult().getRecords(),filter.getAvailable());
                            // Called after every page; setOnScrollChangeListener replaces the
                            // earlier listener, so only one is active.
                            AddScroller();

                        }
                        else{
                            UnSuccessContact();
                        }
                    }
                    else{
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> call, Throwable t) {
                    StopLoader();
                    is_loading = false;
                    UnSuccessContact();
                }
            });

        } catch (Exception e) {
            StopLoader();
            is_loading = false;
            UnSuccessContact();
        }

    }

    /**
     * Uses a filter object fetched from the application with the query set, always calls the
     * all-projects endpoint, and shows the results through projectSearchAdapter without touching
     * the paging filter or project_actuals.
     */
    public void GetProjectSearchList(String query){

        holder.search_loader.setVisibility(View.VISIBLE);

        try{

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create( ProjectAPI.class);

            ProjectFilterPostDAO project_search_filter = ProjectApplication.getInstance().GetProjectPost();
            project_search_filter.setSearch(query);

            call_search = service.GetAllProjects(project_search_filter);
            // Query captured for the callback and handed to the search adapter.
            String search_local = query;

            call_search.enqueue(new Callback<ProjectListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectListResultDAO> call, Response<ProjectListResultDAO> response) {

                    holder.search_loader.setVisibility(View.GONE);

                    if (response.isSuccessful()) {

                        if (response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body()!=null && response.body().getResult()!=null && response.body().getResult().getRecords() != null) {

                            if(response.body().getResult().getRecords().size()>0) {
                                // A new adapter per reply replaces the list's adapter, while
                                // projectAdapter is kept so the full list can be restored later.
                                projectSearchAdapter = new ProjectsAdapter(response.body().getResult().getRecords(), bContext, search_local, false, current_showing,"",null,null);
                                holder.project_list.setAdapter(projectSearchAdapter);
                                projectSearchAdapter.notifyDataSetChanged();
                                SuccessContact();

                                if(handler!=null){
                                    Message msg = new Message();
                                    msg.obj = response.body().getResult().getTotals();
                                    handler.sendMessage(msg);
                                }

                                // Count label: 1 record gives "1 Project Serached", 2 records give
                                // "2 Projects Serached".
                                String total_projects = response.body().getResult().getRecords().size() > 1 ? "Projects Serached" : "Project Serached";
                                holder.total_projects.setText(response.body().getResult().getRecords().size() + " " + total_projects);
                            }
                            else{
                                // An empty result shows a zero count and the no-record panel.
                                holder.total_projects.setText("0 Project Serached");
                                UnSuccessContact();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> call, Throwable t) {
                    // Also reached when the watcher or clear button cancels this call; only the
                    // search spinner is hidden.
                    holder.search_loader.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    private void AddScroller(){
        // Fires when scrolling down reaches the bottom, i.e. y >= content height - viewport
        // height; with content 2000 and viewport 800 it triggers at y >= 1200.
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                if ((y >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) &&
                        y > oldY) {
                    // No request while one is loading or once every record counted by totalSize
                    // has been loaded.
                    if (!is_loading && filter.getAvailable() < filter.getTotalSize()) {
                        GetProjectList(true);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the project_actuals field. With an adapter present it appends and
     * labels with total; without one it builds a new adapter and labels with the list size.
     */
    private void initAdapter(List<ProjectsDAO> project_actuals, int total) {

        if (projectAdapter != null) {
            projectAdapter.AddAll(project_actuals);
            SuccessContact();
            // The plural word follows the adapter's item count while the number shown is total.
            String total_projects = projectAdapter.getItemCount() > 1 ? "Projects" : "Project";
            holder.total_projects.setText(total + " " + total_projects);
        } else {

            if (project_actuals != null && project_actuals.size() > 0) {
                projectAdapter = new ProjectsAdapter(project_actuals, bContext, "", false, current_showing,"",null,null);
                holder.project_list.setAdapter(projectAdapter);
                projectAdapter.notifyDataSetChanged();
                SuccessContact();

                String total_projects = project_actuals.size() > 1 ? "Projects" : "Project";
                holder.total_projects.setText(project_actuals.size() + " " + total_projects);
                // Search is enabled only once a non-empty list exists; SetUpSearch then installs
                // the text watcher.
                holder.etSearch.setEnabled(true);
                holder.etSearch.setFocusable(true);
                SetUpSearch();
                SuccessContact();
            } else {
                // With no records the search box is disabled and the no-record panel is shown.
                holder.total_projects.setText("0 Project");
                holder.etSearch.setEnabled(false);
                holder.etSearch.setFocusable(false);
                UnSuccessContact();
            }
        }
    }

    /**
     * Hides the results panel as well; SuccessContact or UnSuccessContact decides what is visible
     * again.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    private void SetUpSearch() {

        // SetUpSearch runs each time initAdapter builds a new adapter, so the previous watcher is
        // removed to keep just one attached.
        if (searchWatcher != null)
            holder.etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Every non-empty change cancels the pending search and starts a new one, so a
                // reply for an older query cannot replace a newer one.
                String query =arg0.toString();

                if (query !=null && query.length()>0) {

                    if(call_search!=null)
                        call_search.cancel();

                    GetProjectSearchList(query);

                    holder.ibClear.setVisibility(View.VISIBLE);
                }
                else {
                    holder.ibClear.setVisibility(View.GONE);
                    if(call_search!=null)
                            call_search.cancel();
                    // Dropping the adapter makes initAdapter rebuild the full list from the cached
                    // records instead of appending them to the search adapter.
                    if(projectAdapter!=null){
                        projectAdapter = null;
                    }
                    initAdapter(project_actuals,project_actuals_totals);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        };
        holder.etSearch.addTextChangedListener(searchWatcher);

    }

    // This method will be called when a EventMessage is posted
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message){
        // Messages without a filter are ignored.
        if(message.getFilterApplied()!=null) {

            // The filter from the filters screen replaces the current one; ResetFilter below then
            // resets its paging and search fields before the reload.
            filter = message.getFilterApplied();

            if(filter.isUserFilterApplied())
                holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
            else
                holder.ivFilterActiveIndicator.setVisibility(View.GONE);

            if(ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser()!=null) {
                ResetFilter();
                GetProjectList(false);
            }
        }
    }

    /**
     * Inner class, so its listeners read and change the fragment's fields (filter, imm,
     * call_search, projectAdapter) directly.
     */
    class ViewHolder {

        NestedScrollView project_nested;
        EditText etSearch;
        ImageButton ibFilter,ibClear;
        ImageView ivFilterActiveIndicator;
        TextView total_projects;

        LinearLayout progressbar;
        ProgressBar search_loader;
        SwipeRefreshLayout swipeRefreshLayout;

        //Project List
        LinearLayout results_box,no_record;
        RecyclerView project_list;

        public ViewHolder(View v) {

            search_loader = (ProgressBar) v.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator= (ImageView) v.findViewById(R.id.ivFilterActiveIndicator);
            project_nested= (NestedScrollView) v.findViewById(R.id.project_nested);
            ibFilter= (ImageButton) v.findViewById(R.id.ibFilter);
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle args = new Bundle();
                    // The current filter goes to the filters screen; the changed filter comes back
                    // as an EventBus message handled by onOpenProjectFilterApplied.
                    args.putSerializable(ProjectFilterPostDAO.BUNDLE_KEY, filter);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });
            ibClear= (ImageButton) v.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(call_search!=null)
                        call_search.cancel();
                    if(projectAdapter!=null){
                        projectAdapter = null;
                    }
                    // Restores the full list before clearing the text; setText("") then also runs
                    // the watcher's empty-text branch, which cancels and rebuilds once more.
                    initAdapter(project_actuals,project_actuals_totals);
                    etSearch.setText("");
                    if(view!=null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            progressbar= (LinearLayout) v.findViewById(R.id.progressbar);
            etSearch= (EditText) v.findViewById(R.id.etSearch);
            total_projects= (TextView) v.findViewById(R.id.total_projects);
            swipeRefreshLayout= (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
            // Assigned here and used by the clear button and the scroll listener to hide the
            // keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            //Project List results
            results_box= (LinearLayout) v.findViewById(R.id.results_box);
            no_record= (LinearLayout) v.findViewById(R.id.no_record);

            project_list = (RecyclerView) v.findViewById(R.id.project_list);
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard for the fragment's view.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is undone only here while it is made in onStart, so filter changes posted
        // while the fragment is stopped are still received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, and EventBus throws when a subscriber
        // registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
    }

}
