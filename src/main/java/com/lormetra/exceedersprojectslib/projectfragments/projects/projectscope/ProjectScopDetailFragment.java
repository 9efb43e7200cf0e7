/*
 * Hosts a "Scope" screen for one project: a toolbar plus a four-tab strip, where each tab loads a
 * child fragment into the request_fragment container and hands it the current project through its
 * arguments. onCreate reads the project and a start-on-requirements flag from the fragment
 * arguments. onCreateView inflates the layout once, caches it, and draws the toolbar and tab
 * highlight from the shared index field. A tab click writes index, repaints the strip with
 * SetUpTabs, then adds the matching child. GetProjectDetails can refresh the held project from the
 * server, showing the progress bar while the request runs.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectscope;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.AllProjectBugsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.backlog.AllProjectBackLogFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllProjectRequirementsDashboardFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllProjectRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.AllProjectSprintsFragmentDashboard;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.NonSwipeableViewPager;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectScopDetailFragment extends Fragment {


    /**
     * Cached root view; once it is set, later onCreateView calls return it instead of inflating
     * again, so holder and the listeners from the first pass stay bound to it.
     */
    View v_globale = null;
    /**
     * Host activity used for resources and the Retrofit client; it must be non-null before
     * SetUpToolbar or SetUpTabs run, since both read resources through it.
     */
    Activity bContext;
    /**
     * Project passed to every child tab; replaced by the server result when GetProjectDetails
     * succeeds, so tabs opened afterwards get the refreshed object.
     */
    ProjectsDAO mProject;
    ViewHolder holder;
    /**
     * Selected tab: 0 requirements, 1 backlog, 2 the tab whose click shows bugs, 3 dashboard; any
     * other value leaves every tab grey in SetUpTabs.
     */
    int index = 0;
    /**
     * Defaults to true, but onCreate overwrites it whenever arguments exist, and getBoolean gives
     * false when the "isRequirement" key is absent.
     */
    boolean isRequirement=true;

    /**
     * Stores the user object under ProjectUserDAO.BUNDLE_KEY; onCreate reads mProject from
     * ProjectsDAO.BUNDLE_KEY and the flag from "isRequirement".
     */
    public static ProjectScopDetailFragment newInstance(ProjectUserDAO userDAO) {
        ProjectScopDetailFragment fragment = new ProjectScopDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, userDAO);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so all input
     * travels in the arguments bundle.
     */
    public ProjectScopDetailFragment() {}


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Yields null when the key is absent, which leaves mProject null for the tabs and for
            // GetProjectDetails.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            isRequirement = getArguments().getBoolean("isRequirement");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        // getActivity returns null while the fragment is detached; in that case bContext keeps
        // whatever value it already had.
        try{
            if(getActivity()!=null){
                bContext = getActivity();
            }
        }catch (Exception ex){}
        // On a cached view the toolbar, theme and tab highlight are reapplied, but no child
        // fragment is added, so whatever child the container holds stays.
        if (v_globale != null) {
            SetUpToolbar();
            if(ProjectConstants.ThemeId>0)SetTheme(ProjectConstants.ThemeId);
            SetUpTabs();
            return v_globale;
        }
        v_globale = inflater.inflate(R.layout.fragment_project_scope_detail, container, false);
        holder = new ViewHolder(v_globale);
        // The theme is applied only once a positive id is stored in ProjectConstants.ThemeId;
        // SetTheme writes that same id back.
        if(ProjectConstants.ThemeId>0)SetTheme(ProjectConstants.ThemeId);
        SetUpToolbar();
        // Example: with isRequirement true the requirements list is added and index 0 highlighted;
        // with false, index becomes 2 and the third tab is highlighted, but no child fragment is
        // added here.
        if (isRequirement){
            ShowRequirements();
            index = 0;
        }else{
            index = 2;
        }
        // Must come after index is chosen, because SetUpTabs paints the strip from index.
        SetUpTabs();

        return v_globale;
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// SHOW ALL TABS
    ///////////////////////////////////////////////////////////////////////
    private void ShowRequirements(){
        // Each Show method builds a fresh child with the current mProject under
        // ProjectsDAO.BUNDLE_KEY and passes it to ProjectsShared for the request_fragment
        // container, so a tab shows the project held at click time.
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        Fragment requirementsFragment =  new AllProjectRequirementsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(requirementsFragment,args,this,R.id.request_fragment);
    }
    private void ShowDeliverables(){
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        Fragment backLogFragment =  new AllProjectBackLogFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(backLogFragment,args,this,R.id.request_fragment);

    }
    private void ShowSprints(){
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        Fragment sprintsFragment =  new AllProjectSprintsFragmentDashboard();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(sprintsFragment,args,this,R.id.request_fragment);
    }
    private void ShowDashboard(){
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        Fragment dashboardFragment =  new AllProjectRequirementsDashboardFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(dashboardFragment,args,this,R.id.request_fragment);
    }
    private void ShowBugs(){
        Fragment bugFragment =  new AllProjectBugsFragment();
        // The bugs child takes an EntityBugCreateDAO wrapper rather than the bare project: it
        // carries the project plus selection type "scope" under EntityBugCreateDAO.BUNDLE_KEY.
        EntityBugCreateDAO bugDAO = new EntityBugCreateDAO();
        Bundle args = new Bundle();
        bugDAO.setmProject(mProject);
        bugDAO.setSelectioType("scope");
        args.putSerializable(EntityBugCreateDAO.BUNDLE_KEY,bugDAO);
        ProjectsShared.getInstance().AddSubFragmentWithBundle(bugFragment,args,this,R.id.request_fragment);
    }

    /**
     * Does nothing when bContext is null or the fragment is not added; otherwise applyStyle with
     * force true overrides attributes already in the activity theme, and the id is stored
     * statically for later views.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }


    /**
     * Needs holder and bContext set first; it runs on every onCreateView, and setOnClickListener
     * replaces the previous listener, so handlers do not pile up.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Scope");
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });

        // *********************************************************
        //******************** TABS CODE
       ///********************************************************
        holder.requirement_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler sets index and repaints the strip before adding its child, so
                // the highlight and the content change on the same click.
                index = 0;
                SetUpTabs();
                ShowRequirements();
            }
        });
        holder.backlog_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                SetUpTabs();
                ShowDeliverables();
            }
        });
        // the sprint tab opens the bugs list
        holder.sprint_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                SetUpTabs();
                ShowBugs();
            }
        });
        holder.dasbhoard_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 3;
                SetUpTabs();
                ShowDashboard();
            }
        });

    }

    private void SetUpTabs(){
        // Resets all four tabs to grey text with a hidden underline, then highlights only the one
        // matching index; for example, index 1 shows the backlog bar and turns its text black.
        holder.requirement_tabs_bar.setVisibility(View.INVISIBLE);
        holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.backlog_tabs_bar.setVisibility(View.INVISIBLE);
        holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.sprint_tabs_bar.setVisibility(View.INVISIBLE);
        holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.dasbhoard_tabs_bar.setVisibility(View.INVISIBLE);
        holder.dasbhoard_tabs_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        if(index==0){
            holder.requirement_tabs_bar.setVisibility(View.VISIBLE);
            holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
        else if(index==1){
            holder.backlog_tabs_bar.setVisibility(View.VISIBLE);
            holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
        else if(index==2){
            holder.sprint_tabs_bar.setVisibility(View.VISIBLE);
            holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
        else if(index==3){
            holder.dasbhoard_tabs_bar.setVisibility(View.VISIBLE);
            holder.dasbhoard_tabs_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }


    public void StartLoader(){
        // StartLoader and StopLoader toggle the progressbar layout; GONE also removes its space
        // from the layout.
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

    Retrofit retrofit = null;
    Call<ProjectDetailResultDAO> call_detail = null;
    /**
     * Sends the project id, the current app user's organization id, module "project" and the
     * current date with "Z" appended; any exception while building or enqueuing, such as a null
     * mProject, is caught and only stops the loader.
     */
    public void GetProjectDetails() {
        StartLoader();

        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectsPostDAO requestDao = new ProjectsPostDAO();
            requestDao.setProjectId(mProject.getProjectId());
            requestDao.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            requestDao.setModule("project");
            requestDao.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            call_detail = service.GetProjectById(requestDao);
            // enqueue runs the request in the background; on Android, Retrofit delivers these
            // callbacks on the main thread, so the views can be touched here.
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    // The loader stops on every response, unsuccessful ones included; mProject
                    // changes only for a successful response with a non-null body and result.
                    StopLoader();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getResult() != null) {
                            if (response != null && response.body()!=null) ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            if (response == null || response.body() == null || response.body().getResult() == null) return;
                            List<String> subtags = new ArrayList<>();
                            // Each tag goes through toSubStrTag with limit 20, and the new list
                            // replaces the tags only when at least one tag existed; a null or
                            // empty list is left as is.
                            if (response.body().getResult()!=null && response.body().getResult().getTags()!=null && response.body().getResult().getTags().size()>0){
                                for (String tagItem: response.body().getResult().getTags()){
                                    String subtag= ProjectsShared.getInstance().toSubStrTag(tagItem,20);
                                    subtags.add(subtag);
                                }
                                if(subtags!=null && subtags.size()>0){
                                    response.body().getResult().setTags(subtags);
                                }
                            }
                            mProject = response.body().getResult();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    // On failure only the loader stops, and the previous mProject is kept.
                    StopLoader();
                }
            });

        }catch (Exception ex){
            StopLoader();
        }

    }


    /**
     * Looks up the layout's views once per inflation; findViewById returns null for any id missing
     * from the layout.
     */
    class ViewHolder {
        TabLayout tabs;
        NonSwipeableViewPager viewpager;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarRight,ibToolbarBack;
        LinearLayout progressbar,dasbhoard_tabs,requirement_tabs,backlog_tabs,sprint_tabs;
        LinearLayout dasbhoard_tabs_bar,requirement_tabs_bar,backlog_tabs_bar,sprint_tabs_bar;
        TextView dasbhoard_tabs_tabs_text,requirement_tabs_text,backlog_tabs_text,sprint_tabs_text;
        public ViewHolder(View v) {
            tabs  = v.findViewById(R.id.tabs);
            viewpager  = v.findViewById(R.id.viewpager);
            toolbar  = (Toolbar)v.findViewById(R.id.toolbar);
            tvToolbarTitle  = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack  = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight  = v.findViewById(R.id.ibToolbarRight);
            progressbar = v.findViewById(R.id.progressbar);

            dasbhoard_tabs = v.findViewById(R.id.dasbhoard_tabs);
            requirement_tabs = v.findViewById(R.id.requirement_tabs);
            backlog_tabs = v.findViewById(R.id.backlog_tabs);
            sprint_tabs = v.findViewById(R.id.sprint_tabs);

            dasbhoard_tabs_bar = v.findViewById(R.id.dasbhoard_tabs_bar);
            requirement_tabs_bar = v.findViewById(R.id.requirement_tabs_bar);
            backlog_tabs_bar = v.findViewById(R.id.backlog_tabs_bar);
            sprint_tabs_bar = v.findViewById(R.id.sprint_tabs_bar);

            dasbhoard_tabs_tabs_text = v.findViewById(R.id.dasbhoard_tabs_tabs_text);
            requirement_tabs_text = v.findViewById(R.id.requirement_tabs_text);
            backlog_tabs_text = v.findViewById(R.id.backlog_tabs_text);
            sprint_tabs_text = v.findViewById(R.id.sprint_tabs_text);

        }
    }

    /**
     * Shows project_detail_menu anchored to the given view; the listener returns false, so each
     * click is reported as not handled.
     */
    private void ShowMenu(View v_anchor){
        PopupMenu popupMenu = new PopupMenu(bContext, v_anchor);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                return false;
            }
        });
        popupMenu.inflate(R.menu.project_detail_menu);
        popupMenu.show();
    }

}
