/*
 * Lists a project's requirements by hosting AllProjectRequirementsFragment in its request_fragment
 * container. The intent extras go to the fragment untouched, so whatever project data the caller
 * supplies is read there, not here. Setup runs in this order: status bar, super.onCreate, layout,
 * then the optional theme and the fragment.
 */
package com.lormetra.exceedersprojectslib.projectactivities.projectrequirements;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllProjectRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectRequirementsActivity  extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;
    ProjectsDAO mProject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_requirements);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // getExtras() yields null when the intent carries none. This screen passes the value along
        // without checking it.
        Bundle data = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new AllProjectRequirementsFragment(),data,this, R.id.request_fragment);
    }
    /**
     * Applies the style on top of the current theme. Because force is true, its values replace any
     * already set.
     */
    public void SetTheme(int resid){
        getTheme().applyStyle(resid,true);
    }
    @Override
    public void onBackPressed() {

        // finish() runs after the default handling on every back press, so one press closes the
        // screen even when that handling would only pop a fragment.
        super.onBackPressed();
        finish();
    }

    private class ViewHolder {
        ViewHolder(Activity context){
            bContext = context;
        }
    }
    protected void changeStatusBarColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
