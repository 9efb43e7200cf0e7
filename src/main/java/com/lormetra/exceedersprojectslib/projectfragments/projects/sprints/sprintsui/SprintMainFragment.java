/*
 * Hosts the sprint screen: a two-tab header above a child container, with the sprint list under
 * one tab and the project plan under the other. The project read from the fragment arguments is
 * put into a new Bundle and given to whichever child fragment the active tab shows. The inflated
 * view is kept in v_globale and returned again when the view is recreated; in that case only
 * listeners, theme and tab highlighting are redone, and no child is added. index tracks the active
 * tab, and SetUpTabs redraws the header from it.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan.AllSprintsProjectPlanFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

public class SprintMainFragment extends Fragment {

    ProjectsDAO mProject;
    ViewHolder holder;
    /**
     * Inflated once and reused by later onCreateView calls; holder refers to views inside this
     * same layout.
     */
    View v_globale = null;
    Activity bContext;

    /**
     * Marks the active tab: 0 highlights the sprint tab and 1 highlights the backlog tab, which
     * shows the plan. The value lives on the fragment instance, so it outlasts a view rebuild.
     */
    int index = 0;
    /**
     * Puts the project into the arguments as a Serializable so it travels with the fragment.
     */
    public static SprintMainFragment newInstance(ProjectUserDAO project) {
        SprintMainFragment myFragment = new SprintMainFragment();

        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY,project);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, mProject stays null, and null is what the child fragments
            // then receive.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            if (getActivity() != null)
            {
                // bContext is needed by SetUpTabs for colour lookups and by SetTheme's guard.
                bContext = getActivity();
            }
        }
        catch (Exception w)
        {
        }


        // Reuse the view inflated earlier
        if (v_globale != null)
        {
            // For a reused view, the toolbar, theme and tab highlight are reapplied, but
            // ShowSprints is skipped, so no child fragment is added again.
            SetUpToolbar();
            if (ProjectConstants.ThemeId > 0)
            {
                SetTheme(ProjectConstants.ThemeId);
            }
            SetUpTabs();
            return v_globale;
        }

        // Inflate the layout for this fragment
        v_globale = inflater.inflate(R.layout.fragment_sprint_main_detail, container, false);

        holder = new ViewHolder(v_globale);
        // A ThemeId of 0 or less means no theme has been recorded, so none is applied.
        if (ProjectConstants.ThemeId > 0)
        {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // The first creation always opens the sprint list, which matches the initial index of 0.
        ShowSprints();
        SetUpTabs();
        return v_globale;
    }

    private void ShowSprints()
    {
        Bundle orderFragmentBundle = new Bundle();
        orderFragmentBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

        AllSprintsGroupingFragment fragment1 = new AllSprintsGroupingFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment1,orderFragmentBundle, this, R.id.request_fragment);
    }

    private void ShowPlannedSprints()
    {
        Bundle orderFragmentBundle = new Bundle();
        orderFragmentBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

        AllSprintsProjectPlanFragment fragment1 = new AllSprintsProjectPlanFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment1,orderFragmentBundle, this, R.id.request_fragment);
    }

    /**
     * Applies the style to the host activity's theme with force set to true, so its attributes
     * override existing ones. It then records the style in the shared ProjectConstants.ThemeId so
     * later views reapply it. Nothing happens when no activity was captured or the fragment is not
     * added.
     */
    public void SetTheme(int themeId)
    {
        if (bContext != null && isAdded())
        {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    private void SetUpToolbar()
    {
        // Each tab sets index first, redraws the header, then adds the matching child fragment.
        // Tapping the tab that is already active adds its child again.
        holder.backlog_tabs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                index = 1;
                SetUpTabs();
                ShowPlannedSprints();
            }
        });

        holder.sprint_tabs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                index = 0;
                SetUpTabs();
                ShowSprints();
            }
        });
    }

    private void SetUpTabs()
    {
        // Both tabs are reset to a hidden bar and gray text before the active one is highlighted,
        // so an index other than 0 or 1 leaves neither highlighted.
        holder.backlog_tabs_bar.setVisibility(View.INVISIBLE);
        holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.sprint_tabs_bar.setVisibility(View.INVISIBLE);
        holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        if (index == 0)
        {
            holder.sprint_tabs_bar.setVisibility(View.VISIBLE);
            holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
        else if (index == 1)
        {
            holder.backlog_tabs_bar.setVisibility(View.VISIBLE);
            holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }

    }

    /**
     * StartLoader and StopLoader go through holder, so they work only after onCreateView has built
     * it. GONE takes the progress layout out of the layout pass rather than just hiding it.
     */
    public void StartLoader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader()
    {
        holder.progressbar.setVisibility(View.GONE);
    }

    class ViewHolder
    {
        LinearLayout progressbar;
        LinearLayout backlog_tabs;
        LinearLayout sprint_tabs;
        LinearLayout backlog_tabs_bar;
        LinearLayout sprint_tabs_bar;
        TextView backlog_tabs_text;
        TextView sprint_tabs_text;

        public ViewHolder(View v)
        {
            progressbar = v.findViewById(R.id.progressbar);
            backlog_tabs = v.findViewById(R.id.backlog_tabs);
            sprint_tabs = v.findViewById(R.id.sprint_tabs);
            backlog_tabs_bar = v.findViewById(R.id.backlog_tabs_bar);
            sprint_tabs_bar = v.findViewById(R.id.sprint_tabs_bar);

            backlog_tabs_text = v.findViewById(R.id.backlog_tabs_text);
            sprint_tabs_text = v.findViewById(R.id.sprint_tabs_text);
        }
    }
}
