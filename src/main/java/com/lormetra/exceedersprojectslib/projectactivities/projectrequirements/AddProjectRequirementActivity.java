/*
 * Either edits an existing project requirement or creates a new one, depending on what the
 * launching intent carries. When the extras hold a ProjectsRequirementsDAO under its BUNDLE_KEY,
 * an UpdateProjectRequirementsFragment is added. Otherwise a CreateProjectRequirementsFragment is
 * added instead. In both cases the fragment receives the full extras bundle. Status bar styling
 * comes first, then the layout, then the optional shared theme.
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.CreateProjectRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.UpdateProjectRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;

public class AddProjectRequirementActivity extends AppCompatActivity {
    ViewHolder holder;
    Activity bContext;
    ProjectsDAO mProject;
    /**
     * Requirement read from the extras in onCreate. Null means a new requirement is being created.
     */
    ProjectsRequirementsDAO mRequirement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_requirements);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // The intent must carry extras, because data is dereferenced on the next line and a launch
        // with no extras fails there.
        Bundle data = getIntent().getExtras();
        // A value under BUNDLE_KEY that is not a ProjectsRequirementsDAO makes this cast throw. A
        // missing key gives null, which leads to the create branch.
        mRequirement = (ProjectsRequirementsDAO) data.getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
        if(mRequirement != null){
            ProjectsShared.getInstance().AddFragmentWithBundle(new UpdateProjectRequirementsFragment(),data,this, R.id.request_fragment);
        }
        else {
            ProjectsShared.getInstance().AddFragmentWithBundle(new CreateProjectRequirementsFragment(),data,this, R.id.request_fragment);
        }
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
        // Below Lollipop the window is left untouched. From Lollipop on, the status bar is drawn
        // transparent, and when dark is set the content is laid out behind it.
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
