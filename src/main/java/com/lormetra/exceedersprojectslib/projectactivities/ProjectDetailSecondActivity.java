/*
 * Opens the second project detail screen. It makes the status bar transparent, inflates its
 * layout, applies the shared theme when ThemeId is positive, and gives a new
 * ProjectSecondDetailFragment with the intent's extras to ProjectsShared for
 * R.id.request_fragment.
 */
package com.lormetra.exceedersprojectslib.projectactivities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectSecondDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectDetailSecondActivity extends AppCompatActivity {

    ViewHolder holder;
    Activity context;
    ProjectsDAO mProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_second_project);
        // A zero or negative ThemeId leaves the manifest theme in place.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        Bundle bundle = getIntent().getExtras();
        ProjectSecondDetailFragment logInFragment = new ProjectSecondDetailFragment();
        ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
    }

    public void SetTheme(int themeId) {
        // Passing true lets the style's attributes replace values the activity theme already
        // holds.
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Has an effect only on API 21 and above. With enable set, content is laid out behind the
     * status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent status bar
     * colour to be painted.
     */
    protected void changeStatusBarColor(boolean enable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (enable) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Its constructor only stores the given activity in the outer context field.
     */
    private class ViewHolder {


        ViewHolder(Activity activity) {
            context = activity;

        }

    }
}
