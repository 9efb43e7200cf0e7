/*
 * Opens the screen for adding requirements to a phase section. It reads the project, phase,
 * section and a selection flag from the launch extras, titles the toolbar "Add Requirements", and
 * places an AllPhaseRequirementsSelectionFragment in R.id.request_fragment with the same extras.
 * The fragment shown is the same whatever the section id. Status bar setup runs before
 * super.onCreate, and the optional theme overlay is applied after the layout is inflated.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseRequirementsSelectionFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;

public class ProjectPhasesSectionItemsActivity extends AppCompatActivity {

    Activity bContext;
    ViewHolder holder;
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    /**
     * The flag stays false when no extras arrive or the "isSelection" key is missing, since
     * getBoolean returns false for an absent key.
     */
    boolean isSelection=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_phase_sections_items);
        // This call must follow setContentView, because ViewHolder finds the toolbar views by id
        // in the inflated layout.
        holder = new ViewHolder(this);

        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }

        Bundle args = this.getIntent().getExtras();
        // With no extras, all three objects stay null and the fragment is handed a null Bundle.
        if(args!=null){
            mProject = (ProjectsDAO) args.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO)args.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection=(PhasesSectionsDAO)args.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            isSelection=args.getBoolean("isSelection");
        }
        holder.tvToolbarTitle.setText("Add Requirements");
        AllPhaseRequirementsSelectionFragment mFragment = new AllPhaseRequirementsSelectionFragment();
        // The extras go to the fragment as received, so it can read the same keys, including
        // "isSelection", itself.
        ProjectsShared.getInstance().AddFragmentWithBundle(mFragment,args,this,R.id.request_fragment);
    }

    public void SetTheme(int mTheme){
        getTheme().applyStyle(mTheme,true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves the screen even if the default handling only popped a fragment entry.
        finish();
    }

    /**
     * Changes the System Bar Color
     * */
    protected void changeStatusBarColor(boolean isTranslucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            if (isTranslucent) {
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private class ViewHolder {

        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        ViewHolder(Activity mContext){
            bContext= mContext;
            toolbar = findViewById(R.id.toolbar);
            ibToolbarBack=findViewById(R.id.ibToolbarBack);
            // The button is made visible and wired to finish(), so the toolbar arrow closes the
            // screen without calling onBackPressed.
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tvToolbarTitle=findViewById(R.id.tvToolbarTitle);
        }
    }
}
