/*
 * Opens the phase editor by inflating a layout with a fragment container and placing an
 * AllProjectPhaseEditFragment in R.id.request_fragment. The launch extras pass through unchanged,
 * so the fragment reads whatever keys the caller set. Before that, the activity makes the status
 * bar transparent and, when a theme is configured, overlays that shared theme.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllProjectPhaseEditFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectPhaseEditActivity extends AppCompatActivity {

    Activity bContext;
    ViewHolder holder;
    ProjectsDAO mProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window already exists before super.onCreate, so the status bar flags are in place
        // before any content is inflated.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_phases);
        holder = new ViewHolder(this);

        // A ThemeId of 0 or less means no override. Because the style is applied after
        // setContentView, it reaches views inflated later, such as the fragment's.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }

        Bundle args = this.getIntent().getExtras();
        AllProjectPhaseEditFragment mFragment = new AllProjectPhaseEditFragment();
        ProjectsShared.getInstance().AddFragmentWithBundle(mFragment,args,this,R.id.request_fragment);
    }

    public void SetTheme(int mTheme){
        getTheme().applyStyle(mTheme,true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs even when the default handling only popped a fragment back-stack entry, so
        // one back press closes the screen.
        finish();
    }

    /**
     * Changes the System Bar Color
     * */
    protected void changeStatusBarColor(boolean isTranslucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            if (isTranslucent) {
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private class ViewHolder {
        ViewHolder(Activity mContext){
            bContext= mContext;
        }
    }
}
