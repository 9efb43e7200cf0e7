/*
 * Shows project details by giving a ProjectParentMainDetailFragment, with the intent's extras, to
 * ProjectsShared for R.id.request_fragment. The activity acts as the detail fragments' update
 * listener. UploadProject records the project, marks the call as completed and forwards the
 * project to the parent fragment's UpdateProject. onBackPressed checks that flag, so back
 * navigation works only after UploadProject has run at least once.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectParentMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectDetailActivity extends AppCompatActivity implements ProjectMainDetailFragment.UpdateProjectListener, ProjectParentMainDetailFragment.UpdateProjectListener {

    ViewHolder holder;
    Activity context;

    ProjectParentMainDetailFragment projectParentMainDetailFragment;
    /**
     * Holds the last project received through UploadProject and is null until the first call.
     */
    ProjectsDAO mProject;
    /**
     * Set only in UploadProject and never cleared, so once back is enabled it stays enabled.
     */
    boolean isCallCOmpleted = false;

    @Override
    public void UploadProject(ProjectsDAO mProject) {

        this.mProject = mProject;
        isCallCOmpleted = true;

        // Null only if the callback arrives before onCreate has created the parent fragment.
        if (projectParentMainDetailFragment != null) {

            projectParentMainDetailFragment.UpdateProject(mProject);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        changeStatusBarColor(true);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_project);
        // The holder's constructor only stores this activity in the context field.
        holder = new ViewHolder(this);
        // A zero or negative ThemeId leaves the manifest theme in place.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }


        Bundle bundle = getIntent().getExtras();

        projectParentMainDetailFragment =new ProjectParentMainDetailFragment();
        ProjectsShared.getInstance().AddFragmentWithBundle(projectParentMainDetailFragment, bundle, this, R.id.request_fragment);
    }

    public void SetTheme(int themeId) {

        getTheme().applyStyle(themeId, true);

    }

    @Override
    public void onBackPressed() {

        // Back is ignored until the project has been loaded
        if (isCallCOmpleted) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Has an effect only on API 21 and above. It lays content behind the status bar when enable is
     * set, and enables system bar background drawing so that the transparent colour takes effect.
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

    private class ViewHolder {


        ViewHolder(Activity activity) {
            context = activity;

        }

    }
}
