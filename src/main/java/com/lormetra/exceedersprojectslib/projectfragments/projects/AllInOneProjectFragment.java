/*
 * Shows a paged list of projects, or a list of project groups, loaded over Retrofit with one
 * shared filter object that carries the page number, loaded count, server total, grouping type and
 * status tab. onCreateView builds the view holder, takes the filter from the application and loads
 * the first page, and scrolling the nested scroll view to its bottom asks for the next page while
 * fewer rows are loaded than the server reports. A main-looper Handler receives objects from the
 * adapters and the grouping bottom sheet, and EventBus messages replace the filter or force a
 * reload. Typing in the search box sends delayed search requests, and clearing it rebuilds the
 * list from cached rows. On creation the fragment also refreshes tokens, reads add-on and ESP
 * settings and checks the version, and it passes what it learns to the application's handler.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectGroupsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.EventProjectESPDAO;
import com.lormetra.exceedersprojectslib.projectutility.indenedi.ProjectIdenediLoginPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsGroupsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AddOnResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.VersionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseGroupsResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SettingExtraInfoESPDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ExtrafilterObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.RefreshTokenResponseDAO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllInOneProjectFragment extends Fragment {
    /**
     * Activity captured in onCreateView and used as the context for Retrofit, the wifi check, the
     * adapters and the bottom sheet.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View v_globale = null;
    /**
     * Project read from the arguments or taken from the handler; when it is set and the
     * deliverables selection constant is on, the list shows only this project and the search bar
     * is hidden.
     */
    ProjectsDAO mSelected;
    /**
     * Request state shared by every load: GetProjectList and its callbacks change the page fields,
     * while onOpenProjectFilterApplied replaces the whole object.
     */
    ProjectFilterPostDAO filter;
    Retrofit retrofit = null;
    /**
     * Latest project list or search call, kept so the search watcher can cancel it before it
     * starts another request.
     */
    Call<ProjectListResultDAO> call = null;
    /**
     * Latest group call, kept for the same cancelling as call.
     */
    Call<ResponseGroupsResultDAO> group_call = null;
    InputMethodManager imm = null;
    /**
     * Every project row loaded since the last ResetFilter, page after page, used to rebuild the
     * list when the search box is emptied.
     */
    List<ProjectsDAO> project_actuals = null;
    /**
     * Group rows from the last group response, used to rebuild the group list when the search is
     * cleared.
     */
    List<ProjectsGroupsDAO> project_group_actuals = null;
    /**
     * Created in onCreateView and handed to each adapter and to the bottom sheet, so adapters
     * built before it exists would receive null.
     */
    Handler mHandler;
    /**
     * Server total for the current tab, copied after each page, and passed along with the cache
     * when the list is rebuilt.
     */
    int project_actuals_totals = 0;
    /**
     * Tab index from 0 to 3, mapped to a status filter in GetProjectList and to the matching
     * server total in its response.
     */
    private int current_showing = 0;
    private RecyclerView.LayoutManager mProjectsLayout;
    private TextWatcher searchWatcher;
    private ProjectsAdapter projectAdapter;
    private ProjectsGroupsAdapter projectsGroupsAdapter;
    /**
     * Outside handler set through setHandler; after a response it receives the totals object, or a
     * message with a null obj when a group request fails.
     */
    Handler handler = null;
    /**
     * While true, onOpenProjectFilterApplied also drops incoming events.
     */
    boolean isLoadingListing = false;
    /**
     * Read from the arguments; a non-empty value hides the project total label and is passed to
     * every adapter.
     */
    String type_selection=null;

    /**
     * Until this is called, handler stays null and no totals are posted from responses.
     */
    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    public AllInOneProjectFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is empty, so onCreate finds no type_selection or selected project unless the
     * caller adds them to the arguments.
     */
    public static AllInOneProjectFragment newInstance() {
        AllInOneProjectFragment fragment = new AllInOneProjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values come back null when the keys are missing, which leaves the fragment in
            // plain listing mode.
            type_selection = getArguments().getString("type_selection");
            mSelected = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bContext has to be set before ViewHolder and the first request, because both pass it to
        // other code.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        // The holder is built right after inflation, because every later step in this method reads
        // its views.
        v_globale = inflater.inflate(R.layout.fragment_all_in_one_projects_main_home, container, false);
        holder = new ViewHolder(v_globale);
        // A stored theme id above zero means a style was chosen earlier, and SetTheme puts it on
        // the activity theme again.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        //set refresh list
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; GetProjectList shows its own progress bar
                // instead.
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetProjectList(false);
            }
        });

        //get filters from the application.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetProjectPost();
            if (filter != null) {
                filter.setFilterApplied(true);
            }
        }

        // The first page loads only on wifi and with a signed-in user; otherwise the screen waits
        // for a refresh or an event.
        if ((ProjectsShared.getInstance()).isWifiConnected(bContext)) {
            if ((ProjectApplication.getInstance()).getProjectUser() != null) {
                ResetFilter();
                GetProjectList(false);
            }
        }

        // Each message is tried as a String, then as a group, then as a project; a cast that does
        // not fit throws and is caught, so only the branch matching the object's type acts, and a
        // null obj does nothing.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                super.handleMessage(m);
                //type search Default, Customer, Due Month
                try {
                    String type_search = (String) m.obj;
                    if (type_search != null && type_search.length() > 0) {
                        // The labels map to view types: "Project" becomes "Default" and "Group"
                        // becomes "Customer", and any other text, such as "DueMonth", is used as
                        // given.
                        if (type_search.equals("Project")) {
                            filter.setViewGroupType("Default");
                        } else if (type_search.equals("Group")) {
                            filter.setViewGroupType("Customer");
                        } else {
                            filter.setViewGroupType(type_search);
                        }
                        if ((ProjectsShared.getInstance()).isWifiConnected(bContext)) {
                            ResetFilter();
                            // The adapter is dropped so the reply builds a new adapter instead of
                            // adding rows to one with the old grouping.
                            if (projectAdapter != null) {
                                projectAdapter = null;
                            }
                            GetProjectList(false);
                            // The indicator marks any grouping other than the plain project list.
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                //show project groups
                try {
                    // A group object asks for the projects inside that group, which
                    // GetGroupProjectList hands to the group adapter.
                    ProjectsGroupsDAO mGroup = (ProjectsGroupsDAO) m.obj;
                    if (mGroup != null) {
                        if ((ProjectsShared.getInstance()).isWifiConnected(bContext)) {
                            GetGroupProjectList(mGroup);
                        }
                    }
                } catch (Exception e1) {
                }

                try {
                    ProjectsDAO mProject = (ProjectsDAO) m.obj;
                    if (mProject != null) {
                        // Only a project flagged as selected replaces mSelected; a project that is
                        // not flagged leaves the previous choice in place.
                        if(mProject.isSelectedForSelection()){
                            mSelected=mProject;
                        }
                    }
                } catch (Exception e1) {
                }

            }
        };
        // These requests run on every view creation, apart from the list load, and report through
        // the application and its handler.
        CallAdOnSSCall();
        GetUserRefreshToken();
        // The version check runs only in live mode and not in the module build.
        if(ProjectConstants.isLIVE && !ProjectConstants.isPlanneXeModule) {
            GetVersionInfo();
        }

        // In preselected mode the list holds a single project, so searching it is hidden.
        if(mSelected!=null && ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES){
            holder.search_bar.setVisibility(View.GONE);
        }
        return v_globale;
    }

    /**
     * Sets the filter back to the first page with an empty search and drops both caches and the
     * project adapter, so the next response starts a fresh list. Callers run it right before
     * GetProjectList(false).
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE_PROJECT);
        filter.setSearch("");
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (project_group_actuals != null) {
            project_group_actuals.clear();
            project_group_actuals = null;
        }
        if (projectAdapter != null) {
            projectAdapter = null;
        }
    }

    /**
     * Has an effect only while the fragment is attached and bContext is set; the style id is then
     * stored globally so onCreateView can apply it again.
     */
    public void SetTheme(int mStyle) {
        if (bContext != null) {
            if (isAdded()) {
                Resources.Theme theme = getActivity().getTheme();
                theme.applyStyle(mStyle, true);
                ProjectConstants.ThemeId=mStyle;
            }
        }
    }

    /**
     * In the plain view the label shows the server total, not the loaded count: with 20 of 45
     * projects loaded it reads "45 Projects". In group views the label text is set but stays
     * hidden.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
        holder.total_projects.setVisibility(View.GONE);
        if (projectAdapter != null && filter.getViewGroupType().equals("Default")) {
            holder.total_projects.setVisibility(View.VISIBLE);
            holder.total_projects.setText(filter.getTotalSize() + " Projects");
        } else if (projectsGroupsAdapter != null && !filter.getViewGroupType().equals("Default")) {
            holder.total_projects.setVisibility(View.GONE);
            holder.total_projects.setText(projectsGroupsAdapter.getItemCount() + " Groups");
        }
    }

    /**
     * Shows the empty card and hides the results box and the total label.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.total_projects.setVisibility(View.GONE);
    }

    /**
     * Takes a tab index from 0 to 3, stores it, and reloads from the first page.
     */
    public void SetFilter(int selected) {
        current_showing = selected;
        ResetFilter();
        GetProjectList(false);
    }


    /**
     * A first page (isMoreLoader false) shows the full-screen loader and hides the results; a next
     * page shows only the small loader under the list. The grouping type decides whether projects
     * or groups are requested.
     */
    public void GetProjectList(boolean isMoreLoader) {
        if (!isMoreLoader) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }
        try {
            Log.e("!!token!!", "bearer token present: " + (ProjectApplication.getInstance().getProjectUser().getAccess_token() != null));
            // A new Retrofit client and API proxy are made on every call from the shared helper.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // map the selected tab to a project status filter
            if (current_showing == 0) {
                filter.setProjectStatusFilterType("All");
            } else if (current_showing == 1) {
                filter.setProjectStatusFilterType("Open");
            } else if (current_showing == 2) {
                filter.setProjectStatusFilterType("Overdue");
            } else if (current_showing == 3) {
                filter.setProjectStatusFilterType("UnHealthy");
            }

            // The plain view asks for a page of projects; any other grouping asks for the list of
            // groups.
            if (filter.getViewGroupType().equals("Default")) {
                // Only the list request checks this flag. When the event handler sets it,
                // GetProjectList has already been called and the request is queued, so the flag
                // blocks later list loads until a response or failure clears it. Group requests
                // never read it, but they clear it when they answer.
                if(isLoadingListing){
                    return;
                }

                // set empty extra filter
                filter.setApplyExtrafilterObject(false);
                // The plain list sends a zeroed extra filter with the flag off;
                // GetGroupProjectList instead turns the flag on and fills in one group's key.
                ExtrafilterObjectDAO mObject = new ExtrafilterObjectDAO();
                mObject.setDueOnMonth("");
                mObject.setProjectOwner(0);
                mObject.setProjectState(0);
                mObject.setProjectGroupId(0);
                filter.setExtrafilterObject(mObject);

                // The request uses a clone, so clearing statuses below changes only what is sent
                // and not the stored filter.
                ProjectFilterPostDAO cloned = ProjectsShared.getInstance().GetCloneFilter(filter);

                if (!filter.getViewGroupType().equals("Default")) {
                    cloned.getFilterObject().getProjectStatus().clear();
                    cloned.getFilterObject().getProjectStatusTitles().clear();
                }

                // A leading 0 in the status list makes the request carry no status ids, so a list
                // like [0, 3] is sent empty, while the stored filter keeps its values.
                if (filter.getViewGroupType().equals("Default")) {
                    if (filter.getFilterObject() != null) {
                        if ((filter.getFilterObject()).getProjectStatus().size() > 0 && (filter.getFilterObject()).getProjectStatus().get(0).equals(0)) {
                            cloned.getFilterObject().getProjectStatus().clear();
                            cloned.getFilterObject().getProjectStatusTitles().clear();
                        }
                    }
                }

                // A next page marks itself in flight, so scrolling asks for it only once.
                if (isMoreLoader) {
                    isLoadingListing=true;
                }
                call = api.GetProjects(cloned);
                call.enqueue(new retrofit2.Callback<ProjectListResultDAO>() {
                    @Override
                    public void onResponse(Call<ProjectListResultDAO> call, Response<ProjectListResultDAO> response) {
                        // The flag is cleared before anything else, so every answer, good or bad,
                        // frees the next load.
                        isLoadingListing=false;
                        StopLoader();
                        if ((!response.isSuccessful())) {
                            if (!isMoreLoader) {
                                UnSuccessContact();
                            }
                        } else {
                            if (response != null) {
                                if (response.body() != null) {
                                    (ProjectsShared.getInstance()).ShowPrettyJson(response.body());
                                }
                            }
                            // An empty page while loading more leaves the current rows on screen;
                            // only an empty first page shows the empty card.
                            if (response.body() == null || response.body().getResult() == null || response.body().getResult().getRecords() == null || response.body().getResult().getRecords().size() <= 0) {
                                if (!isMoreLoader) {
                                    UnSuccessContact();
                                }
                            } else {
                                if (response != null) {
                                    if (response.body() != null) {
                                        if (response.body().getResult() != null) {
                                            if (response.body().getResult().getRecords() != null) {
                                                int totals = response.body().getResult().getRecords().size();
                                            }
                                        }
                                    }
                                }

                                // In preselected mode the server rows are thrown away and replaced
                                // with the selected project, flagged as selected.
                                if(mSelected!=null &&  ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES){
                                    response.body().getResult().getRecords().clear();
                                    mSelected.setSelectedForSelection(true);
                                    response.body().getResult().getRecords().add(mSelected);
                                }

                                //update page numbers
                                filter.setPageNum(filter.getPageNum() + 1);
                                // The page counter goes up by one and the loaded count grows by
                                // this page's size: with a page size of 20, the first reply moves
                                // the page from 0 to 1 and the count from 0 to 20, and the
                                // scroller keeps loading while the count is under the total.
                                int actual_showing = response.body().getResult().getRecords().size();
                                filter.setAvailable(filter.getAvailable() + actual_showing);
                                // The total comes from the totals counter that matches the current
                                // tab, so paging stops at the size of that tab's set.
                                if (current_showing == 0) {
                                    filter.setTotalSize(response.body().getResult().getTotals().getTotalProjects());
                                } else if (current_showing == 1) {
                                    filter.setTotalSize(response.body().getResult().getTotals().getTotalOpenProjects());
                                } else if (current_showing == 2) {
                                    filter.setTotalSize(response.body().getResult().getTotals().getTotalOverdueProjects());
                                } else if (current_showing == 3) {
                                    filter.setTotalSize(response.body().getResult().getTotals().getTotalUnHealthyProjects());
                                }
                                // In the preselected mode the list only holds the selected project,
                                // so paging stops at what is already shown.
                                if(mSelected!=null &&  ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES){
                                    filter.setTotalSize(filter.getAvailable());
                                }
                                // Kept for the calls that rebuild the list from the cache after a
                                // search is cleared.
                                project_actuals_totals = filter.getTotalSize();

                                //set total all and total unhealthy, for total counting.
                                filter.setTotal_all(response.body().getResult().getTotals().getTotalProjects());
                                filter.setTotal_unhealthy(response.body().getResult().getTotals().getTotalUnHealthyProjects());

                                // The outside handler receives the totals object, for example to
                                // update tab counts.
                                if (handler != null) {
                                    Message m = new Message();
                                    m.obj = response.body().getResult().getTotals();
                                    handler.sendMessage(m);
                                }
                                // Each page is added to the cache, which ResetFilter empties;
                                // after two pages of 20 it holds 40 rows.
                                if (response.body().getResult().getRecords().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }
                                    project_actuals.addAll(response.body().getResult().getRecords());
                                }
                                SuccessContact();
                                // If the adapter survived from the previous page, initAdapter adds
                                // this page to it; after ResetFilter it builds a new adapter.
                                initAdapter(response.body().getResult().getRecords(), filter.getTotalSize());
                                // Setting the listener again replaces the previous one, so there
                                // is never more than one scroll listener.
                                AddScroller();
                            }
                            // ESP settings are requested after every successful list response,
                            // even an empty one.
                            GetESPSettings();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProjectListResultDAO> call, Throwable t) {
                        isLoadingListing=false;
                        StopLoader();
                        // A failed next page keeps the rows already shown; only a failed first
                        // page shows the empty card.
                        if (!isMoreLoader) {
                            UnSuccessContact();
                        }
                    }
                });
            } else {
                // Group views send the filter itself, not a clone, and go through a separate call
                // that never sets isLoadingListing but clears it when it answers.
                group_call = api.GetProjectGroups(filter);
                group_call.enqueue(new retrofit2.Callback<ResponseGroupsResultDAO>() {
                    @Override
                    public void onResponse(Call<ResponseGroupsResultDAO> call, Response<ResponseGroupsResultDAO> response) {
                        isLoadingListing=false;
                        StopLoader();
                        if ((!response.isSuccessful())) {
                            // A null obj tells the outside handler that no totals came back.
                            if (handler != null) {
                                Message m = new Message();
                                m.obj = null;
                                handler.sendMessage(m);
                            }
                            UnSuccessContact();
                        } else {
                            if (response != null) {
                                if (response.body() != null) {
                                    (ProjectsShared.getInstance()).ShowPrettyJson(response.body());
                                }
                            }
                            if (response.body() == null || response.body().getResult() == null || response.body().getResult().getRecords() == null) {
                                if (handler != null) {
                                    Message m = new Message();
                                    m.obj = null;
                                    handler.sendMessage(m);
                                }
                                UnSuccessContact();
                            } else {
                                // The cache holds the response's own list object, which clearing
                                // the search later restores.
                                project_group_actuals = response.body().getResult().getRecords();
                                if (handler != null) {
                                    Message m = new Message();
                                    m.obj = response.body().getResult().getTotals();
                                    handler.sendMessage(m);
                                }
                                initGroupAdapter(response.body().getResult().getRecords(), filter.getAvailable());
                                try {
                                    // The search box is emptied for the new group list and its
                                    // clear button hidden; an error from this step is caught so
                                    // the list stays.
                                    holder.etSearch.setText("");
                                    holder.ibClear.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGroupsResultDAO> call, Throwable t) {
                        isLoadingListing=false;
                        StopLoader();
                        UnSuccessContact();
                    }
                });
            }
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
        }
    }


    /**
     * Loads the projects of one group when it is expanded. The filter is cloned with an extra
     * filter keyed by grouping type: a numeric group id for Customer, owner for ProjectManager,
     * state for State, or the id text itself for DueMonth. The rows, or null on failure or empty
     * reply, go to the group adapter under the group's id.
     */
    public void GetGroupProjectList(ProjectsGroupsDAO mGroup) {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            //start cloning filter
            ProjectFilterPostDAO cloned_post = ProjectsShared.getInstance().GetCloneFilter(filter);
            //now apply extra source
            cloned_post.setApplyExtrafilterObject(true);
            ExtrafilterObjectDAO mObject = new ExtrafilterObjectDAO();
            mObject.setDueOnMonth("");
            mObject.setProjectOwner(0);
            mObject.setProjectState(0);
            mObject.setProjectGroupId(0);
            if (filter.getViewGroupType().equals("Customer")) { //Customer
                try {
                    // A group id that is not a number leaves the key at 0, so the request runs
                    // without that limit.
                    mObject.setProjectGroupId(Integer.parseInt(mGroup.getId()));
                } catch (Exception e) {
                }
            } else if (filter.getViewGroupType().equals("DueMonth")) { //due month
                mObject.setDueOnMonth(mGroup.getId());
            } else if (filter.getViewGroupType().equals("ProjectManager")) { // project owner
                try {
                    mObject.setProjectOwner(Integer.parseInt(mGroup.getId()));
                } catch (Exception er) {
                }
            } else if (filter.getViewGroupType().equals("State")) {//state
                try {
                    mObject.setProjectState(Integer.parseInt(mGroup.getId()));
                } catch (Exception e) {
                }
            }
            cloned_post.setExtrafilterObject(mObject);

            // Any 0 in the status list clears it here, while GetProjectList checks only the first
            // entry.
            if (cloned_post.getFilterObject().getProjectStatus().contains(0)) {
                cloned_post.getFilterObject().getProjectStatus().clear();
            }

            call = api.GetProjects(cloned_post);
            call.enqueue(new retrofit2.Callback<ProjectListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectListResultDAO> call, Response<ProjectListResultDAO> response) {
                    StopLoader();
                    if ((!response.isSuccessful())) {
                        if (projectsGroupsAdapter != null) {
                            mGroup.setProjects(null);
                            projectsGroupsAdapter.UpdateProjectlist(mGroup.getId(), null);
                        }
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                (ProjectsShared.getInstance()).ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() == null || response.body().getResult() == null || response.body().getResult().getRecords() == null || response.body().getResult().getRecords().size() <= 0) {
                            if (projectsGroupsAdapter != null) {
                                projectsGroupsAdapter.UpdateProjectlist(mGroup.getId(), null);
                            }
                        } else {
                            if (projectsGroupsAdapter != null) {
                                if (response != null) {
                                    if (response.body() != null) {
                                        if (response.body().getResult() != null) {
                                            if (response.body().getResult().getRecords() != null) {
                                                if (response.body().getResult().getRecords().size() > 0) {
                                                    // Each project's tags are passed through toSubStrTag
                                                    // with a limit of 20 before the rows reach the
                                                    // adapter; a project with no tags is left as it is.
                                                    for (ProjectsDAO mProject : response.body().getResult().getRecords()) {
                                                        if (mProject != null) {
                                                            if (mProject.getTags() != null) {
                                                                if (mProject.getTags().size() > 0) {
                                                                    List<String> mTags = new ArrayList<>();
                                                                    for (String tag_title : mProject.getTags()) {
                                                                        mTags.add((ProjectsShared.getInstance()).toSubStrTag(tag_title, 20));
                                                                    }
                                                                    if (mTags.size() > 0) {
                                                                        mProject.setTags(mTags);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                projectsGroupsAdapter.UpdateProjectlist(mGroup.getId(), response.body().getResult().getRecords());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> call, Throwable t) {
                    if (projectsGroupsAdapter != null) {
                        mGroup.setProjects(null);
                        projectsGroupsAdapter.UpdateProjectlist(mGroup.getId(), null);
                    }
                    // A failed group load also switches the whole screen to the empty card, not
                    // only the expanded group.
                    UnSuccessContact();
                }
            });
        } catch (Exception ex) {
            if (projectsGroupsAdapter != null) {
                mGroup.setProjects(null);
                projectsGroupsAdapter.UpdateProjectlist(mGroup.getId(), null);
            }
            UnSuccessContact();
        }
    }

    /**
     * Searches the groups with the query on a clone of the filter and shows the reply in a new
     * group adapter. It leaves the group cache alone, so clearing the box brings the earlier
     * groups back.
     */
    public void GetProjectGroupSearchList(String query) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            ProjectFilterPostDAO mFilter = ProjectsShared.getInstance().GetCloneFilter(filter);
            // Without a clone no request is sent.
            if (mFilter != null) {
                mFilter.setSearch(query);
            } else {
                return;
            }
            group_call = api.GetProjectGroups(mFilter);
            group_call.enqueue(new retrofit2.Callback<ResponseGroupsResultDAO>() {
                @Override
                public void onResponse(Call<ResponseGroupsResultDAO> call, Response<ResponseGroupsResultDAO> response) {
                    StopLoader();
                    if ((!response.isSuccessful())) {
                        holder.search_loader.setVisibility(View.GONE);
                        UnSuccessContact();
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                (ProjectsShared.getInstance()).ShowPrettyJson(response.body());
                            }
                        }
                        holder.search_loader.setVisibility(View.GONE);
                        if (response.body() == null || response.body().getResult() == null || response.body().getResult().getRecords() == null) {
                            UnSuccessContact();
                        } else {
                            if (projectsGroupsAdapter != null) {
                                projectsGroupsAdapter = null;
                            }
                            // The query is passed to the new adapter together with the current
                            // tab, grouping type and selection mode.
                            projectsGroupsAdapter = new ProjectsGroupsAdapter(response.body().getResult().getRecords(), bContext, query, mHandler, current_showing, filter.getViewGroupType(),type_selection);
                            holder.project_list.setAdapter(projectsGroupsAdapter);
                            projectsGroupsAdapter.notifyDataSetChanged();
                            SuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseGroupsResultDAO> call, Throwable t) {
                    StopLoader();
                    UnSuccessContact();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }

    }

    /**
     * Searches projects using the filter object held by the application, not the fragment's paged
     * filter, so the page counters and the project cache stay as they were.
     */
    public void GetProjectSearchList(String query) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            ProjectFilterPostDAO mFilter = (ProjectApplication.getInstance()).GetProjectPost();
            // The query is written onto whatever object the application returned.
            mFilter.setSearch(query);
            call = api.GetAllProjects(mFilter);
            call.enqueue(new retrofit2.Callback<ProjectListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectListResultDAO> call, Response<ProjectListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    // A failed or empty reply leaves the current rows on screen.
                    if ((!response.isSuccessful())) {
                    } else {
                        if (response != null) {
                            if (response.body() != null) {
                                (ProjectsShared.getInstance()).ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() == null || response.body().getResult() == null || response.body().getResult().getRecords() == null) {
                        } else {
                            if (response.body().getResult().getRecords().size() > 0) {
                                // The search results replace the project adapter, but
                                // project_actuals still holds the paged rows for when the search
                                // is cleared.
                                projectAdapter = new ProjectsAdapter(response.body().getResult().getRecords(), bContext, query, false, current_showing,type_selection,mHandler,mSelected);
                                holder.project_list.setAdapter(projectAdapter);
                                projectAdapter.notifyDataSetChanged();
                                SuccessContact();
                                if (handler != null) {
                                    Message m = new Message();
                                    m.obj = response.body().getResult().getTotals();
                                    handler.sendMessage(m);
                                }
                            } else {
                                UnSuccessContact();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResultDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * A next page loads when the view is scrolled down to the bottom, that is when scrollY reaches
     * the child's height minus the viewport height: for a 3000 px child in a 1200 px viewport, at
     * scrollY 1800 or more. It also needs fewer rows loaded than the total.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // The check on scrollY > oldScrollY means scrolling back up near the bottom asks
                // for nothing.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                        && scrollY > oldScrollY) {
                    if (filter.getAvailable() < filter.getTotalSize()) {
                        GetProjectList(true);
                    }
                }
            }
        });
    }

    /**
     * Adds a page to the existing adapter, or builds a new adapter with an empty query, turns on
     * search and attaches the watcher. With no rows it turns off the search box and shows the
     * empty card.
     */
    private void initAdapter(List<ProjectsDAO> projectsDAOS, int TotalIncidentFound) {
        if (projectAdapter != null) {
            projectAdapter.AddAll(projectsDAOS);
            SuccessContact();
        } else {
            // Callers that rebuild from the cache after a reset may pass null here, which is
            // treated as an empty list.
            if(projectsDAOS != null && projectsDAOS.size() > 0) {
                projectAdapter = new ProjectsAdapter(projectsDAOS, bContext, "", false, current_showing,type_selection,mHandler,mSelected);
                holder.project_list.setAdapter(projectAdapter);
                projectAdapter.notifyDataSetChanged();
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
        // In selection mode the total label stays hidden whichever branch ran.
        if(type_selection!=null && type_selection.length()>0){
            holder.total_projects.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter field is cleared first, so each call builds a new group adapter from the given
     * list, or turns off search and shows the empty card when the list is null or empty.
     */
    private void initGroupAdapter(List<ProjectsGroupsDAO> projectsDAOS, int TotalIncidentFound) {
        if (projectsGroupsAdapter != null) {
            projectsGroupsAdapter = null;
        }
        if (projectsGroupsAdapter != null) {
            projectsGroupsAdapter.AddAll(projectsDAOS);
            SuccessContact();
        } else {
            if(projectsDAOS != null && projectsDAOS.size()>0) {
                projectsGroupsAdapter = new ProjectsGroupsAdapter(projectsDAOS, bContext, "", mHandler, current_showing, filter.getViewGroupType(),type_selection);
                holder.project_list.setAdapter(projectsGroupsAdapter);
                projectsGroupsAdapter.notifyDataSetChanged();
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
     * Looks up the views of the inflated layout and wires the buttons and scroll listeners. It is
     * built inside onCreateView, where getActivity is expected to be non-null, and it also sets
     * the fragment's imm and layout manager.
     */
    class ViewHolder {
        Button create_project;
        LinearLayout progressbar;
        LinearLayout filter_action_section;
        LinearLayout filter_type_section;
        SwipeRefreshLayout swipeRefreshLayout;
        EditText etSearch;
        ImageButton ibClear, ibFilter, ibTypeFilter;
        ImageView ivFilterActiveIndicator, ivTypeFilterActiveIndicator;
        LinearLayout results_box;
        RecyclerView project_list;
        CardView no_record;
        TextView total_projects;
        ProgressBar search_loader;
        NestedScrollView project_nested;
        LinearLayout search_bar;

        public ViewHolder(View view) {
            filter_action_section = view.findViewById(R.id.filter_action_section);
            filter_type_section = view.findViewById(R.id.filter_type_section) ;
            search_bar = view.findViewById(R.id.search_bar);
            create_project = view.findViewById(R.id.create_project);
            create_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The create button only starts the add-project screen; nothing comes back to
                    // this fragment from it.
                    Intent mNewIncident = new Intent(getActivity(), AddProjectActivity.class);
                    getActivity().startActivity(mNewIncident);
                }
            });
            total_projects = view.findViewById(R.id.total_projects);
            search_loader = view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);
            project_nested = view.findViewById(R.id.project_nested);
            ibFilter = view.findViewById(R.id.ibFilter);
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter screen gets the current filter as a serializable extra and is
                    // started without asking for a result, so this fragment reads nothing back
                    // from it here.
                    Intent mFilter = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle parameters = new Bundle();
                    parameters.putSerializable(ProjectFilterPostDAO.BUNDLE_KEY, filter);
                    mFilter.putExtras(parameters);
                    startActivity(mFilter);
                }
            });
            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom sheet gets mHandler and the current grouping type; a String sent
                    // on mHandler is what switches the grouping, for example "Group" becomes
                    // "Customer".
                    ProjectGroupsFragmentBottomSheet bottomSheetDialog = new ProjectGroupsFragmentBottomSheet(bContext);
                    bottomSheetDialog.SetHandler(mHandler, filter.getViewGroupType());
                    bottomSheetDialog.show();
                }
            });
            ibClear = view.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the search restores the cached rows instead of asking the server
                    // again. A null group cache is treated as empty.
                    if (filter == null) {
                        return;
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        if (projectAdapter != null) {
                            projectAdapter = null;
                        }
                        initAdapter(project_actuals, project_actuals_totals);
                    } else {
                        if (projectsGroupsAdapter != null) {
                            projectsGroupsAdapter = null;
                        }
                        initGroupAdapter(project_group_actuals, project_group_actuals != null ? project_group_actuals.size() : 0);
                    }
                    etSearch.setText("");
                    if (v != null) {
                        // imm is set a few lines below in this constructor, before any click can
                        // arrive.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            progressbar = view.findViewById(R.id.progressbar);
            etSearch = view.findViewById(R.id.etSearch);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // Both the clear button and the list scroll listener need this service to hide the
            // keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            //setup the layout
            project_list = view.findViewById(R.id.project_list);
            // The layout manager is kept in a field and given to the list once; later adapters
            // swap in without a new layout manager.
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            //scroll listener for when user scrolls
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any scroll state change, such as the start of a drag, hides the keyboard
                    // from the fragment's window.
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }
    /**
     * Hides the results while loading; SuccessContact or UnSuccessContact shows the right section
     * again.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Hides both loaders, which covers first-page loads as well as more-loads and searches.
     */
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the listener, and initAdapter calls it for every new adapter, so the box
     * keeps one watcher.
     */
    private void SetUpSearch() {
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Non-empty text cancels the latest list and group calls, then asks for a search
                // one second later on a new Handler for this thread. Each keystroke posts its own
                // delayed search.
                String searchString = query.toString();
                if (searchString != null && searchString.length() > 0) {
                    if (call != null) {
                        call.cancel();
                    }
                    if (group_call != null) {
                        group_call.cancel();
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GetProjectSearchList(searchString);
                            }
                        }, 1000L);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GetProjectGroupSearchList(searchString);
                            }
                        }, 1000L);
                    }
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    // Emptied text cancels the latest requests and rebuilds the list from the
                    // cache instead of asking the server again.
                    holder.ibClear.setVisibility(View.GONE);
                    if (call != null) {
                        call.cancel();
                    }
                    if (group_call != null) {
                        group_call.cancel();
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        if (projectAdapter != null) {
                            projectAdapter = null;
                        }
                        initAdapter(project_actuals, project_actuals_totals);
                    } else {
                        if (projectsGroupsAdapter != null) {
                            projectsGroupsAdapter = null;
                        }
                        initGroupAdapter(project_group_actuals, project_group_actuals != null ? project_group_actuals.size() : 0);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * EventBus subscriber registered in onStart. A message with an applied filter takes priority,
     * then the reload flags in the order shown, and each branch returns without work while a load
     * is marked in flight.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (message.getFilterApplied() != null) {

            if (isLoadingListing) {
                return;
            }

            // The filter is cloned and the message's copy set to null, so the fragment keeps its
            // own object and the message no longer carries the filter.
            filter = (ProjectsShared.getInstance()).GetCloneFilter(message.getFilterApplied());
            message.setFilterApplied(null);
            // When the message asks for a user-list reload, its project-list reload flag is
            // switched off.
            if (message.isReloadProjectUserList()) {
                message.setReloadProjectList(false);
            }
            // The tab index comes from the new filter, so GetProjectList maps the status and picks
            // the total for that tab.
            current_showing = filter.getCurrent_showing();
            if(filter.isUserFilterApplied()){
                holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
            }else{
                holder.ivFilterActiveIndicator.setVisibility(View.GONE);
            }
            if(!filter.getViewGroupType().equals("Default")){
                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
            }else{
                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
            }

            // The filter and plain reload branches load only on wifi; the requirement, comment and
            // sprint branches below reload without that check.
            if ((ProjectsShared.getInstance()).isWifiConnected(bContext)) {
                ResetFilter();
                GetProjectList(false);
                isLoadingListing=true;
            }

        } else if (message.isReloadProjectList()) {

            if (isLoadingListing) {
                return;
            }
            if ((ProjectsShared.getInstance()).isWifiConnected(bContext)) {
                ResetFilter();
                GetProjectList(false);
                isLoadingListing=true;
            }
        }else if (message.isReloadProjectRequirementList()) {
            if (isLoadingListing) {
                return;
            }
            // Dropping the adapter makes the reload build a new adapter rather than append to the
            // old rows.
            if (projectAdapter != null) {
                projectAdapter = null;
            }
            ResetFilter();
            GetProjectList(false);
            isLoadingListing=true;
        }
        else if (message.isReloadComments()) {
            if (isLoadingListing) {
                return;
            }
            if (projectAdapter != null) {
                projectAdapter = null;
            }
            ResetFilter();
            GetProjectList(false);
            isLoadingListing=true;
        }else if (message.isReloadSprints()) {
            if (isLoadingListing) {
                return;
            }
            if (projectAdapter != null) {
                projectAdapter = null;
            }
            ResetFilter();
            GetProjectList(false);
            isLoadingListing=true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart until onDestroy, so events still arrive while the
        // fragment is stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again after a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Asks the identity service for the add-ons of the user's linked group, with the base URL
     * picked by the live flag and an empty token. Types are compared in lower case: a "simple
     * strata" add-on stores the activities flag, organisation id and base URL on the user, and an
     * "esp" add-on stores the ESP organisation id and URL.
     */
    public void CallAdOnSSCall() {
        try {
            String mUrl;
            mUrl = (ProjectConstants.isLIVE) ? "https://api.identity.example/" : "https://api-staging.identity.example/";
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext, mUrl, "");
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // This runs without a user check, so with no signed-in user the call throws inside the
            // try and no request is sent.
            String Id=ProjectApplication.getInstance().getProjectUser().getLinkedGroupId();
            Call<List<AddOnResponseDAO>> call = api.addon(Id);
            call.enqueue(new retrofit2.Callback<List<AddOnResponseDAO>>() {
                @Override
                public void onResponse(Call<List<AddOnResponseDAO>> call, Response<List<AddOnResponseDAO>> response) {
                    if (!response.isSuccessful() || response.body() == null || response.body().size() <= 0) {

                    } else {
                        for (AddOnResponseDAO mAdOn : response.body()) {
                            if (mAdOn.getType() != null) {
                                if (mAdOn.getType().toLowerCase().equals("simple strata")) {
                                    if (mAdOn.getPublicProperties() != null) {
                                        // The activities flag is set before the organisation id is
                                        // parsed, so a non-numeric id still leaves the flag true,
                                        // while the ESP branch below stores nothing when its parse
                                        // fails.
                                        try{
                                            (ProjectApplication.getInstance()).getProjectUser().setActivitiesConfigrured(true);
                                            (ProjectApplication.getInstance()).getProjectUser().setIdenediOrganizationId(Integer.parseInt(mAdOn.getPublicProperties().getOrganziationId()));
                                            (ProjectApplication.getInstance()).getProjectUser().setSSUrl(mAdOn.getPublicProperties().getBaseURL());
                                        } catch (Exception e){}
                                    }
                                }
                                if (mAdOn.getType().toLowerCase().equals("esp")) {
                                    if (mAdOn.getPublicProperties() != null) {
                                        try{
                                            (ProjectApplication.getInstance()).getProjectUser().setEspOrganizationId(Integer.parseInt(mAdOn.getPublicProperties().getOrganziationId()));
                                            (ProjectApplication.getInstance()).getProjectUser().setEspUrl(mAdOn.getPublicProperties().getBaseURL());
                                        }catch (Exception e){}
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<AddOnResponseDAO>> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Posts the bare token string to the application's handler; nothing is sent when that handler
     * is null.
     */
    public void UpdateOnlyToken(String Token) {
        Handler mHandler = (ProjectApplication.getInstance()).getmHandler();
        if (mHandler != null) {
            Message m = new Message();
            m.obj = Token;
            mHandler.sendMessage(m);
        }
    }

    /**
     * Builds the sign-in model with the client id and auth URL for the live or staging mode, the
     * user's tokens, linked group and organisation, and the user's SS URL or a fixed default when
     * the user has none. It then posts the model with an empty authorization code to the
     * application's handler.
     */
    public void GetSSToken() {
        EventAppDAO model = new EventAppDAO();
        if (ProjectConstants.isLIVE) {
            model.setClientID("YOUR_LIVE_CLIENT_ID");
            model.setBaseURL("https://auth.identity.example/api/oauth/");
        } else {
            model.setBaseURL("https://auth-staging.identity.example/api/oauth/");
            model.setClientID("YOUR_STAGING_CLIENT_ID");
        }
        model.setAccess_token((ProjectApplication.getInstance()).getProjectUser().getAccess_token());
        model.setIdenediKey((ProjectApplication.getInstance()).getProjectUser().getIdenediKey());
        model.setIdenedi_AccessToken((ProjectApplication.getInstance()).getProjectUser().getIdenedi_AccessToken());
        model.setLinkedGroupId((ProjectApplication.getInstance()).getProjectUser().getLinkedGroupId());
        Log.e("lgid",model.getLinkedGroupId());
        model.setOrgId((ProjectApplication.getInstance()).getProjectUser().getOrganizationId());
        if((ProjectApplication.getInstance()).getProjectUser().getSSUrl()!=null && (ProjectApplication.getInstance()).getProjectUser().getSSUrl().length()>0) {
            model.setSSurl((ProjectApplication.getInstance()).getProjectUser().getSSUrl());
        } else{
            model.setSSurl("https://web.activities.example/WebApi/");
        }
        model.setAuthorizationCode("");

        //send handler
        Handler mHandler = (ProjectApplication.getInstance()).getmHandler();
        if (mHandler != null) {
            (ProjectsShared.getInstance()).errorLogWrite("@makesure1-1", "Application Handler not null sending appDAO");
            Message m = new Message();
            m.obj = model;
            mHandler.sendMessage(m);
        } else {
            (ProjectsShared.getInstance()).errorLogWrite("@makesure 1-2", "Application Handler is NULL");
        }
    }

    /**
     * Swaps the user's refresh token for new tokens. Only non-empty values overwrite the stored
     * ones. After that, if the application holds no app model yet, GetSSToken builds and posts
     * one; otherwise only the new access token is posted through UpdateOnlyToken.
     */
    public void GetUserRefreshToken() {
        if ((ProjectApplication.getInstance()).getProjectUser() == null) {
            return;
        }
        ProjectIdenediLoginPostDAO model = new ProjectIdenediLoginPostDAO();
        model.setCode((ProjectApplication.getInstance()).getProjectUser().getRefresh_token());
        // The device fields are fixed values; the refresh token is sent in the code field.
        model.setDeviceRegisterId("android");
        model.setDeviceTypeId("");
        model.setRedirectUri((ProjectApplication.getInstance()).getProjectUser().getEngRedirecturl());
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<RefreshTokenResponseDAO> call = api.GetIdenediRefreshToken(model);
            call.enqueue(new retrofit2.Callback<RefreshTokenResponseDAO>() {
                @Override
                public void onResponse(Call<RefreshTokenResponseDAO> call, Response<RefreshTokenResponseDAO> response) {
                    if (!response.isSuccessful()) {
                        (ProjectsShared.getInstance()).errorLogWrite("@makesure 2", "GetIdenediRefreshToken not success");
                    } else if (response != null && response.body() != null && response.body().getResult() != null) {
                        if(response.body().getResult().getAccessToken()!=null && response.body().getResult().getAccessToken().length()>0) {
                            (ProjectApplication.getInstance()).getProjectUser().setIdenedi_AccessToken(response.body().getResult().getAccessToken());
                        }
                        if(response.body().getResult().getRefreshToken()!=null && response.body().getResult().getRefreshToken().length()>0) {
                            (ProjectApplication.getInstance()).getProjectUser().setRefresh_token(response.body().getResult().getRefreshToken());
                        }
                        if ((ProjectApplication.getInstance()).getAppDAO() == null) {
                            (ProjectsShared.getInstance()).errorLogWrite("@makesure 1", "appDAO is NULL and calling GetSSTOken");
                            GetSSToken();
                        } else {
                            UpdateOnlyToken((ProjectApplication.getInstance()).getProjectUser().getIdenedi_AccessToken());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RefreshTokenResponseDAO> call, Throwable t) {
                    if (t != null) {
                        (ProjectsShared.getInstance()).errorLogWrite("@makesure 2", "GetIdenediRefreshToken exception " + t.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            if (ex != null) {
                (ProjectsShared.getInstance()).errorLogWrite("@makesure 3", "GetIdenediRefreshToken exception " + ex.getMessage().toString());
            }
        }
    }

    /**
     * Requests an authorization code for the model's client id from the model's base URL, signed
     * with its access token. A non-empty body is stored on the model, which is posted again to the
     * application's handler; a failed or empty reply ends quietly.
     */
    public void AuthorizationCode(EventAppDAO model) {
        try {
            String auth_token = model.getIdenedi_AccessToken();
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext, model.getBaseURL(), auth_token);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<String> call = api.AuthorizationCode(model.getClientID());
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful() || response.body() == null || response.body().length() <= 0) {
                    } else {
                        model.setAuthorizationCode(response.body());
                        Handler mHandler = (ProjectApplication.getInstance()).getmHandler();
                        if (mHandler != null) {
                            Message m = new Message();
                            m.obj = model;
                            mHandler.sendMessage(m);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Loads the ESP module settings, stores them on the application and runs SetUpRequestTab. It
     * then parses the extra-info JSON with Gson and marks risk, issue and request as configured
     * when their definition ids are set; these flags are only ever set to true here.
     */
    public void GetESPSettings() {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<EspSettingsDAO> call = null;
            call = api.GetSettingsByModule("ESPModule");
            call.enqueue(new retrofit2.Callback<EspSettingsDAO>() {
                @Override
                public void onResponse(Call<EspSettingsDAO> call, Response<EspSettingsDAO> response) {
                    if (response != null) {
                        if (!response.isSuccessful()) {
                        } else {
                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectApplication.getInstance().setEspSettings(response.body());
                                    SetUpRequestTab();
                                    if (ProjectApplication.getInstance().getEspSettings() != null) {
                                        if (ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo() != null && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo().length() > 0) {
                                            try {
                                                SettingExtraInfoESPDAO mExtra = new Gson().fromJson((ProjectApplication.getInstance()).getEspSettings().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                                                if (mExtra != null) {
                                                    if(mExtra.getRiskDefinitionId()>0){
                                                        ProjectApplication.getInstance().getProjectUser().setESPRiskConfigured(true);
                                                    }
                                                    if(mExtra.getIssueDefinitionId()>0){
                                                        ProjectApplication.getInstance().getProjectUser().setESPIssueConfigured(true);
                                                    }
                                                    // A missing project definition list throws here, and
                                                    // the catch below skips the request flag.
                                                    if(mExtra.getProjectDefinitionId().size()>0){
                                                        ProjectApplication.getInstance().getProjectUser().setESPRequestConfigured(true);
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EspSettingsDAO> call, Throwable t) {
                    ProjectsShared.getInstance().errorLogWrite("Expcetion!!!!", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Turns the ESP extra info into an event model: system definition ids, or an empty list, the
     * auth URL for live or staging, the user's tokens, the ESP organisation id or 0, and the ESP
     * URL or an empty string. The model goes to the application's handler.
     */
    private void SetUpRequestTab() {
        if (ProjectApplication.getInstance().getEspSettings() != null) {
            SettingExtraInfoESPDAO mExtra = null;
            if (ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo() != null && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo().length() > 0) {
                try {
                    mExtra = new Gson().fromJson((ProjectApplication.getInstance()).getEspSettings().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                } catch (Exception e) {

                }
                if (mExtra != null) {
                    EventProjectESPDAO mESP = new EventProjectESPDAO();
                    mESP.setDefinationType("system");
                    mESP.setESPContext("ENG-PRO");
                    ArrayList<Integer> temp_int = new ArrayList<Integer>();
                    if (mExtra.getSystemDefinitionId() != null) {
                        if (mExtra.getSystemDefinitionId().size() > 0) {
                            temp_int.addAll(mExtra.getSystemDefinitionId());
                        }
                    }
                    mESP.setDefinationIds(temp_int);
                    mESP.setFields(new ArrayList<>());
                    if (ProjectConstants.isLIVE) {
                        mESP.setBaseUrl("https://auth.identity.example");
                    } else {
                        mESP.setBaseUrl("https://auth-staging.identity.example");
                    }
                    mESP.setAccess_token((ProjectApplication.getInstance()).getProjectUser().getAccess_token());
                    mESP.setIdenedi_AccessToken((ProjectApplication.getInstance()).getProjectUser().getIdenedi_AccessToken());
                    if ((ProjectApplication.getInstance()).getProjectUser().getEspOrganizationId() > 0) {
                        mESP.setOrgId((ProjectApplication.getInstance()).getProjectUser().getEspOrganizationId());
                    } else {
                        mESP.setOrgId(0);
                    }
                    if((ProjectApplication.getInstance()).getProjectUser().getEspUrl()!=null && (ProjectApplication.getInstance()).getProjectUser().getEspUrl().length()>0) {
                        mESP.setEspurl((ProjectApplication.getInstance()).getProjectUser().getEspUrl());
                    } else {
                        mESP.setEspurl("");
                    }
                    //send handler
                    mESP.setmHandler(mHandler);

                    Handler mHandler = (ProjectApplication.getInstance()).getmHandler();
                    if (mHandler != null) {
                        Message m = new Message();
                        m.obj = mESP;
                        mHandler.sendMessage(m);
                    }
                }
            }
        }
    }


    /**
     * Compares the server's version string with ProjectConstants.VERSION and shows the update
     * dialog on any difference, so a server value that is older than the app also triggers it. An
     * empty or missing version shows nothing.
     */
    public void GetVersionInfo() {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<VersionDAO> call = api.GetVersion("android");
            call.enqueue(new retrofit2.Callback<VersionDAO>() {
                @Override
                public void onResponse(Call<VersionDAO> call, Response<VersionDAO> response) {
                    if (response != null) {
                        if (!response.isSuccessful()) {
                        } else {
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        if (response.body().getVersion() != null && response.body().getVersion().length() > 0) {
                                            if (!ProjectConstants.VERSION.equals(response.body().getVersion())) {
                                                (ProjectsShared.getInstance()).DialogForAllInOne("PlanneXe", "A new version of this app is available in the Google Play Store.", "Update", "", false, "ic_play_store", bContext);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    (ProjectsShared.getInstance()).errorLogWrite("ERROR:",e.getMessage().toString());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VersionDAO> call, Throwable t) {
                    (ProjectsShared.getInstance()).errorLogWrite("ERROR:",String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Never returns null: with a selected project the entity carries it and the type "project",
     * otherwise it comes back empty.
     */
    public EntityBugCreateDAO getSelectedProject(){
        EntityBugCreateDAO mEntity=new EntityBugCreateDAO();
        if(mSelected!=null){
            mEntity.setmProject(mSelected);
            mEntity.setSelectioType("project");
        }
        return mEntity;
    }
}
