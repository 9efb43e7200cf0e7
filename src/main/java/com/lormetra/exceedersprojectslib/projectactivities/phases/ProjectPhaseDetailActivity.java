/*
 * Hosts AllProjectPhaseDetailFragment: after inflating the layout, it hands the launching intent's
 * extras, unchanged, to a new instance placed in the request_fragment container through
 * ProjectsShared's AddFragmentWithBundle.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllProjectPhaseDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class ProjectPhaseDetailActivity extends AppCompatActivity {
    Activity bContext;

    ViewHolder holder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_phases);
        holder = new ViewHolder(this);

        // The theme overlay is applied after setContentView here, so it affects only views
        // inflated afterwards, such as the fragment's.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }


        // Null extras are passed through as they are.
        Bundle extras = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new AllProjectPhaseDetailFragment(),extras,this, R.id.request_fragment);
    }

    public void SetTheme(int resid) {
        getTheme().applyStyle(resid, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ViewHolder {

        /**
         * Only assigns bContext; no views are looked up.
         */
        ViewHolder(Activity context) {
            bContext = context;


        }
    }
    /**
     * On API 21 and above, content may draw under a transparent status bar, the same as on the
     * matrix detail screen.
     */
    protected void changeStatusBarColor(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (lightStatusBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
