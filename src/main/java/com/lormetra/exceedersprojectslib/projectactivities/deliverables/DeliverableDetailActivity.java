/*
 * Hosts a DeliverableMainDetailFragment in the request_fragment container and passes the launching
 * intent's extras to it unchanged through ProjectsShared.AddFragmentWithBundle. Before the layout
 * is set, the window is set to draw under a transparent status bar, and a theme overlay is applied
 * when ProjectConstants.ThemeId is positive. On back, the fragment's ClosingView runs before the
 * activity finishes.
 */
package com.lormetra.exceedersprojectslib.projectactivities.deliverables;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables.DeliverableMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;

public class DeliverableDetailActivity extends AppCompatActivity {

    ViewHolder holder;
    /**
     * Set by the ViewHolder constructor to this activity.
     */
    Activity bContext;
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirment;
    DeliverableMainDetailFragment fragment;
    MyDeliverablesDAO mDeliverable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are set before any content is attached.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_project_requirement);

        holder = new ViewHolder(this);

        // A ThemeId of zero or below leaves the manifest theme unchanged.
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }

        Bundle bundle = getIntent().getExtras();

        fragment = new DeliverableMainDetailFragment();

        // If the intent carries no extras, the bundle is null and is handed over as null.
        ProjectsShared.getInstance().AddFragmentWithBundle(fragment, bundle, DeliverableDetailActivity.this, R.id.request_fragment);

    }

    public void SetTheme(int themeid) {
        this.getTheme().applyStyle(themeid, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Guards against a back press before onCreate has created the fragment.
        if (fragment != null){
            fragment.ClosingView();
        }
        this.finish();
    }

    private class ViewHolder {

        /**
         * Its only work is to record the activity in bContext.
         */
        ViewHolder(Activity context){
            bContext = context;
        }

    }

    // Lays the content out behind a transparent status bar.
    protected void changeStatusBarColor(boolean fullscreenLayout) {
        // setStatusBarColor needs API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (fullscreenLayout) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
