/*
 * Hosts AddDelToSprintFragment full screen. onCreate first makes the status bar transparent, then
 * inflates the activity layout and reapplies the library theme when one is set. It then passes the
 * launching intent's extras to ProjectsShared together with a new fragment and the
 * request_fragment container id, so whatever the caller put in the intent is all the fragment
 * receives.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables.AddDelToSprintFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class AddDeliverablesToSprintActivity extends AppCompatActivity {
    Activity bContext;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window flags are set before any content is attached.
        // The window already exists at this point.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_del_to_sprint);
        // if theme was selected is not 0
        if (ProjectConstants.ThemeId > 0) {
            // set theme from Project constants
            SetTheme(ProjectConstants.ThemeId);
        }
        // getExtras returns null when the intent has no extras, and that null is passed on
        // unchanged.
        Bundle bundle = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new AddDelToSprintFragment(), bundle, this, R.id.request_fragment);
    }


    public void SetTheme(int resid) {
        // Because force is true, attributes from the given style overwrite values already present
        // in the activity theme.
        AddDeliverablesToSprintActivity.this.getTheme().applyStyle(resid, true);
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
     * On API 21 and later, lets the layout extend under the status bar and paints that bar
     * transparent. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is what makes setStatusBarColor take
     * effect. With false, only the flag and colour are applied, so the layout flags stay
     * untouched. Below API 21 the window is left as it is.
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
