/*
 * Shows ProjectSprintMainDetailFragment with the intent extras as its bundle and listens for its
 * update callback. The activity registers itself by implementing UpdateSprintListener. A back
 * press does nothing until UploadSprint has been called once. After that, a back press closes the
 * screen. The window setup and theme handling follow the same order as the other sprint screens:
 * window flags, super.onCreate, layout, theme, then the fragment.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.ProjectSprintMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

public class ProjectSprintDetailActivity extends AppCompatActivity implements ProjectSprintMainDetailFragment.UpdateSprintListener {
    Activity bContext;
    ViewHolder holder;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;
    /**
     * Starts false and only UploadSprint sets it. While false, onBackPressed ignores the press
     * entirely.
     */
    boolean isCallCOmpleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_project_sprint);
        // The ViewHolder constructor stores this activity in bContext.
        holder = new ViewHolder(this);
        // if theme was selected is not 0
        if (ProjectConstants.ThemeId > 0) {
            // set theme from Project constants
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle bundle = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new ProjectSprintMainDetailFragment(), bundle, this, R.id.request_fragment);
    }


    public void SetTheme(int resid) {
        ProjectSprintDetailActivity.this.getTheme().applyStyle(resid, true);
    }


    @Override
    public void UploadSprint(ProjectsSprintDAO mSprint) {
        isCallCOmpleted = true;

    }

    @Override
    public void onBackPressed() {
        // Without a prior UploadSprint call, neither super.onBackPressed nor finish runs, so the
        // press is dropped.
        if(isCallCOmpleted)
        {
            super.onBackPressed();
            finish();
        }

    }

    private class ViewHolder {

        ViewHolder(Activity context) {
            bContext = context;

        }
    }

    /**
     * From API 21, this optionally lets content draw under the status bar, enables drawing of
     * system bar backgrounds (which setStatusBarColor needs) and clears the bar colour to
     * transparent.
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
