/*
 * Shows the detail screen for a bug. onCreate sets up a transparent status bar, inflates the
 * layout and records this activity through ViewHolder. It applies the shared theme override when
 * one is set, then mounts a BugMainDetailFragment in the request_fragment container with the
 * intent's extras. The fragment is kept in a field so that a back press can tell it to close its
 * view before the activity finishes.
 */
package com.lormetra.exceedersprojectslib.projectactivities.bugs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.BugMainDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class BugDetailActivity extends AppCompatActivity {
    Activity bContext;

    ViewHolder holder;

    BugMainDetailFragment fragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_bug);
        // Built after setContentView; its constructor stores this activity in bContext.
        holder = new ViewHolder(BugDetailActivity.this);
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle bundle = getIntent().getExtras();
        // Held in a field rather than a local so that onBackPressed can reach the same instance.
        fragment = new BugMainDetailFragment();
        ProjectsShared.getInstance().AddFragmentWithBundle(fragment, bundle, BugDetailActivity.this, R.id.request_fragment);

    }

    public void SetTheme(int themeId){
        getTheme().applyStyle(themeId, true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment's ClosingView runs after the default back handling and before finish.
        if (fragment != null)
            fragment.ClosingView();
        finish();
    }

    /**
     * Change Status Bar Background
     * @param enable whether the layout extends behind the status bar
     */
    protected void changeStatusBarColor(boolean enable) {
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
        /**
         * Only sets the outer bContext field; it looks up no views.
         */
        ViewHolder(Activity bContext1){
            bContext = bContext1;
        }
    }
}
