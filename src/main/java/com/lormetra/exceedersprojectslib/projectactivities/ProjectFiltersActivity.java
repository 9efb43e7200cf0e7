/*
 * Opens a filter screen for one of eight listings, chosen by the filter input the launching intent
 * carries. onCreate reads eight serializable values, each under its own BUNDLE_KEY. For every
 * non-null value it gives a new matching filter fragment, with the whole bundle, to ProjectsShared
 * for R.id.request_fragment. Unlike the other screens, it sets no title and keeps no reference to
 * the fragments it adds. Its status bar and theme handling match theirs.
 */
package com.lormetra.exceedersprojectslib.projectactivities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.FilterBugsListingFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.FilterProjectFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.backlog.FilterBackLogFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.FilterRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.deliverables.FilterDeliverablesFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.FilterSprintFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.FilterSprintProjectplanFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables.FilterSprintDeliverableFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;

public class ProjectFiltersActivity extends AppCompatActivity {

    ViewHolder holder;
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // This runs before super.onCreate. The window already exists at that point but has no
        // content attached yet.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_project);
        // A zero or negative ThemeId leaves the manifest theme in place.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        Bundle bundle = getIntent().getExtras();

        // Each value is null when its key is absent. A value of a different type stored under the
        // same key would make the cast throw ClassCastException.
        ProjectRequirementFilterPostDAO projectRequirementFilterPostDAO = (ProjectRequirementFilterPostDAO) bundle.getSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY);


        ProjectSprintFilterPostDAO projectSprintFilterPostDAO = (ProjectSprintFilterPostDAO) bundle.getSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY);


        ProjectFilterPostDAO projectFilterPostDAO = (ProjectFilterPostDAO) bundle.getSerializable(ProjectFilterPostDAO.BUNDLE_KEY);

        ProjectBackLogFilterPostDAO projectBackLogFilterPostDAO = (ProjectBackLogFilterPostDAO) bundle.getSerializable(ProjectBackLogFilterPostDAO.BUNDLE_KEY);


        SprintDelivareablesFilterPostDAO delivareablesFilterPostDAO = (SprintDelivareablesFilterPostDAO) bundle.getSerializable(SprintDelivareablesFilterPostDAO.BUNDLE_KEY);

        DeliverablesRequirementFilterPostDAO deliverablesRequirementFilterPostDAO = (DeliverablesRequirementFilterPostDAO) bundle.getSerializable(DeliverablesRequirementFilterPostDAO.BUNDLE_KEY);
        ProjectSprintProjectPlanFilterPostDAO projectSprintProjectPlanFilterPostDAO = (ProjectSprintProjectPlanFilterPostDAO) bundle.getSerializable(ProjectSprintProjectPlanFilterPostDAO.BUNDLE_KEY);

        // The bugs filter is chosen by an EntityBugCreateDAO, not by a filter-post type like the
        // other seven.
        EntityBugCreateDAO entityBugCreateDAO = (EntityBugCreateDAO) bundle.getSerializable(EntityBugCreateDAO.BUNDLE_KEY);



        // The checks are independent and run in this fixed order: requirements, sprint, sprint
        // plan, project, backlog, bugs, sprint deliverables, deliverables requirements. For
        // example, a bundle holding both ProjectSprintFilterPostDAO and ProjectFilterPostDAO
        // passes FilterSprintFragment first and FilterProjectFragment second to
        // AddFragmentWithBundle.
        if (projectRequirementFilterPostDAO != null) {
            FilterRequirementsFragment logInFragment = new FilterRequirementsFragment();
            // Every fragment receives the full bundle, including inputs meant for other branches.
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);

        }

        if (projectSprintFilterPostDAO != null) {
            FilterSprintFragment logInFragment = new FilterSprintFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }

        // The sprint plan filter has its own input type, separate from the plain sprint filter
        // checked above, and one bundle can match both.
        if (projectSprintProjectPlanFilterPostDAO != null) {
            FilterSprintProjectplanFragment logInFragment = new FilterSprintProjectplanFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }

        if (projectFilterPostDAO != null) {
            FilterProjectFragment logInFragment = new FilterProjectFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }


        if (projectBackLogFilterPostDAO != null) {
            FilterBackLogFragment logInFragment = new FilterBackLogFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }

        if (entityBugCreateDAO != null) {
            FilterBugsListingFragment bugsListingFragment = new FilterBugsListingFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(bugsListingFragment, bundle, this, R.id.request_fragment);
        }

        if (delivareablesFilterPostDAO != null) {
            FilterSprintDeliverableFragment logInFragment = new FilterSprintDeliverableFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }

        // This is the last check. When no input matches, the activity shows only its inflated
        // layout.
        if (deliverablesRequirementFilterPostDAO != null) {
            FilterDeliverablesFragment logInFragment = new FilterDeliverablesFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
        }


    }

    public void SetTheme(int themeId) {
        // Passing true lets the style's attributes replace values the activity theme already
        // holds.
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Has an effect only on API 21 and above. With enable set, content is drawn behind the status
     * bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colour, which is
     * set to transparent.
     */
    protected void changeStatusBarColor(boolean enable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (enable) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Its constructor only stores the given activity in the outer context field.
     */
    private class ViewHolder {


        ViewHolder(Activity activity) {
            context = activity;

        }

    }
}
