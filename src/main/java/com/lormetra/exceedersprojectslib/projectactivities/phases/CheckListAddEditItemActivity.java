/*
 * Hosts AddEditCheckListItemCreateFragment, which does the real add or edit work for a checklist
 * item. The activity forwards all of its intent extras to that fragment as its arguments and
 * places it in R.id.request_fragment inside the activity_filter_project layout.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AddEditCheckListItemCreateFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class CheckListAddEditItemActivity extends AppCompatActivity {
    Activity bContext;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window exists before onCreate, so the status bar can be made transparent before
        // super.onCreate.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_project);
        // Here the theme style is applied after setContentView, so it takes effect only for views
        // inflated later, such as the fragment's views.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);
        Bundle args = getIntent().getExtras();
        AddEditCheckListItemCreateFragment addEventsFragment = new AddEditCheckListItemCreateFragment();
        // args may be null when the intent has no extras; it is passed to AddFragmentWithBundle as
        // is.
        ProjectsShared.getInstance().AddFragmentWithBundle(addEventsFragment, args, CheckListAddEditItemActivity.this, R.id.request_fragment);
    }

    public void SetTheme(int id) {
        getTheme().applyStyle(id, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("NewApi")
    protected void changeStatusBarColor(boolean isStatusDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            if (isStatusDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private class ViewHolder {
        ViewHolder(Activity bContext) {
            CheckListAddEditItemActivity.this.bContext = bContext;
        }
    }
}
