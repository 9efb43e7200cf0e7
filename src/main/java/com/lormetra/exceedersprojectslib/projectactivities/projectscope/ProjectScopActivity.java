/*
 * Shows a project's scope by hosting ProjectScopDetailFragment, which receives the launching
 * intent's extras unchanged. It follows the same sequence as the requirement screens. The status
 * bar is made transparent before super.onCreate, then the activity_project_scop layout is
 * inflated. The shared theme is applied when ProjectConstants.ThemeId is positive, and the
 * fragment is then added into request_fragment through ProjectsShared.
 */
package com.lormetra.exceedersprojectslib.projectactivities.projectscope;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectscope.ProjectScopDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectScopActivity extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;
    ProjectsDAO mProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_scop);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle Data = getIntent().getExtras();

        // ProjectsShared is reached through getInstance(), so each screen shown here places its
        // fragment through the same shared instance.
        ProjectsShared.getInstance().AddFragmentWithBundle(new ProjectScopDetailFragment(),Data,this,R.id.request_fragment);
    }
    public void SetTheme(int resid){
        getTheme().applyStyle(resid,true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private class ViewHolder {
        ViewHolder(Activity context){
            bContext = context;
        }
    }
    /**
     * The dark flag only decides whether content is laid out behind the status bar. Transparency
     * and bar-background drawing are set regardless on Lollipop and later.
     */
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
