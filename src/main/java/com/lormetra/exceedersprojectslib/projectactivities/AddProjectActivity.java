/*
 * Hosts the project creation screen. It makes the status bar transparent and applies the shared
 * theme when ThemeId is positive. It then inflates its layout and gives a new
 * CreateProjectFragment, with the launching intent's extras, to ProjectsShared for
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.CreateProjectFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class AddProjectActivity extends AppCompatActivity {

    ViewHolder holder;
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This runs before super.onCreate. The activity's window already exists at this point, so
        // the status bar can be set up before any content is attached.
        changeStatusBarColor(true);

        super.onCreate(savedInstanceState);
        // Only a positive ThemeId is applied; zero or below keeps the manifest theme. It is
        // applied before setContentView, so the inflated views take it.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        setContentView(R.layout.activity_add_project);

        // getExtras returns null when the intent has no extras, and that null is passed on
        // unchanged.
        Bundle bundle = getIntent().getExtras();
        CreateProjectFragment logInFragment = new CreateProjectFragment();
        ProjectsShared.getInstance().AddFragmentWithBundle(logInFragment, bundle, this, R.id.request_fragment);
    }

    public void SetTheme(int themeId) {
        // Passing true as the second argument lets the style's attributes replace values the
        // activity theme already holds.
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Has an effect only on API 21 and above. With enable set, content is laid out behind the
     * status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the window to paint the status
     * bar colour, which here is fully transparent.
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
