/*
 * Drives a stepwise picker for a bug's target, chosen by the type_selection extra: project,
 * requirement or deliverable. onCreate titles the toolbar, sets up the second button and mounts
 * the matching list fragment with the intent's extras; only that one fragment field is set, which
 * is why every click path checks it for null. The OK button posts the fragment's current selection
 * on the default EventBus as an EventMessage and closes the screen. The second button advances the
 * chain from project to requirement to deliverable by starting a fresh instance of this activity
 * with the accumulated bundle and finishing the current one.
 */
package com.lormetra.exceedersprojectslib.projectactivities.bugs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.AllInOneProjectFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllProjectRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.deliverables.AllDeliverablesFromRequirementDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;

import org.greenrobot.eventbus.EventBus;

public class BugSelectionProReqDelActivity extends AppCompatActivity {
    /**
     * Set to this activity by the ViewHolder constructor; used as the context for message boxes
     * and for launching the next step.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * The launching intent's extras; the second button writes the chosen project and requirement
     * into it and reuses it as the next step's extras.
     */
    Bundle bundle = null;
    AllInOneProjectFragment projects;
    AllProjectRequirementsFragment requirments;
    AllDeliverablesFromRequirementDetailFragment deliverables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bugs_selection_project);
        // Must come after setContentView because the holder looks up the toolbar and buttons in
        // the inflated layout.
        holder = new ViewHolder(BugSelectionProReqDelActivity.this);
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        bundle = getIntent().getExtras();
        // Expects the intent to carry extras; a missing or unrecognised type_selection keeps the
        // layout's title, adds no fragment and makes both buttons do nothing.
        final String type_selection = bundle.getString("type_selection");
        if (type_selection != null)
        if (type_selection.equals("project")){
            holder.tvToolbarTitle.setText("Select Project");
            projects  = new AllInOneProjectFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(projects, bundle, BugSelectionProReqDelActivity.this, R.id.request_fragment);
        }else if (type_selection.equals("requirement")){
            holder.tvToolbarTitle.setText("Select Requirement");
            // In requirement mode the second button moves on to the deliverable step, so it is
            // relabelled and shown.
            holder.cancel_btn.setText("Select Deliverable");
            holder.cancel_btn.setVisibility(View.VISIBLE);
            requirments  = new AllProjectRequirementsFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(requirments, bundle, BugSelectionProReqDelActivity.this, R.id.request_fragment);
        }else if (type_selection.equals("deliverable")){
            holder.tvToolbarTitle.setText("Select Deliverable");
            // Deliverable is the last step, so the button that advances is hidden.
            holder.cancel_btn.setVisibility(View.GONE);
            deliverables  = new AllDeliverablesFromRequirementDetailFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(deliverables, bundle, BugSelectionProReqDelActivity.this, R.id.request_fragment);
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch reads the selection from the fragment created for the same type and
                // requires the field for that level to be filled. A null entity from the fragment
                // is ignored without a message, while an entity missing that level shows a prompt
                // and keeps the screen open.
                if (type_selection != null)
                if (type_selection.equals("project")){
                    if (projects != null){
                        EntityBugCreateDAO entityBugCreateDAO = projects.getSelectedProject();
                        if (entityBugCreateDAO != null){
                            if (entityBugCreateDAO.getmProject() != null){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setSelectionBugEntity(entityBugCreateDAO);
                                // Listeners for EventMessage on the default bus receive the whole
                                // EntityBugCreateDAO, not just the field checked above.
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            }else {
                                ProjectsShared.getInstance().messageBox("Please Select Project", bContext);
                            }
                        }
                    }
                }else if (type_selection.equals("requirement")){
                    if (requirments != null){
                        EntityBugCreateDAO entityBugCreateDAO = requirments.getSelectedProject();
                        if (entityBugCreateDAO != null){
                            if (entityBugCreateDAO.getmRequirement() != null){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setSelectionBugEntity(entityBugCreateDAO);
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            }else {
                                ProjectsShared.getInstance().messageBox("Please Select Requirement", bContext);
                            }
                        }
                    }
                }else if (type_selection.equals("deliverable")){
                    if (deliverables != null){
                        EntityBugCreateDAO entityBugCreateDAO = deliverables.getSelectedProject();
                        if (entityBugCreateDAO != null){
                            if (entityBugCreateDAO.getmDeliverable() != null){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setSelectionBugEntity(entityBugCreateDAO);
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            }else {
                                ProjectsShared.getInstance().messageBox("Please Select Deliverable", bContext);
                            }
                        }
                    }
                }
            }
        });
        // Moves to the next step instead of confirming; there is no deliverable branch, matching
        // the button being hidden in that mode.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type_selection != null)
                if (type_selection.equals("project")){
                    if (projects != null){
                        EntityBugCreateDAO entityBugCreateDAO = projects.getSelectedProject();
                        if (entityBugCreateDAO != null){
                            if (entityBugCreateDAO.getmProject() != null){
                                // Storing the project is optional here: when nothing is selected,
                                // the requirement step still starts, just without a project in the
                                // bundle.
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, entityBugCreateDAO.getmProject());
                            }
                        }
                    }
                    Intent i = new Intent(bContext, BugSelectionProReqDelActivity.class);
                    bundle.putString("type_selection", "requirement");
                    i.putExtras(bundle);
                    // The next step is launched from bContext, which is this activity, with
                    // request code 5. The current step is finished right after, so only one picker
                    // stays open.
                    bContext.startActivityForResult(i, 5);
                    finish();
                }else if (type_selection.equals("requirement")){
                    if (requirments != null){
                        EntityBugCreateDAO entityBugCreateDAO = requirments.getSelectedProject();
                        if (entityBugCreateDAO != null){
                            if (entityBugCreateDAO.getmRequirement() != null){
                                // Unlike the project step, this one requires a selection: the
                                // entity's project and requirement are both stored, so the
                                // deliverable step starts with both.
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, entityBugCreateDAO.getmProject());
                                bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, entityBugCreateDAO.getmRequirement());
                                Intent i = new Intent(bContext, BugSelectionProReqDelActivity.class);
                                bundle.putString("type_selection", "deliverable");
                                i.putExtras(bundle);
                                bContext.startActivityForResult(i, 5);
                                finish();
                            }else {
                                ProjectsShared.getInstance().messageBox("Please Select Requirement", bContext);
                            }
                        }
                    }
                }
            }
        });
    }

    public void SetTheme(int themeId){
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Change Status Bar Background
     * @param enable whether the layout extends behind the status bar
     */
    protected void changeStatusBarColor(boolean enable) {
        // From API 21 the content is laid out behind a transparent status bar; on older versions
        // the window is left untouched.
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
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        Button ok_btn, cancel_btn;
        ViewHolder(Activity bContext1){
            bContext = bContext1;
            toolbar = findViewById(R.id.toolbar);
            // Toolbar
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            // The toolbar back arrow finishes the screen without posting any event, so leaving
            // this way reports no selection.
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ok_btn = findViewById(R.id.ok_btn);
            // In project mode onCreate leaves cancel_btn's label and visibility as the layout
            // declares; in the other modes it relabels or hides the button.
            cancel_btn = findViewById(R.id.cancel_btn);
        }
    }
}
