/*
 * Shows a project requirement's detail by hosting ProjectRequirementMainDetailFragment, which
 * receives the launching intent's extras as they arrive. Unlike the other screens here, it builds
 * its ViewHolder, which stores the activity itself in bContext. The status bar is made transparent
 * before super.onCreate. The shared theme from ProjectConstants.ThemeId is applied only when it is
 * positive.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.ProjectRequirementMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;

public class ProjectRequirementDetailActivity extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_project_requirement);

        // Building the holder is what sets bContext. The holder keeps no other state.
        holder = new ViewHolder(this);
        // A ThemeId of zero or below leaves the activity's current theme in place. With force set
        // to true, applyStyle lets the given style override attributes that are already set.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle Data = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new ProjectRequirementMainDetailFragment(),Data,this,R.id.request_fragment);

    }
    public void SetTheme(int resid){
        getTheme().applyStyle(resid,true);
    }
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        finish();
    }

    /**
     * Because this is an inner class, its constructor writes to the enclosing activity's bContext
     * field.
     */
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
