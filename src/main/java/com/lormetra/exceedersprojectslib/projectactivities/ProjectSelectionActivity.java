/*
 * Hosts a project selection screen. onCreate makes the status bar transparent with content drawn
 * behind it, inflates a layout with a single fragment container and, when the shared constant asks
 * for it, restyles the theme. It then places a ProjectSelectionFragment in that container, handing
 * it the launching intent's extras as they are. A back press closes the activity.
 */
package com.lormetra.exceedersprojectslib.projectactivities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSelectionFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class ProjectSelectionActivity extends AppCompatActivity {
    Activity bContext;

    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because it only touches the window, which an activity already
        // has by the time onCreate is called.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_selections);
        // A ThemeId of zero or less means no override, so the theme declared for the activity
        // stays in effect.
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle bundle = getIntent().getExtras();
        ProjectSelectionFragment fragment = new ProjectSelectionFragment();
        // getExtras returns null when the intent carries no extras, and that null is handed on
        // unchanged.
        ProjectsShared.getInstance().AddFragmentWithBundle(fragment, bundle, ProjectSelectionActivity.this, R.id.request_fragment);
    }

    public void SetTheme(int themeId){
        // Passing true lets the style's attributes replace ones the theme has already set.
        getTheme().applyStyle(themeId, true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Change Status Bar Background
     * @param enable whether the layout extends behind the status bar
     */
    protected void changeStatusBarColor(boolean enable) {
        // Below API 21 the method does nothing, because setStatusBarColor and the bar-background
        // flag only exist from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (enable){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            //let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //transparent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private class ViewHolder{
        ViewHolder(Activity bContext1){
            bContext = bContext1;
        }
    }
}
