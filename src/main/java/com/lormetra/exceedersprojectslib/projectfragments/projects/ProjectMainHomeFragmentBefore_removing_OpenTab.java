/*
 * Shows a projects screen made of a toolbar, three filter tabs with counters, and an
 * AllInOneProjectFragment child placed in the inner container. A tab click flips that tab's
 * Boolean view tag and clears the other two tags, then MenuSeltion turns the tags into a filter
 * number for the child. The Handler built in SetUpToolbar is handed to the child, and any
 * ProjectsTotalsDAO that arrives on it is written into the tab counters. An EventBus subscription
 * asks the child to reload its list, and a label request refreshes the toolbar title once labels
 * arrive.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsResponseLanguageFormDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsTotalsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectMainHomeFragmentBefore_removing_OpenTab extends Fragment {

    /**
     * User read from the arguments in onCreate; it may stay null if no arguments or no user were
     * supplied.
     */
    ProjectUserDAO Projectuser;
    /**
     * Child list fragment. It is created only on the first onCreateView, and filter changes and
     * reload requests go to it.
     */
    AllInOneProjectFragment fragment;
    ViewHolder holder;
    /**
     * Cached root view. When it is non-null, onCreateView reuses it instead of inflating again, so
     * the child fragment is not re-added and the labels are not requested again.
     */
    View v_globale = null;
    /**
     * Activity captured in onCreateView. MenuSeltion reads drawables through it, and SetTheme does
     * nothing while it is null.
     */
    Activity bContext;
    /**
     * Replaced by a new instance on every SetUpToolbar call.
     */
    Handler handler =null;

    public ProjectMainHomeFragmentBefore_removing_OpenTab() {

    }
    /**
     * Packs the user into the arguments Bundle, so onCreate can read it back, including after the
     * framework recreates the fragment.
     */
    public static ProjectMainHomeFragmentBefore_removing_OpenTab newInstance(ProjectUserDAO param1) {
        ProjectMainHomeFragmentBefore_removing_OpenTab fragment = new ProjectMainHomeFragmentBefore_removing_OpenTab();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Projectuser = (ProjectUserDAO) getArguments().getSerializable(ProjectUserDAO.BUNDLE_KEY);
            if(Projectuser !=null){
                // Publishes the user application-wide. onEvent ignores reload requests until a
                // user is set there.
                ProjectApplication.getInstance().setProjectUser(Projectuser);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            if(this.getActivity()!=null){
                bContext = getActivity();
            }
        } catch (Exception ex) { }

        // Reuse path for a cached view. It redoes the toolbar and theme and re-attaches the tab
        // listeners, but does not recreate the child or the holder.
        if (v_globale != null) {
            SetUpToolbar();
            if(ProjectConstants.ThemeId > 0){
                SetTheme(ProjectConstants.ThemeId);
            }
            holder.open_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the other two tags first keeps at most one tag true. For example,
                    // with overdue selected, clicking open gives open true and overdue false, so
                    // the filter becomes 1.
                    holder.overdue_tab.setTag(false);
                    holder.unhealthy_tab.setTag(false);
                    // The unboxing cast relies on the ViewHolder setting every tag to false. A
                    // null tag would throw NullPointerException here.
                    if((Boolean) holder.open_tab.getTag()){
                        holder.open_tab.setTag(false);
                    } else {
                        holder.open_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
            holder.overdue_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.open_tab.setTag(false);
                    holder.unhealthy_tab.setTag(false);
                    if((Boolean) holder.overdue_tab.getTag()){
                        holder.overdue_tab.setTag(false);
                    } else {
                        holder.overdue_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
            holder.unhealthy_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.overdue_tab.setTag(false);
                    holder.open_tab.setTag(false);
                    if((Boolean) holder.unhealthy_tab.getTag()){
                        holder.unhealthy_tab.setTag(false);
                    } else {
                        holder.unhealthy_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
            return v_globale;
        } else {
            // First-time path: inflate, bind the views, apply the stored theme, then set up the
            // toolbar before the child is created.
            v_globale = inflater.inflate(R.layout.fragment_project_main_home_before_removinng_opentab, container,
                    false);
            holder=new ViewHolder(v_globale);
            if(ProjectConstants.ThemeId > 0){
                SetTheme(ProjectConstants.ThemeId);
            }
            // This must run before the child receives the handler. Otherwise handler would still
            // be null when it is passed in.
            SetUpToolbar();
            Bundle argument = new Bundle();
            // The assignment inside the call both keeps a reference to the child and attaches it
            // to the inner container.
            AddFragmentWithBundle(fragment=  AllInOneProjectFragment.newInstance(), argument);
            if(fragment !=null){
                // The child gets the Handler built by the preceding SetUpToolbar call. Later
                // SetUpToolbar calls replace only the field.
                fragment.setHandler(handler);
            }

            // Requests labels for the "project" form with empty section and subsection. The result
            // arrives asynchronously.
            LoadLanguages("project","","");
            holder.open_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.overdue_tab.setTag(false);
                    holder.unhealthy_tab.setTag(false);
                    if((Boolean) holder.open_tab.getTag()){
                        holder.open_tab.setTag(false);
                    } else {
                        holder.open_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
            holder.overdue_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.open_tab.setTag(false);
                    holder.unhealthy_tab.setTag(false);
                    if((Boolean) holder.overdue_tab.getTag()){
                        holder.overdue_tab.setTag(false);
                    } else {
                        holder.overdue_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
            holder.unhealthy_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.overdue_tab.setTag(false);
                    holder.open_tab.setTag(false);
                    if((Boolean) holder.unhealthy_tab.getTag()){
                        holder.unhealthy_tab.setTag(false);
                    } else {
                        holder.unhealthy_tab.setTag(true);
                    }
                    MenuSeltion();
                }
            });
        }
        return v_globale;
    }

    // Highlights the selected tab and passes its filter (0 = none, 1 = open, 2 = overdue, 3 = unhealthy) to the list
    public void MenuSeltion(){
        // Maps the tags to a filter: 0 when no tab is selected, 1 for open, 2 for overdue, 3 for
        // unhealthy. The tab listeners keep at most one tag true, so the else-if order only
        // matters if that rule is broken.
        int filter= 0;
        if((Boolean) holder.open_tab.getTag() || (Boolean) holder.overdue_tab.getTag() || (Boolean) holder.unhealthy_tab.getTag() ){
            if((Boolean) holder.open_tab.getTag()){
                filter =1;
                // Only the selected tab gets the highlight drawable. Clearing the other two
                // backgrounds removes the previous selection.
                holder.open_tab.setBackground(bContext.getResources().getDrawable(R.drawable.draw_project_tab_selected));
                holder.overdue_tab.setBackground(null);
                holder.unhealthy_tab.setBackground(null);
            } else if((Boolean) holder.overdue_tab.getTag()){
                filter =2;
                holder.open_tab.setBackground(null);
                holder.overdue_tab.setBackground(bContext.getResources().getDrawable(R.drawable.draw_project_tab_selected));
                holder.unhealthy_tab.setBackground(null);
            } else if((Boolean) holder.unhealthy_tab.getTag()){
                filter =3;
                holder.open_tab.setBackground(null);
                holder.overdue_tab.setBackground(null);
                holder.unhealthy_tab.setBackground(bContext.getResources().getDrawable(R.drawable.draw_project_tab_selected));
            }

        } else {
            // Reached when the selected tab was clicked again and all tags are false. This shows
            // the unfiltered list with no highlight.
            filter = 0;
            holder.open_tab.setBackground(null);
            holder.overdue_tab.setBackground(null);
            holder.unhealthy_tab.setBackground(null);
        }

        // The child is null on a reused view only if creation failed. In that case the filter is
        // computed and highlighted but not applied.
        if(fragment !=null){
            fragment.SetFilter(filter);
        }

    }
    public void SetTheme(int themeId){
        // Applies the style to the activity's theme with force set to true, so its values override
        // existing ones. The id is also stored in the shared ProjectConstants.ThemeId, so both
        // onCreateView paths reapply it.
        if(this.bContext !=null && this.isAdded()) {
            this.getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Looks up the toolbar and tab views once, so the listeners and counter updates do not search
     * the layout again.
     */
    class ViewHolder {
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        TextView tvToolbarTitle;

        LinearLayout unhealthy_tab;
        LinearLayout overdue_tab;
        LinearLayout open_tab;
        TextView open_count;
        TextView overdue_count;
        TextView unhealthy_count;


        public ViewHolder(View v) {
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            unhealthy_tab = v.findViewById(R.id.unhealthy_tab);
            // Seeding each tab tag with false is required, because every click handler and
            // MenuSeltion cast the tag straight to Boolean.
            unhealthy_tab.setTag(false);
            overdue_tab =v.findViewById(R.id.overdue_tab);
            overdue_tab.setTag(false);
            open_tab = v.findViewById(R.id.open_tab);
            open_tab.setTag(false);
            open_count = v.findViewById(R.id.open_count);
            overdue_count = v.findViewById(R.id.overdue_count);
            unhealthy_count = v.findViewById(R.id.unhealthy_count);
        }

    }
    /**
     * Rebuilds the Handler, then shows the toolbar with a localized title, a hidden back button
     * and a visible right button.
     */
    private void SetUpToolbar(){
        // Receives the project totals posted by the child list fragment
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ProjectsTotalsDAO currentProject =null;
                // The cast assumes every message sent here carries a ProjectsTotalsDAO. A message
                // with another object type would throw ClassCastException.
                currentProject = (ProjectsTotalsDAO) msg.obj;
                if(currentProject !=null){
                    GetTotals(currentProject);
                }
            }
        };
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText(ProjectApplication.getInstance().GetLanguage("Project","listing", "Projects"));
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setVisibility(View.VISIBLE);

        // The right toolbar button opens AddProjectActivity.
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddProjectActivity.class);
                ProjectMainHomeFragmentBefore_removing_OpenTab.this.getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Reloads the child's list only when the event asks for it and a user is already set
     * application-wide. Other events are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.isReloadProjectList() && ProjectApplication.getInstance().getProjectUser() !=null){
            if(fragment!=null){
                fragment.GetProjectList(false);
            }

        }



    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart runs again after each stop. Registering
        // the same subscriber twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the subscription active while the fragment is
        // stopped, so events still reach it then.
        EventBus.getDefault().unregister(this);
    }
    public void LoadLanguages(String formName, String section,  String subSection) {
        try {
            ProjectAPI srv = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ProjectsResponseLanguageFormDAO> call = srv.GetLabelsByForms(formName, section, subSection);
            call.enqueue(new Callback<ProjectsResponseLanguageFormDAO>() {
                @Override
                public void onResponse(Call<ProjectsResponseLanguageFormDAO> call, Response<ProjectsResponseLanguageFormDAO> response) {
                    // A null response, body or result leaves the stored labels and the title
                    // unchanged. Network failures and exceptions are silently dropped in the same
                    // way.
                    if (response == null || response.body() == null || response.body().getResult() ==null) {
                        return;
                    } else {
                        ProjectApplication.getInstance().setLangages(response.body());
                        // SetUpToolbar runs again so the title is re-read from the newly stored
                        // labels. As a side effect, the handler field is replaced.
                        SetUpToolbar();
                    }
                }

                @Override
                public void onFailure(Call<ProjectsResponseLanguageFormDAO> call, Throwable t) {

                }
            });

        } catch (Exception ex) {
        }
    }

    public void AddFragmentWithBundle(Fragment fm, Bundle b) {
        // Sets the given Bundle as the fragment's arguments before it is added.
        fm.setArguments(b);
        FragmentManager fmn = getChildFragmentManager();

        FragmentTransaction ft = fmn.beginTransaction();
        // Uses the child fragment manager and replace, so any fragment already in the inner
        // container is swapped out. The commit is asynchronous.
        ft.replace(R.id.request_fragment_inner, fm);
        ft.commit();
    }
    public void GetTotals(ProjectsTotalsDAO project){
        if(project !=null){
            // Concatenating with an empty string turns each total into text for the counter. For
            // example, a total of 7 is shown as "7".
            holder.open_count.setText(""+project.getTotalOpenProjects());
            holder.overdue_count.setText(""+project.getTotalOverdueProjects());
            holder.unhealthy_count.setText(""+project.getTotalUnHealthyProjects());
        } else {
            // A null totals object resets all three counters to zero. The Handler path never
            // passes null, so only direct callers reach this branch.
            holder.open_count.setText("0");
            holder.overdue_count.setText("0");
            holder.unhealthy_count.setText("0");
        }
    }
}
