/*
 * Shows a paged, searchable list of projects, or of project groups when the filter's view-group
 * type is anything other than "Default", inside a swipe-to-refresh screen. One
 * ProjectFilterPostDAO field holds the request state. ResetFilter rewinds it, GetProjectList posts
 * it through Retrofit, and each successful page moves its page number and loaded count forward so
 * that AddScroller can ask for the next page until the server total is reached. Each keystroke in
 * the search box starts a separate search call and shows a search adapter; clearing the box
 * rebuilds the list from the rows kept in project_actuals or project_group_actuals. Filter changes
 * arrive through EventBus or as messages on mHandler, and each change resets the filter and
 * reloads.
 */
package com.lormetra.exceedersprojectslib.projectfragments;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectGroupsFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsGroupsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseGroupsResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ExtrafilterObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Keeps all list state in instance fields. onCreateView must run before any loader or callback
 * below, because it creates holder, filter and mHandler, and those methods use all three without
 * null checks.
 */
public class AllInOneProjectFragmentBACK extends Fragment {
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; setup
     * goes through newInstance and the lifecycle methods.
     */
    public AllInOneProjectFragmentBACK() {
    }

    View v_globale = null;
    /**
     * Host activity captured in onCreateView. It is the Context for Retrofit, the adapters, the
     * layout manager and the Wi-Fi checks, and SetTheme requires it to be non-null.
     */
    Activity bContext;
    Retrofit retrofit = null;
    /**
     * Most recent project-list request. GetProjectList and GetGroupProjectList both overwrite it.
     */
    Call<ProjectListResultDAO> call = null;
    /**
     * Most recent group-list request, set only when the view-group type is not "Default".
     */
    Call<ResponseGroupsResultDAO> group_call = null;
    /**
     * Pending project search. It is cancelled on each new keystroke, when the text is emptied and
     * by the clear button, so only the latest query's request is left running.
     */
    Call<ProjectListResultDAO> call_search = null;
    /**
     * Pending group search, cancelled at the same points as call_search.
     */
    Call<ResponseGroupsResultDAO> call_search_group = null;

    InputMethodManager imm = null;
    /**
     * Every project row loaded since the last ResetFilter, across all pages. Clearing the search
     * rebuilds the unfiltered list from it.
     */
    List<ProjectsDAO> project_actuals = null;
    /**
     * Group rows from the latest non-default load. Each load replaces this list instead of adding
     * to it, and the empty-search branch rebuilds the group list from it.
     */
    List<ProjectsGroupsDAO> project_group_actuals = null;
    /**
     * Number of project rows loaded so far, copied from the filter's available count after each
     * page.
     */
    int project_actuals_totals = 0;
    /**
     * Status tab index: 0 All, 1 Open, 2 Overdue, 3 UnHealthy. It picks both the status type sent
     * to the server and which server total limits paging.
     */
    private int current_showing = 0;

    /**
     * Shared request state: page number, page size, rows available so far, server total, search
     * text and view-group type. ResetFilter and GetProjectList update it in place.
     */
    ProjectFilterPostDAO filter;
    /**
     * Main-looper handler given to the group dialog and to every adapter. A String payload
     * switches the view-group type, and a ProjectsGroupsDAO payload loads that group's projects.
     */
    Handler mHandler;
    /**
     * Adapter for the paged project list. When it is null, the next initAdapter call builds a
     * fresh adapter; otherwise it appends.
     */
    private ProjectsAdapter projectAdapter;
    private ProjectsAdapter projectSearchAdapter;
    private ProjectsGroupsAdapter projectsGroupsAdapter;
    private ProjectsGroupsAdapter projectGroupSearchAdapter;
    private RecyclerView.LayoutManager mProjectsLayout;
    /**
     * Kept so that SetUpSearch can detach the previous watcher before attaching a new one, leaving
     * one watcher on etSearch.
     */
    private TextWatcher searchWatcher;
    /**
     * Optional outside handler. After list loads and project searches it receives the response's
     * totals object, and it receives a null payload when a group load returns nothing or fails
     * with a response.
     */
    Handler handler = null;
    public void setHandler(Handler data) {
        handler = data;
    }

    /**
     * The bundle is empty; the fragment takes no arguments and gets its state from the application
     * and from later calls.
     */
    public static AllInOneProjectFragmentBACK newInstance() {
        AllInOneProjectFragmentBACK pf = new AllInOneProjectFragmentBACK();
        Bundle bundle = new Bundle();
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity returns null when the fragment is not attached, and bContext then keeps its
        // previous value.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {

        }
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        View rootView = v_globale = inflater.inflate(R.layout.fragment_all_in_one_projects_main_home, container, false);
        // The ViewHolder constructor calls getActivity() directly for the input method service, so
        // the fragment must already be attached at this point.
        holder = new ViewHolder(rootView);

        // A theme id stored by an earlier SetTheme call is applied again to every newly created
        // view.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once. StartLoader's progress bar shows the reload
                // instead, which restarts from page 0.
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetProjectList(false);
            }
        });

        // The filter is taken from the application only when this fragment has none. A filter that
        // arrived through EventBus therefore survives view recreation while the fragment instance
        // lives.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetProjectPost();
            if (filter != null) {
                filter.setFilterApplied(true);
            }
        }


        // The first load runs only on Wi-Fi with a signed-in project user. Otherwise the list
        // stays empty until a refresh, a filter event or a handler message.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)
                && ProjectApplication.getInstance().getProjectUser() != null) {
            ResetFilter();
            GetProjectList(false);

        }

        // The payload's type decides the action. Each try block casts obj to one type; the cast
        // that does not match throws and is swallowed by its own catch, so only the block for the
        // actual type does anything.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                try {
                    String view_type = (String) inputMessage.obj;
                    if (view_type != null && view_type.length() > 0) {
                        // The new type is stored before the reload because GetProjectList reads it
                        // to choose between the projects endpoint and the groups endpoint.
                        filter.setViewGroupType(view_type);
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            ResetFilter();
                            GetProjectList(false);

                            // The indicator marks any view-group type other than "Default" as an
                            // active type filter.
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {

                }


                try {
                    // A group chosen in a groups adapter or dialog loads that group's projects.
                    // The shared filter is reset first, and GetGroupProjectList sends a clone of
                    // it.
                    ProjectsGroupsDAO group_action = (ProjectsGroupsDAO) inputMessage.obj;
                    if (group_action != null) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            ResetFilter();
                            GetGroupProjectList(group_action);
                        }
                    }
                } catch (Exception ee) {

                }


            }
        };
        return rootView;
    }

    /**
     * Rewinds paging to page 0 with 30 rows per page and no search text. It drops the loaded rows
     * and the project adapter so that the next response starts a new list instead of appending.
     * filter must be non-null here. Example: after a reset, a first response of 30 rows leaves
     * pageNum 1 and available 30.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        filter.setPageSize(30);
        filter.setSearch("");

        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }

        if (projectAdapter != null) {
            projectAdapter = null;
        }
    }


    /**
     * Set Theme style
     *
     * @param ThemeId
     */
    @SuppressLint("ResourceType")
    public void SetTheme(int ThemeId) {
        // The style is applied only while the fragment is attached. The id is saved in
        // ProjectConstants so that onCreateView applies it again to later views.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * holder element
     */
    class ViewHolder {
        ProgressBar search_loader;
        LinearLayout progressbar;
        EditText etSearch;
        NestedScrollView project_nested;
        RecyclerView project_list;
        LinearLayout results_box;
        LinearLayout no_record;
        SwipeRefreshLayout swipeRefreshLayout;
        ImageButton ibFilter;
        ImageButton ibTypeFilter;
        ImageButton ibClear;
        ImageView ivFilterActiveIndicator;
        ImageView ivTypeFilterActiveIndicator;

        public ViewHolder(View v) {
            search_loader = v.findViewById(R.id.search_loader);
            // The search spinner starts hidden; the two search methods show it while a query runs.
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);

            ivTypeFilterActiveIndicator = v.findViewById(R.id.ivTypeFilterActiveIndicator);
            project_nested = v.findViewById(R.id.project_nested);

            ibFilter = v.findViewById(R.id.ibFilter);
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the filter screen and passes the current filter as a serializable
                    // extra under the DAO's bundle key.
                    Intent mIntent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(ProjectFilterPostDAO.BUNDLE_KEY, filter);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });

            ibTypeFilter = v.findViewById(R.id.ibTypeFilter);
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog opens with the current view-group type and cannot be dismissed by
                    // back or an outside tap. Its choices come back as messages on mHandler.
                    ProjectGroupsFragmentDialog groups_dialog = ProjectGroupsFragmentDialog.newInstance(filter.getViewGroupType());
                    groups_dialog.show(getChildFragmentManager(), "");
                    groups_dialog.setCancelable(false);
                    groups_dialog.SetHandler(mHandler);
                }
            });

            ibClear = v.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops any running project search so that its response cannot replace the
                    // restored list.
                    if (call_search != null)
                        call_search.cancel();

                    if (projectAdapter != null) {
                        projectAdapter = null;
                    }

                    // The adapter is dropped first so that initAdapter builds a new adapter from
                    // all accumulated rows. Without that, it would append project_actuals to the
                    // existing adapter and duplicate every row.
                    if (project_actuals != null)
                        initAdapter(project_actuals, project_actuals_totals);
                    // Once SetUpSearch has attached the watcher, emptying the text also runs the
                    // watcher's empty-text branch, which rebuilds the list from the same rows
                    // again.
                    etSearch.setText("");
                    if (view != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });


            progressbar = v.findViewById(R.id.progressbar);
            etSearch = v.findViewById(R.id.etSearch);
            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

            // The input method manager is stored in a fragment field; the clear button and the
            // scroll listener use it to hide the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);
            mProjectsLayout = new LinearLayoutManager(bContext);
            // Declares that item changes do not change the RecyclerView's own size, which lets the
            // view skip a relayout on adapter updates.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the keyboard, so scrolling the results closes the
            // search input.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    ViewHolder holder;


    /**
     * Shows the results area and hides the empty-state view; StartLoader hides the results area
     * and this brings it back.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty-state view in place of the results.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Switches the status tab and reloads from page 0. Values 0 to 3 map to a status type; any
     * other value keeps the previous status type and leaves the total at 0.
     */
    public void SetFilter(int filter_id) {
        current_showing = filter_id;
        ResetFilter();
        GetProjectList(false);
    }

    /**
     * Loads one page with the shared filter. isPaging is false for a fresh load after ResetFilter
     * and true when AddScroller asks for the next page. Default view type appends projects with
     * paging; any other type replaces the group list.
     */
    public void GetProjectList(boolean isPaging) {
        if (!isPaging) {
            // Paging requests skip StartLoader so that the rows already shown stay visible while
            // the next page loads.
            StartLoader();
        }

        try {

            // A Retrofit instance is built per call from the activity context, and the last one is
            // kept in the retrofit field.
            ProjectAPI api = (retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext)).create(ProjectAPI.class);

            // The status tab becomes the status filter type sent to the server, for example
            // current_showing 2 sends "Overdue".
            if (current_showing == 0)
                filter.setProjectStatusFilterType("All");
            else if (current_showing == 1)
                filter.setProjectStatusFilterType("Open");
            else if (current_showing == 2)
                filter.setProjectStatusFilterType("Overdue");
            else if (current_showing == 3)
                filter.setProjectStatusFilterType("UnHealthy");

            // The view-group type picks the endpoint: "Default" fetches project records, and any
            // other value fetches groups.
            if (filter.getViewGroupType().equals("Default"))
                call = api.GetProjects(filter);
            else
                group_call = api.GetProjectGroups(filter);

            if (filter.getViewGroupType().equals("Default")) {
                call.enqueue(new Callback<ProjectListResultDAO>() {

                    @Override
                    public void onResponse(Call<ProjectListResultDAO> p_call, Response<ProjectListResultDAO> pResponse) {

                        // The loader is hidden on every response, whether it succeeded or not.
                        StopLoader();
                        if (pResponse.isSuccessful()) {

                            if (pResponse != null && pResponse.body() != null) {

                                ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                            }

                            if (pResponse.body() != null && pResponse.body().getResult() != null
                                    && pResponse.body().getResult().getRecords() != null) {

                                // Moves paging forward. Example with total 75 and page size 30:
                                // responses of 30, 30 and 15 rows give available 30, 60 and 75 and
                                // pageNum 1, 2 and 3. Then AddScroller stops, because 75 is not
                                // less than 75.
                                filter.setPageNum(filter.getPageNum() + 1);
                                int rows = pResponse.body().getResult().getRecords().size();
                                filter.setAvailable(filter.getAvailable() + rows);
                                project_actuals_totals = filter.getAvailable();

                                // The server total that matches the status tab becomes the paging
                                // limit. For tab 1, getTotalOpenProjects limits how many pages
                                // AddScroller requests.
                                if (current_showing == 0) {
                                    filter.setTotalSize(pResponse.body().getResult().getTotals().getTotalProjects());
                                } else if (current_showing == 1) {
                                    filter.setTotalSize(pResponse.body().getResult().getTotals().getTotalOpenProjects());
                                } else if (current_showing == 2) {
                                    filter.setTotalSize(pResponse.body().getResult().getTotals().getTotalOverdueProjects());
                                } else if (current_showing == 3) {
                                    filter.setTotalSize(pResponse.body().getResult().getTotals().getTotalUnHealthyProjects());
                                }

                                // The outside handler receives the totals object after each page,
                                // including pages after the first.
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = pResponse.body().getResult().getTotals();
                                    handler.sendMessage(msg);
                                }


                                // Empty pages add nothing. The list is created lazily because
                                // ResetFilter sets it to null.
                                if (pResponse.body().getResult().getRecords().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }

                                    project_actuals.addAll(pResponse.body().getResult().getRecords());
                                }

                                /**
                                 * Shorten Tags text
                                 */
                                if (pResponse != null && pResponse.body() != null
                                        && pResponse.body().getResult() != null && pResponse.body().getResult().getRecords() != null
                                        && pResponse.body().getResult().getRecords().size() > 0) {

                                    // Each tag is passed through toSubStrTag with 20 as its second
                                    // argument, and the project's tag list is replaced. The
                                    // records are changed in place, and addAll above stored the
                                    // same objects, so project_actuals also holds the shortened
                                    // tags.
                                    List<String> tags;
                                    for (ProjectsDAO project : pResponse.body().getResult().getRecords()) {
                                        if (project != null && project.getTags() != null
                                                && project.getTags().size() > 0) {

                                            tags = new ArrayList<>();
                                            for (String tag : project.getTags()) {
                                                tags.add(ProjectsShared.getInstance().toSubStrTag(tag, 20));
                                            }

                                            if (tags.size() > 0) {
                                                project.setTags(tags);
                                            }
                                        }
                                    }
                                }

                                // Only this page's records go to initAdapter. After a reset the
                                // adapter is null and is built from them; later pages reach the
                                // existing adapter through AddAll.
                                initAdapter(pResponse.body().getResult().getRecords(), filter.getAvailable());

                                // Runs after each page. setOnScrollChangeListener replaces any
                                // earlier listener, so the nested scroll view keeps a single
                                // paging listener.
                                AddScroller();

                            } else {
                                // A successful response without a result or records shows the
                                // empty-state view.
                                UnSuccessContact();
                            }

                        } else {
                            UnSuccessContact();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProjectListResultDAO> p_call, Throwable t) {
                        StopLoader();
                        UnSuccessContact();
                    }
                });
            } else {

                group_call.enqueue(new Callback<ResponseGroupsResultDAO>() {
                    @Override
                    public void onResponse(Call<ResponseGroupsResultDAO> p_call, Response<ResponseGroupsResultDAO> pResponse) {

                        StopLoader();
                        if (pResponse.isSuccessful()) {

                            if (pResponse != null && pResponse.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                            }


                            if (pResponse.body() != null && pResponse.body().getResult() != null
                                    && pResponse.body().getResult().getRecords() != null) {

                                // Group results are not paged; each load replaces the stored
                                // groups wholesale.
                                project_group_actuals = pResponse.body().getResult().getRecords();

                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = pResponse.body().getResult().getTotals();
                                    handler.sendMessage(msg);
                                }

                                // The second argument is the filter's available count, which
                                // ResetFilter set to 0 for this load.
                                initGroupAdapter(pResponse.body().getResult().getRecords(), filter.getAvailable());

                            } else {
                                // A null payload tells the outside handler that there are no
                                // totals to show.
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = null;
                                    handler.sendMessage(msg);
                                }

                                UnSuccessContact();
                            }

                        } else {
                            if (handler != null) {
                                Message msg = new Message();
                                msg.obj = null;
                                handler.sendMessage(msg);
                            }
                            UnSuccessContact();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGroupsResultDAO> p_call, Throwable t) {
                        // A network failure shows the empty-state view without a message to the
                        // outside handler.
                        StopLoader();
                        UnSuccessContact();
                    }
                });

            }
        } catch (Exception e) {
            StopLoader();
            UnSuccessContact();
        }
    }


    /**
     * Fetches the projects for one group chosen through mHandler. It posts a clone of the shared
     * filter so that its extra-filter settings never reach the paged list's filter.
     */
    public void GetGroupProjectList(ProjectsGroupsDAO groups) {
        try {

            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            // When cloning gives null, the method returns without sending a request.
            ProjectFilterPostDAO filter_clone = ProjectsShared.getInstance().GetCloneFilter(filter);
            if (filter_clone == null)
                return;

            // Attaches an extra filter object with zero ids and an empty due-month string, and
            // turns on its use for this request only.
            filter_clone.setApplyExtrafilterObject(true);
            ExtrafilterObjectDAO extrafilterObject = new ExtrafilterObjectDAO();
            extrafilterObject.setProjectGroupId(0);
            extrafilterObject.setDueOnMonth("");
            extrafilterObject.setProjectOwner(0);
            extrafilterObject.setProjectState(0);
            filter_clone.setExtrafilterObject(extrafilterObject);

            // Reuses the call field, so this request replaces the reference to the last page
            // request.
            call = api.GetProjects(filter_clone);

            call.enqueue(new Callback<ProjectListResultDAO>() {

                @Override
                public void onResponse(Call<ProjectListResultDAO> p_call, Response<ProjectListResultDAO> pResponse) {

                    StopLoader();
                    if (pResponse.isSuccessful()) {

                        if (pResponse != null && pResponse.body() != null) {

                            ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                        }


                        if (pResponse.body() != null && pResponse.body().getResult() != null
                                && pResponse.body().getResult().getRecords() != null) {

                            // The records are applied only while a groups adapter exists, meaning
                            // a group list has been shown.
                            if (projectsGroupsAdapter != null) {

                                /**
                                 * Shorten Tags text
                                 */
                                if (pResponse != null && pResponse.body() != null
                                        && pResponse.body().getResult() != null && pResponse.body().getResult().getRecords() != null
                                        && pResponse.body().getResult().getRecords().size() > 0) {

                                    List<String> tags;
                                    // Tags are shortened the same way as in GetProjectList before
                                    // the records are handed to the group.
                                    for (ProjectsDAO project : pResponse.body().getResult().getRecords()) {
                                        if (project != null && project.getTags() != null
                                                && project.getTags().size() > 0) {

                                            tags = new ArrayList<>();
                                            for (String tag : project.getTags()) {
                                                tags.add(ProjectsShared.getInstance().toSubStrTag(tag, 20));
                                            }

                                            if (tags.size() > 0) {
                                                project.setTags(tags);
                                            }
                                        }
                                    }
                                }

                                // The group object taken from the message receives the fetched
                                // records as its projects.
                                groups.setProjects(pResponse.body().getResult().getRecords());// update project

                            }
                        } else {
                            if (projectsGroupsAdapter != null) {
                            }
                        }

                    } else {
                        if (projectsGroupsAdapter != null) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> p_call, Throwable t) {
                    // A failure hides the loader and shows the empty-state view even though the
                    // group list was on screen.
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
     * Searches groups for the given text. The adapter it builds receives the search string, and
     * each response replaces the previous search adapter.
     */
    public void GetProjectGroupSearchList(String search) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {

            ProjectAPI api = (retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext)).create(ProjectAPI.class);

            // Works on a clone, so the search text never reaches the shared filter used for
            // paging.
            ProjectFilterPostDAO filter_search = ProjectsShared.getInstance().GetCloneFilter(filter);
            if (filter_search == null)
                return;

            filter_search.setSearch(search);

            call_search_group = api.GetProjectGroups(filter_search);

            call_search_group.enqueue(new Callback<ResponseGroupsResultDAO>() {

                @Override
                public void onResponse(Call<ResponseGroupsResultDAO> p_call, Response<ResponseGroupsResultDAO> pResponse) {

                    StopLoader();
                    if (pResponse.isSuccessful()) {

                        if (pResponse != null && pResponse.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                        }

                        if (pResponse.body() != null && pResponse.body().getResult() != null
                                && pResponse.body().getResult().getRecords() != null) {


                            // A new adapter is built for every response, so results are never
                            // mixed between successive keystrokes.
                            if (projectGroupSearchAdapter != null) {
                                projectGroupSearchAdapter = null;
                            }

                            // The view-group type and status tab pass through to the adapter along
                            // with mHandler, so groups chosen from the results trigger a group
                            // load.
                            projectGroupSearchAdapter = new ProjectsGroupsAdapter(pResponse.body().getResult().
                                    getRecords(), bContext, search, mHandler, current_showing,filter.getViewGroupType(), "");
                            holder.project_list.setAdapter(projectGroupSearchAdapter);
                            projectGroupSearchAdapter.notifyDataSetChanged();
                            SuccessContact();

                        } else {
                            UnSuccessContact();
                        }

                    } else {
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGroupsResultDAO> p_call, Throwable t) {
                    StopLoader();
                    UnSuccessContact();
                }
            });

        } catch (Exception e) {
            // If building or sending the request throws, the search spinner is hidden here along
            // with the page loader.
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }


    /**
     * Searches projects through the GetAllProjects endpoint, which differs from GetProjects used
     * for paging. The results show in a separate adapter while projectAdapter and project_actuals
     * stay intact for restoring.
     */
    public void GetProjectSearchList(String search) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {

            ProjectAPI api = (retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext)).create(ProjectAPI.class);

            // The request body comes from the application's GetProjectPost, not from a clone of
            // the shared filter, and the search text is set on it.
            ProjectFilterPostDAO filter_search = ProjectApplication.getInstance().GetProjectPost();
            filter_search.setSearch(search);

            call_search = api.GetAllProjects(filter_search);

            call_search.enqueue(new Callback<ProjectListResultDAO>() {

                @Override
                public void onResponse(Call<ProjectListResultDAO> p_call, Response<ProjectListResultDAO> pResponse) {

                    // The search spinner is hidden as soon as any response arrives.
                    holder.search_loader.setVisibility(View.GONE);

                    if (pResponse.isSuccessful()) {

                        if (pResponse != null && pResponse.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                        }

                        if (pResponse.body() != null && pResponse.body().getResult() != null
                                && pResponse.body().getResult().getRecords() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(pResponse.body());
                            // An empty result list shows the empty-state view. A response without
                            // records or an unsuccessful response leaves the current list as it
                            // was.
                            if (pResponse.body().getResult().getRecords().size() > 0) {

                                // Search results are not paged; the adapter gets the whole record
                                // list together with the query.
                                projectSearchAdapter = new ProjectsAdapter(pResponse.body().getResult().
                                        getRecords(), bContext, search, false, current_showing, "",
                                        mHandler, null);
                                holder.project_list.setAdapter(projectSearchAdapter);
                                projectSearchAdapter.notifyDataSetChanged();

                                SuccessContact();


                                // The outside handler receives the totals for the search result.
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = pResponse.body().getResult().getTotals();
                                    handler.sendMessage(msg);
                                }

                            } else {
                                UnSuccessContact();
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> p_call, Throwable t) {
                    // A failed or cancelled search only hides the spinner and leaves whatever list
                    // is showing.
                    holder.search_loader.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the next page when the list is scrolled down to its end.
     */
    private void AddScroller() {
        // Fires when the scroll offset reaches the content height minus the viewport height while
        // moving down. Example: content 3000 px tall in a 1000 px viewport triggers at scrollY
        // 2000 or more when scrollY is greater than oldScrollY.
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child of the nested scroll view supplies the content height, so a scroll
            // view with no children never triggers paging.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {

                    // The next page is requested only while fewer rows are loaded than the server
                    // total; after a reset the total is 0, so no paging happens until a page sets
                    // it.
                    if (filter.getAvailable() < filter.getTotalSize())
                        GetProjectList(true);
                }
            }
        });
    }

    /**
     * Project Adapter
     */
    private void initAdapter(List<ProjectsDAO> projectsDAOList, int total) {
        // Builds or extends the project list. The total argument is not read here.
        if (projectAdapter != null) {
            // An existing adapter means a later page or a restore, so the rows are appended.
            projectAdapter.AddAll(projectsDAOList);
            SuccessContact();
            projectAdapter.getItemCount();
        } else {
            // An empty first page turns off the search box and shows the empty-state view, because
            // there is nothing to search.
            if (projectsDAOList.size() > 0) {
                projectAdapter = new ProjectsAdapter(projectsDAOList, bContext, "", false, current_showing,"",mHandler, null);
                holder.project_list.setAdapter(projectAdapter);
                projectAdapter.notifyDataSetChanged();
                SuccessContact();
                projectsDAOList.size();
                holder.etSearch.setEnabled(true);
                holder.etSearch.setFocusable(true);
                // Search is wired only once there are rows. SetUpSearch replaces any previous
                // watcher, so calling it for each new adapter does not stack listeners.
                SetUpSearch();
                SuccessContact();
            } else {
                holder.etSearch.setEnabled(false);
                holder.etSearch.setFocusable(false);
                UnSuccessContact();
            }
        }
    }


    /**
     * Shows the group list. The existing adapter is cleared first, so the list is rebuilt from
     * groupDAOS on every call.
     */
    private void initGroupAdapter(List<ProjectsGroupsDAO> groupDAOS, int total) {
        if (projectsGroupsAdapter != null) {
            projectsGroupsAdapter= null;
        }


        if (projectsGroupsAdapter != null) {
            projectsGroupsAdapter.AddAll(groupDAOS);
            SuccessContact();
        } else {
            // An empty group list disables the search box and shows the empty-state view.
            if (groupDAOS.size() > 0) {
                projectsGroupsAdapter = new ProjectsGroupsAdapter(groupDAOS, bContext, "", mHandler, current_showing,filter.getViewGroupType(), "");
                holder.project_list.setAdapter(projectsGroupsAdapter);
                projectsGroupsAdapter.notifyDataSetChanged();
                SuccessContact();
                holder.etSearch.setEnabled(true);
                holder.etSearch.setFocusable(true);
                SetUpSearch();
                SuccessContact();
            } else {
                holder.etSearch.setEnabled(false);
                holder.etSearch.setFocusable(false);
                UnSuccessContact();
            }
        }
    }

    /**
     * Shows the page loader and hides the results area until SuccessContact or UnSuccessContact
     * runs.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Hides only the page loader; the results area comes back through SuccessContact.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Attaches the search watcher. Any non-empty text starts a server search for each change, and
     * empty text restores the unfiltered list of the current view type.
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
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String search = charSequence.toString();

                // Each change cancels both pending searches before starting a new one, so fast
                // typing leaves one request running.
                if (search != null && search.length() > 0) {
                    if (call_search != null) {
                        call_search.cancel();
                    }

                    if (call_search_group != null) {
                        call_search_group.cancel();
                    }


                    // The view-group type picks the search endpoint, the same rule GetProjectList
                    // uses for loading.
                    if (filter.getViewGroupType().equals("Default")) {
                        GetProjectSearchList(search);
                    }else{
                        GetProjectGroupSearchList(search);
                    }

                    // The clear button is visible only while there is search text.
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    holder.ibClear.setVisibility(View.GONE);

                    if (call_search != null) {
                        call_search.cancel();
                    }

                    if (call_search_group != null) {
                        call_search_group.cancel();
                    }

                    // Empty text restores the full list. The adapter is dropped first so that
                    // initAdapter rebuilds it from every accumulated row instead of appending
                    // them.
                    if (filter.getViewGroupType().equals("Default")) {

                        if (projectAdapter != null) {
                            projectAdapter = null;
                        }

                        // project_actuals holds every page loaded so far, so the restored list
                        // keeps the pages already scrolled in.
                        initAdapter(project_actuals, project_actuals_totals);
                    } else {

                        if (projectsGroupsAdapter != null) {
                            projectsGroupsAdapter = null;
                        }

                        // The group list is restored from the groups of the last full group load.
                        initGroupAdapter(project_group_actuals, project_group_actuals.size());

                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }


    /**
     * EventBus delivers filter changes here. A non-null applied filter replaces the shared filter
     * object, updates both indicators and reloads.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage eventMgs) {

        if (eventMgs.getFilterApplied() != null) {

            // The incoming filter object replaces the shared one, so its view-group type and
            // status settings apply to every later request.
            filter = eventMgs.getFilterApplied();

            // The filter indicator follows the filter's user-applied flag, and the type indicator
            // marks any view-group type other than "Default".
            if (filter.isUserFilterApplied()) {
                holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.ivFilterActiveIndicator.setVisibility(View.GONE);
            }

            if (!filter.getViewGroupType().equals("Default")) {
                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
            }

            // The reload runs under the same Wi-Fi and signed-in checks as the first load in
            // onCreateView.
            if (ProjectsShared.getInstance().isWifiConnected(bContext)
                    && ProjectApplication.getInstance().getProjectUser() != null) {
                ResetFilter();
                GetProjectList(false);
            }
        }
    }

    /**
     * Unregistering here keeps the registration from the first onStart until the fragment is
     * destroyed, so filter events are received even while the fragment is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, and EventBus throws when an already registered
        // subscriber registers again, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
