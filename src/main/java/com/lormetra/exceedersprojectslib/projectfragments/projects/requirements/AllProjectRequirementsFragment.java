/*
 * Shows one project's requirements as a paged, searchable list with summary cards, and reloads it
 * when filters, grouping or requirement edits arrive. onCreateView builds the ViewHolder, takes
 * the shared requirement filter from ProjectApplication and starts the first page request plus the
 * statistics request. Retrofit callbacks feed pages into project_actuals and the adapter, which
 * initAdapter creates once and then extends. The main-thread handler mHandler and the EventBus
 * subscriber change the shared filter and trigger reloads. ResetFilter must run before a fresh
 * load so paging starts again from page zero with no adapter.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsRequirementAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ExtrafilterObjectRequirementDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementStatesDAO;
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
 * Every request and access check reads mProject, so the fragment's arguments must carry a
 * ProjectsDAO under ProjectsDAO.BUNDLE_KEY.
 */
public class AllProjectRequirementsFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View v_globale = null;
    private RecyclerView.LayoutManager mRequirementLayout;
    ViewHolder holder;
    /**
     * True while the search box holds text; SuccessContact checks it before hiding the summary
     * cards in the Default view.
     */
    boolean isSearching = false;
    /**
     * Set when a page request starts and cleared in StopLoader, so the scroll listener asks for
     * only one extra page at a time.
     */
    boolean isLoadingPage = false;
    TextWatcher searchWatcher;
    Retrofit retrofit = null;
    /**
     * Most recent list or group request; it is overwritten on each new request and never
     * cancelled.
     */
    Call<ProjectRequirementsListResultDAO> call = null;
    /**
     * Pending search request, kept so a new keystroke or the clear button can cancel it before its
     * results arrive.
     */
    Call<ProjectRequirementsListResultDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * All requirements loaded so far across pages, used to rebuild the list when a search is
     * cleared; ResetFilter sets it back to null.
     */
    List<ProjectsRequirementsDAO> project_actuals=null;
    private ProjectsRequirementAdapter reqAdapter;
    /**
     * Running count of loaded items, copied from filter.getAvailable() after each page.
     */
    int project_actuals_totals=0;
    /**
     * Separate adapter for search results, so the paged reqAdapter and its items stay untouched
     * while a search is shown.
     */
    private ProjectsRequirementAdapter reqSearchAdapter;
    /**
     * Handler supplied from outside through setHandler; the list adapters are given mHandler
     * instead.
     */
    Handler handler=null;
    /**
     * Main-thread handler that receives grouping changes as strings and row taps as requirement
     * objects.
     */
    Handler mHandler;
    /**
     * Hosting activity, captured in onCreateView and passed as the Context for network, theme and
     * adapter calls.
     */
    Activity bContext;
    ProjectsDAO mProject;
    /**
     * Non-empty when the fragment is opened for picking a requirement; onCreateView then hides
     * both add buttons.
     */
    String type_selection=null;
    /**
     * Requirement chosen so far, from the arguments or from a row tap that marks an item as
     * selected.
     */
    ProjectsRequirementsDAO mSelected;

    /**
     * Stores the caller's handler without touching the view, so it can be called before or after
     * onCreateView.
     */
    public void setHandler(Handler handler){
        this.handler=handler;
    }

    /**
     * The bundle starts empty, so a caller must put the project and any selection into
     * getArguments() before the fragment is created.
     */
    public static AllProjectRequirementsFragment newInstance() {
        AllProjectRequirementsFragment fragment = new AllProjectRequirementsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject=(ProjectsDAO)getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            type_selection=getArguments().getString("type_selection");
            mSelected=(ProjectsRequirementsDAO)getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Exceptions from fetching the activity are swallowed, which leaves bContext null.
        try{
            if(getActivity()!=null){
                bContext=getActivity();
            }
        }catch (Exception t){
            //Ignore for now
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_requirements, container, false);
        holder = new ViewHolder(v_globale);
        // A positive ThemeId is a theme already picked earlier, so it is re-applied to this
        // activity before any view is styled.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }
        // The spinner is turned off straight away because StartLoader shows its own progress bar
        // while the first page loads again.
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);
                //Reset Values here..
                ResetFilter();
                GetProjectRequirmentsList(false);

            }
        });

        // Takes the shared filter on first creation only, so a filter replaced by an event
        // survives the view being recreated.
        if(filter==null){
            filter = ProjectApplication.getInstance().GetProjectRequirementPost();
            if(filter!=null){
                filter.setProjectId(mProject.getProjectId());
                filter.setTotalSize(mProject.getRequirementCount());
                filter.setFilterApplied(true);

            }
        }

        // The first load only runs with wifi and a signed-in user; otherwise the list stays empty
        // until a refresh or an event triggers one.
        if(ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser()!=null ){
            ResetFilter();
            // The response callback reads mHandler, which is assigned further down; Retrofit on
            // Android delivers callbacks on the main thread, so the handler is set before any
            // callback can run.
            GetProjectRequirmentsList(false);
        }


        // The floating button and the text link open the same add screen with request code 2, both
        // passing the current project.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         Intent intent = new Intent(getActivity(), AddProjectRequirementActivity.class);
                                                         Bundle mBundle= new Bundle();
                                                         mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                                                         intent.putExtras(mBundle);
                                                         startActivityForResult(intent, 2 );

                                                     }
                                                 });

        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddProjectRequirementActivity.class);

                Bundle mBundle= new Bundle();
                mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 2 );

            }
        });

        // Loads the summary counts, which also set filter.totalSize, the upper bound the endless
        // scroller compares against.
        GetRequirementStates(true);
        // Messages come in two kinds and each try block casts msg.obj to one of them; a cast that
        // does not match throws and is ignored, so only one block acts on each message.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try{
                    // A grouping string comes from the bottom sheet, for example "Priority_2",
                    // which splits into view group "Priority" and sort type 2.
                    String taskUpdateString = (String) msg.obj;
                    if (taskUpdateString != null){
                        if(taskUpdateString.length()>0) {
                            // A string without an underscore makes array[1] throw after the view
                            // group was already set, and the catch below swallows it.
                            String array[] = taskUpdateString.split("_");
                            if(array[0]!=null){
                                filter.setViewGroupType(array[0]);
                            }
                            if(array[1]!=null){
                                filter.setSortType(Integer.parseInt(array[1]));
                            }
                            // A changed grouping rebuilds the list from page zero, so the old
                            // adapter is dropped and a new one is built for the new group type.
                            if(ProjectsShared.getInstance().isWifiConnected(bContext) ){
                                ResetFilter();
                                if(reqAdapter!=null){
                                    reqAdapter=null;
                                }
                                GetProjectRequirmentsList(false);

                                // The indicator shows whenever grouping differs from "Default".
                                if(!filter.getViewGroupType().equals("Default")){
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                                }else{
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }catch (Exception t){
                }
                try{
                    // A tapped row whose item is flagged for selection becomes the current choice;
                    // any other tapped row is a group header whose members are fetched.
                    ProjectsRequirementsDAO taskObject = (ProjectsRequirementsDAO) msg.obj;
                    if(taskObject!=null){
                        if(taskObject!=null && taskObject.isSelectedForSelection() ){
                            mSelected=taskObject;
                        }else if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                            GetGroupRequirements(taskObject);
                        }
                    }
                }catch (Exception t){
                    //Ignore for now..
                }

            }
        };

        // Users without "add_req" access on this project get neither add button.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_req")){
            holder.addRequirement.setVisibility(View.GONE);
            holder.add_requirement.setVisibility(View.GONE);
        }

        // In selection mode the list is for picking, so adding is hidden whatever the user's
        // access.
        if(type_selection!=null && type_selection.length()>0){
            holder.add_requirement.setVisibility(View.GONE);
            holder.addRequirement.setVisibility(View.GONE);
        }

        // With a preselected requirement and default selection on, only that item is shown, so
        // searching is hidden.
        if(mSelected!=null && ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES){
            holder.search_bar.setVisibility(View.GONE);
        }


        return v_globale;
    }

    /**
     * Fetches every member of one group by cloning the current filter and adding a state or
     * priority filter taken from the tapped header's id.
     */
    private void GetGroupRequirements(ProjectsRequirementsDAO requirement) {
        ProjectRequirementFilterPostDAO filterPostDAO =ProjectsShared.getInstance().GetCloneReqirementFilter(filter);
        filterPostDAO.setApplyExtrafilterObject(true);
        ExtrafilterObjectRequirementDAO extrafilterObjectDAO= new ExtrafilterObjectRequirementDAO();
        // For example a "State" header with id 3 sends state 3 and priority 0; "Priority" or "Pro"
        // sends state 0 and priority 3; any other group type sends an empty extra filter.
        if(filter.getViewGroupType().equals("State")){
            //Sub filter with state..
            extrafilterObjectDAO.setState(requirement.getId());
            extrafilterObjectDAO.setPriority(0);
        }else if(filter.getViewGroupType().equals("Priority") || filter.getViewGroupType().equals("Pro")){
            //Sub filter with priority
            extrafilterObjectDAO.setState(0);
            extrafilterObjectDAO.setPriority(requirement.getId());

        }
        filterPostDAO.setExtrafilterObject(extrafilterObjectDAO);
        // One page of up to 1000 items is requested, so a group is loaded in a single call with no
        // paging.
        filterPostDAO.setPageNum(0);
        filterPostDAO.setPageSize(1000);

       // The header id is passed on so the results can be tagged and merged under that header.
       GetProjectRequirmentsGroupList(filterPostDAO,requirement.getId());




    }


    //External APIs
    public void GetProjectRequirmentsGroupList(ProjectRequirementFilterPostDAO filterDAO, int id){
        // Any exception while building or sending the request is swallowed and the list is left as
        // it was.
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            call=api.GetAllRequirements(filterDAO);
            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    // Failed or empty responses change nothing; a group with no members keeps its
                    // header unchanged.
                    if(response.isSuccessful()){

                        if(response!=null && response.body()!=null){
                            //print json as well
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null){

                            if(response.body().getResult()!=null && response.body().getResult().size()>0){
                                // Each member is tagged with the header id before the adapter
                                // places them under that group.
                                for(ProjectsRequirementsDAO project:response.body().getResult()){
                                    project.setGroupId(id);
                                }
                                // Without an adapter the fetched members are dropped.
                                if(reqAdapter!=null){
                                    reqAdapter.UpdateProjectlist(id,response.body().getResult());
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {

                }
            });
        }catch (Exception ex){

        }

    }

    /**
     * Puts the shared filter back to page zero with no search, then forgets loaded items and the
     * adapter, so the next response creates a new adapter instead of appending.
     */
    public void ResetFilter(){
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE);
        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        // The list is cleared before the reference is dropped, so any holder of the same list also
        // sees it empty.
        if(project_actuals!=null){
            project_actuals.clear();
            project_actuals=null;
        }
        if(reqAdapter!=null){
            reqAdapter=null;
        }

    }

    /**
     * Applies the style to the activity theme and stores it in the static ThemeId, which
     * onCreateView re-applies on later views.
     */
    public void SetTheme(int resourceId){
        if(bContext!=null && isAdded()){
            getActivity().getTheme().applyStyle(resourceId,true);
            ProjectConstants.ThemeId=resourceId;
        }

    }


   /**
    * Shows the list and hides the empty card after a non-empty load.
    */
   private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);


        // In the Default view the cards are hidden only when no search is active; both branches
        // keep the filter bar visible.
        if(filter.getViewGroupType().equals("Default")){


            if(!isSearching){
                holder.revenue_card.setVisibility(View.GONE);
                holder.requirment_card.setVisibility(View.GONE);
            }
            holder.filter_action_section.setVisibility(View.VISIBLE);

        }else{
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
            holder.filter_action_section.setVisibility(View.VISIBLE);
        }

        if(ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() || ProjectApplication.getInstance().getProjectUser().getUserId()==mProject.getProjectOwnerId()){
            holder.revenue_card.setVisibility(View.GONE);
        }else{
            holder.revenue_card.setVisibility(View.GONE);
        }




   }

    /**
     * Shows the empty-state card in place of the list.
     */
    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        if(filter.getViewGroupType().equals("Default")){

            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);

        }else{
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
        }



    }



    /**
     * Reloads from the first page with the current shared filter.
     */
    public void SetFilter(int sortOrder){
        ResetFilter();
        GetProjectRequirmentsList(false);

    }

    /**
     * Shared filter holding paging, search, grouping and sort state, read and written by almost
     * every method here.
     */
    ProjectRequirementFilterPostDAO filter;
    /**
     * Requests the next page for the filter; loadScroll true means a scroll-triggered extra page,
     * which uses the small loader and keeps the current list visible on failure.
     */
    public void GetProjectRequirmentsList(boolean loadScroll){
        isLoadingPage=true;
        if(!loadScroll){
            StartLoader();
        }else{
            holder.search_loader.setVisibility(View.VISIBLE);
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // In the Default view the extra group filter is cleared on the shared filter and a
            // clone is sent; grouped views send the shared filter itself, with whatever extra
            // filter it already holds.
            if(filter.getViewGroupType().equals("Default")){
                filter.setApplyExtrafilterObject(false);
                filter.setExtrafilterObject(new ExtrafilterObjectRequirementDAO());
                ProjectRequirementFilterPostDAO InitalfilterDAO=ProjectsShared.getInstance().GetCloneReqirementFilter(filter);
                call=api.GetAllRequirements(InitalfilterDAO);
            }else{
                call=api.GetAllRequirements(filter);
            }
            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    // StopLoader also clears isLoadingPage, which lets the scroll listener request
                    // again.
                    StopLoader();
                    if(response.isSuccessful()){

                        if(response!=null && response.body()!=null){
                             //print json as well
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null){

                            if(response.body().getResult()!=null && response.body().getResult().size()>0){
                                //Show only the preselected requirement
                                if(mSelected!=null && ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES){
                                    // The page is replaced by the one preselected requirement,
                                    // marked as selected, so the list shows only that item.
                                    response.body().getResult().clear();
                                    mSelected.setSelectedForSelection(true);
                                    response.body().getResult().add(mSelected);
                                }

                                // Paging advances only on a non-empty page; for example with 20
                                // results, pageNum goes 0 to 1 and available goes 0 to 20, and
                                // scrolling loads more while 20 is below totalSize.
                                filter.setPageNum(filter.getPageNum()+1);
                                filter.setAvailable(filter.getAvailable()+response.body().getResult().size());
                                project_actuals_totals=filter.getAvailable();
                                Handler clone=handler;
                                if(response.body().getResult().size()>0){
                                    // Items are kept so that clearing a search can rebuild the
                                    // full list without a request.
                                    if(project_actuals==null){
                                        project_actuals= new ArrayList<ProjectsRequirementsDAO>();
                                    }
                                    project_actuals.addAll(response.body().getResult());
                                }


                                // Only the Default view installs the endless scroller; grouped
                                // views load once.
                                if(filter.getViewGroupType().equals("Default")) {
                                    initAdapter(response.body().getResult(), filter.getAvailable(), mHandler);
                                    AddScroller();
                                }else{
                                    initAdapter(response.body().getResult(), filter.getAvailable(), mHandler);
                                }

                                SuccessContact();
                            }else{
                                // An empty extra page leaves the current list shown; only a
                                // first-page load switches to the empty state.
                                if(!loadScroll){
                                    UnSuccessContact();
                                }

                            }
                        }else{

                            if(!loadScroll){
                                UnSuccessContact();
                            }

                        }
                    }else{
                        if(!loadScroll){
                            UnSuccessContact();
                        }

                    }
                }

                // Network failure stops both loaders; an extra page failing keeps what is already
                // shown.
                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    StopLoader();
                    if(!loadScroll){
                        UnSuccessContact();
                    }

                }
            });
        }catch (Exception ex){
            StopLoader();
            if(!loadScroll){
                UnSuccessContact();
            }

        }

    }

    //Search Functions
    public void GetProjectSearchList(String search){
        // Searches with a fresh filter taken from ProjectApplication, not the paged one, so search
        // results ignore the current page and grouping state.
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // The search text and project id are set on that fresh filter object only.
            ProjectRequirementFilterPostDAO searchFilter=ProjectApplication.getInstance().GetProjectRequirementPost();
            searchFilter.setSearch(search);
            searchFilter.setProjectId(mProject.getProjectId());

            // Kept in call_search so the next keystroke or the clear button can cancel it.
            call_search=api.GetAllRequirements(searchFilter);
            call_search.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if(response.isSuccessful()){

                        if(response!=null && response.body()!=null){
                            //print json as well
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null){

                            if(response.body().getResult()!=null && response.body().getResult()!=null){
                                if(response.body().getResult().size()>0){

                                    // Results go into a new search adapter that replaces the
                                    // list's adapter; reqAdapter still holds the paged items for
                                    // when the search is cleared.
                                    reqSearchAdapter= new ProjectsRequirementAdapter(response.body().getResult(), bContext,search,mProject,mHandler,false,filter.getViewGroupType(),type_selection,mSelected);
                                    holder.project_list.setAdapter(reqSearchAdapter);
                                    reqSearchAdapter.notifyDataSetChanged();
                                    SuccessContact();
                                }else{
                                    UnSuccessContact();
                                }


                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        }catch (Exception ex){
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);

        }

    }


    /**
     * Loads the revenue, cost and count statistics for the project; showLoader shows the small
     * loader while it runs.
     */
    public void GetRequirementStates(boolean showLoader ){
        if(showLoader){
            holder.search_loader.setVisibility(View.VISIBLE);
        }
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            api.GetRequirementDashboardStatistics(mProject.getProjectId()).enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if(response.isSuccessful()){

                        if(response!=null && response.body()!=null){
                            //print json as well
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null){

                            if(response.body().getResult()!=null){
                                try{
                                    // Planned and actual values arrive as strings and are parsed
                                    // to double before getMKValue; a parse failure skips the rest
                                    // of the card text but not the total below.
                                    holder.project_mm.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedRevenue()));
                                    holder.planned_mm.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getPlannedRevenue())));
                                    holder.actuals_mm.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getActualRevenue())));

                                    holder.project_mm_percetage.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedCost()));
                                    holder.planned_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getPlannedCost())));
                                    holder.actuals_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getActualCost())));

                                    // Concatenating with an empty string turns the counts into
                                    // text for the cards.
                                    holder.requirement_1.setText(""+response.body().getResult().getOpenCount());
                                    holder.requirement_2.setText(""+response.body().getResult().getInProgressCount());
                                    holder.requirement_3.setText(""+response.body().getResult().getCompletedCount());
                                }catch (Exception t){
                                }


                                // Set outside the try block, so the paging limit updates even when
                                // the card text fails.
                                filter.setTotalSize(response.body().getResult().getTotalCount());

                            }
                        }
                    }


                }

                @Override
                public void onFailure(Call<ResponseRequirementStatesDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);

                }
            });
        }catch (Exception ex){
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);

        }

    }

    /**
     * Adds a listener that asks for the next page when the nested scroll view reaches its bottom
     * while scrolling down.
     */
    private void AddScroller(){
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content; without it there is nothing to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom is reached when scrollY is at least content height minus viewport
                    // height, for example 3000 minus 1000, so 2000 or more; scrollY above
                    // oldScrollY limits this to downward scrolling.
                    if ( (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        //code to fetch more data for endless scrolling
                        if(!isLoadingPage && filter.getAvailable()<filter.getTotalSize() && filter.getViewGroupType().equals("Default")){
                            // Requests only when no page is in flight, fewer items than totalSize
                            // are loaded, and the view is still Default.
                            GetProjectRequirmentsList(true);
                        }

                    }
                }
            }
        });
    }

    /**
     * Appends to the existing adapter, or with none builds one from the list and attaches the
     * search watcher; an empty or null list with no adapter shows the empty state.
     */
    private void initAdapter(List<ProjectsRequirementsDAO> aList, int count,Handler handler) {
        // The append path is taken after the first page, since ResetFilter and the clearing paths
        // set reqAdapter to null.
        if(reqAdapter!=null){

            reqAdapter.AddAll(aList);
            SuccessContact();
            int c=reqAdapter.getItemCount();
        }else{
            // A new adapter gets an empty search string and the current group type, selection mode
            // and selected requirement.
            if(aList!=null && aList.size()>0){
                reqAdapter= new ProjectsRequirementAdapter(aList, bContext,"",mProject,handler,false,filter.getViewGroupType(),type_selection,mSelected);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                SetUpSearch();
                SuccessContact();

            }else{
                UnSuccessContact();
            }
        }
    }




    /**
     * Hides results while the first page loads.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Clears isLoadingPage and hides every loader; each response and failure path of the list
     * request calls it.
     */
    public void StopLoader(){
        isLoadingPage=false;
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }


    /**
     * Removes the previous watcher first so that rebuilding the adapter does not stack several
     * watchers on the search box.
     */
    private void SetUpSearch(){
        // Without this removal each keystroke would start one search per watcher.
        if(searchWatcher!=null){
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String search=s.toString();
                if(search!=null && search.length()>0){
                    //Make backend call
                    if(!filter.getViewGroupType().equals("Default")){
                        // Search runs only in the Default view; in grouped views typing does
                        // nothing.
                        return;
                    }

                    // Cancels any unfinished search so an older, slower response cannot overwrite
                    // the newer one.
                    if(call_search!=null){
                        call_search.cancel();
                    }
                    GetProjectSearchList(search);
                    holder.ibClear.setVisibility(View.VISIBLE);
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);

                    // Set after the request so SuccessContact keeps the cards hidden while results
                    // are shown.
                    isSearching=true;
                }else {
                    // An emptied box restores the full list built from project_actuals, hides the
                    // keyboard and cancels any pending search.
                    isSearching=false;
                    //Stop the backed call
                    View v=getView();
                    // getView is null once the view is destroyed, so the keyboard is only hidden
                    // while it exists.
                    if(v!=null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);
                    holder.ibClear.setVisibility(View.GONE);
                    if(call_search!=null){
                        call_search.cancel();
                    }
                    // Dropping the adapter forces initAdapter to build a new one from
                    // project_actuals rather than append to it.
                    if(reqAdapter!=null){
                        reqAdapter=null;
                    }

                    if(filter.getViewGroupType().equals("Default")) {
                        // In the Default view the restored adapter also gets mHandler, so tapping
                        // rows still posts selection messages.
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }else{
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);

    }

    /**
     * EventBus delivers filter changes and requirement edits here; everything is skipped without
     * wifi.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if(ProjectsShared.getInstance().isWifiConnected(bContext)){
            // The reload flag covers requirement edits; a new filter in the same message is
            // handled separately below.
            if(message.isReloadProjectRequirementList()){
                // A message carrying one changed requirement is applied in place when possible;
                // without one the whole list reloads.
                if(message.getUpdatedRequirement()!=null){
                    // In-place edits need the Default view and an existing adapter; otherwise the
                    // list is rebuilt from page zero.
                    if(reqAdapter!=null && filter.getViewGroupType().equals("Default")){
                        ProjectsRequirementsDAO dao=message.getUpdatedRequirement();
                        if(dao!=null){
                            try{
                                // The position field picks the action: 1111 inserts, 2222 removes,
                                // and any other value is the row index to update.
                                if(dao.getPosition()==1111){
                                    //Deal with Addition functions here..
                                    if(filter.getSortType()==1){
                                        // With sort type 1 a new item is appended only when all
                                        // pages are loaded, so it cannot land before items from
                                        // pages not yet fetched; otherwise it arrives with a later
                                        // page.
                                        if(filter.getAvailable()>=filter.getTotalSize()){
                                            //Append at the end once all pages are loaded
                                            dao.setPosition(reqAdapter.getAllItemList().size());
                                            // The item's position is set to the current list size
                                            // so it goes at the end.
                                            reqAdapter.AddCardOnPosition(dao, dao.getPosition());

                                        }
                                    }else if(filter.getSortType()==2){
                                        //add project here..
                                        dao.setPosition(0);
                                        // Sort type 2 always inserts the new item at the top.
                                        reqAdapter.AddCardOnPosition(dao, dao.getPosition());
                                    }

                                }else if(dao.getPosition()==2222){
                                    //Dealing with removal of requirement from list
                                    reqAdapter.RemoveCardOnPosition(dao);
                                }else{
                                    // Replaces the row at the position the item carries.
                                    reqAdapter.UpdateCardOnPosition(dao, dao.getPosition());

                                }
                            }catch (Exception e){

                            }

                            // Counts and totalSize are refreshed after any in-place change without
                            // showing the loader.
                            GetRequirementStates(false);

                        }

                    }else{
                        // The requirement is cleared from the message before the full reload.
                        message.setUpdatedRequirement(null);
                        GetRequirementStates(false);
                        ResetFilter();
                        GetProjectRequirmentsList(false);
                    }

                }else{
                    // Without a changed item the statistics and the list are both reloaded from
                    // page zero.
                    ResetFilter();
                    GetRequirementStates(false);
                    GetProjectRequirmentsList(false);

                }

            }

            // A new filter from the filter screen replaces the shared one; the indicator shows
            // when the user applied filters.
            if(message.getRequirement_filter()!=null){
                filter=message.getRequirement_filter();
                if(filter.isUserFilterApplied()){
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);

                }else{
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);

                }
                if(reqAdapter!=null){
                    reqAdapter=null;
                }
                // Paging and loaded items are reset by hand here rather than through ResetFilter,
                // which would also clear the search text and set the project id again.
                filter.setPageNum(0);
                filter.setAvailable(0);
                project_actuals=null;
                //Load again
                GetProjectRequirmentsList(false);


            }

        }

    }


    /**
     * Unregistering only in onDestroy means events are still received while the fragment is
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onStart runs on every return to the screen, so the check prevents registering twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Always returns an object; project, requirement and type are filled only when a requirement
     * was chosen.
     */
    public EntityBugCreateDAO getSelectedProject(){
        EntityBugCreateDAO dao=null;
        dao= new EntityBugCreateDAO();
        if(mSelected!=null){
            dao.setmProject(mProject);
            dao.setmRequirement(mSelected);
            dao.setSelectioType("requirement");
        }
        return dao;
    }



    /**
     * Inner class, so its listeners read and change the fragment's fields such as filter,
     * call_search and reqAdapter.
     */
    class ViewHolder {


        CardView no_record, revenue_card,requirment_card;

        EditText etSearch;
        RecyclerView project_list;
        LinearLayout progressbar,results_box,search_bar;
        ImageButton ibFilter,ibClear,ibTypeFilter;
        LinearLayout filter_action_section,filter_type_section;

        TextView project_mm,project_mm_percetage,planned_mm,planned_mm_percentage, actuals_mm, actuals_mm_percentage,requirement_1,requirement_2,requirement_3;
        TextView add_requirement;
        FloatingActionButton addRequirement;
        ProgressBar search_loader;
        NestedScrollView project_nested;
        ImageView ivFilterActiveIndicator,ivTypeFilterActiveIndicator;
        SwipeRefreshLayout swipeRefreshLayout;


        /**
         * Looks up every view and wires its listeners; getActivity() must be non-null because imm
         * is taken from it here.
         */
        public ViewHolder(View view) {
            revenue_card=view.findViewById(R.id.revenue_card);
            revenue_card.setVisibility(View.GONE);

            requirment_card=view.findViewById(R.id.requirment_card);
            requirment_card.setVisibility(View.GONE);

            project_mm=view.findViewById(R.id.project_mm);
            planned_mm=view.findViewById(R.id.planned_mm);
            actuals_mm=view.findViewById(R.id.actuals_mm);
            ivTypeFilterActiveIndicator=view.findViewById(R.id.ivTypeFilterActiveIndicator);


            project_mm_percetage=view.findViewById(R.id.project_mm_percetage);
            planned_mm_percentage=view.findViewById(R.id.planned_mm_percentage);
            actuals_mm_percentage=view.findViewById(R.id.actuals_mm_percentage);

            requirement_1=view.findViewById(R.id.requirement_1);
            requirement_2=view.findViewById(R.id.requirement_2);
            requirement_3=view.findViewById(R.id.requirement_3);

            search_bar=view.findViewById(R.id.search_bar);



            addRequirement = view.findViewById(R.id.addRequirement);


            add_requirement = view.findViewById(R.id.add_requirement);

            search_loader=view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator=view.findViewById(R.id.ivFilterActiveIndicator);
            project_nested=view.findViewById(R.id.project_nested);
            ibFilter=view.findViewById(R.id.ibFilter);
            // Opens the filter screen with the current filter and project; a filter chosen there
            // comes back through the EventBus handler.
            ibFilter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle mBundle= new Bundle();
                    mBundle.putSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY,filter);
                    mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(mBundle);
                    startActivity(intent);

                }
            });

            ibTypeFilter=view.findViewById(R.id.ibTypeFilter);

            // The bottom sheet gets mHandler and the current grouping and sort, and reports a new
            // choice as a "group_sort" string message.
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ReqirementsGroupsFragmentBottomSheet addPhotoBottomDialogFragment =
                            new ReqirementsGroupsFragmentBottomSheet(bContext);
                    // Passing the current values lets the sheet show what is active now.
                    addPhotoBottomDialogFragment.SetHandler(mHandler,filter.getViewGroupType(),filter.getSortType());
                    addPhotoBottomDialogFragment.show();



                }
            });

            ibClear=    view.findViewById(R.id.ibClear);
            // Cancels any search, rebuilds the list from project_actuals and empties the box; in
            // the Default view the rebuilt adapter gets no handler.
            ibClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(call_search!=null){
                        call_search.cancel();
                    }
                    isSearching=false;
                    if(reqAdapter!=null){
                        reqAdapter=null;
                    }

                    // reqAdapter was set to null just above, so initAdapter builds a new adapter
                    // instead of appending.
                    if(filter.getViewGroupType().equals("Default")) {
                        initAdapter(project_actuals, project_actuals_totals, null);
                    }else{
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }
                    etSearch.setText("");

                    if(v!=null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
            });




            progressbar=view.findViewById(R.id.progressbar);
            filter_action_section=view.findViewById(R.id.filter_action_section);
            filter_type_section=view.findViewById(R.id.filter_type_section);

            etSearch=   view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);

            // Assigned here and used by the clear button, the search watcher and the scroll
            // listener to hide the keyboard.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box=view.findViewById(R.id.results_box);
            no_record=view.findViewById(R.id.no_record);
            project_list=view.findViewById(R.id.project_list);
            // Uses bContext, which onCreateView sets before creating this holder.
            mRequirementLayout = new LinearLayoutManager(bContext);
            // Fixed size tells RecyclerView that content changes do not change its own size, so it
            // can skip relayout.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            // Hide the keyboard whenever the list is scrolled
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View v = getView();
                    if(v!=null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }

}
