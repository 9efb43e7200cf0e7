/*
 * Hosts CreateAcceptanceCriteriaFragment and passes it the launching intent's extras unchanged. On
 * creation it makes the status bar transparent first, then inflates its layout. It then applies
 * the theme held in ProjectConstants.ThemeId if one is set, and has the ProjectsShared helper
 * place the fragment in the request_fragment container.
 */
package com.lormetra.exceedersprojectslib.projectactivities.projectrequirements;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.CreateAcceptanceCriteriaFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

public class AddAcceptanceCriteriaActivity extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any content is set. Below Lollipop the call does
        // nothing.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // This layout is the one AddProjectUserActivity also uses, and it must contain the
        // request_fragment container that the fragment is added to below.
        setContentView(R.layout.activity_add_project_user);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        Bundle Data = getIntent().getExtras();
        ProjectsShared.getInstance().AddFragmentWithBundle(new CreateAcceptanceCriteriaFragment(),Data,this,R.id.request_fragment);
    }
    public void SetTheme(int resid){
        getTheme().applyStyle(resid,true);
    }
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        // finish() runs after the default handling on every back press, so one press closes the
        // screen even when that handling would only pop a fragment.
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
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
