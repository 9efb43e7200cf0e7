/*
 * Hosts CreateProjectUserFragment and passes it the launching intent's extras. It makes the status
 * bar transparent before super.onCreate and inflates activity_add_project_user. It then applies
 * the shared theme from ProjectConstants.ThemeId when that is positive, and asks ProjectsShared to
 * place the fragment in request_fragment.
 */
package com.lormetra.exceedersprojectslib.projectactivities.projectusers;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.CreateProjectUserFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class AddProjectUserActivity extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_project_user);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Extras may be null when the intent has none. The value goes to the fragment as is.
        Bundle Data = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new CreateProjectUserFragment(),Data,this,R.id.request_fragment);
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
    protected void changeStatusBarColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (dark) {
                // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content extend under the
                // status bar while the insets stay stable when system bars show or hide.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
