/*
 * Shows CreateProjectSprintsFragment inside a screen with a transparent status bar. onCreate sets
 * up the window before calling super.onCreate, inflates activity_add_project_sprint and applies
 * ProjectConstants.ThemeId when it is positive. It then forwards the intent extras as the
 * fragment's bundle through ProjectsShared, naming request_fragment as the container. The activity
 * keeps no data of its own, so the sprint form depends entirely on what the starting intent
 * carries.
 */
package com.lormetra.exceedersprojectslib.projectactivities.sprints;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.CreateProjectSprintsFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

public class AddProjectSprintActivity extends AppCompatActivity {
    Activity bContext;
    ViewHolder holder;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is already attached here, so its flags can be set even though super.onCreate
        // has not run yet.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_sprint);
        // if theme was selected is not 0
        if (ProjectConstants.ThemeId > 0) {
            // set theme from Project constants
            SetTheme(ProjectConstants.ThemeId);
        }
        // A null bundle, which is what getExtras returns for an intent without extras, is handed
        // over as is.
        Bundle bundle = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new CreateProjectSprintsFragment(), bundle, this, R.id.request_fragment);
    }


    public void SetTheme(int resid) {
        // applyStyle with force true lets the chosen style win over attributes the activity theme
        // already defines.
        AddProjectSprintActivity.this.getTheme().applyStyle(resid, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ViewHolder {

        ViewHolder(Activity context) {
            bContext = context;

        }
    }

    /**
     * Requires API 21 or newer. It sets fullscreen and stable layout flags only when asked, then
     * always enables system bar background drawing, which setStatusBarColor needs, and makes the
     * bar transparent. On older devices nothing is changed.
     */
    protected void changeStatusBarColor(boolean isDarkContentTheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (isDarkContentTheme) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
