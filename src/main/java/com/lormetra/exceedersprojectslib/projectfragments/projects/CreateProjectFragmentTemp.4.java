/*
 * A create-or-edit screen for a project, built as a Fragment that also receives label actions from
 * ProjectsCreateLabelsAdapter. A null mProject means create mode: the form gets defaults,
 * including "Not Required" requirement levels, "Open" scope and the current date. A non-null
 * mProject means edit mode: every field is filled from the project, and each section is shown as a
 * finished, collapsed summary. SetUpToolbar fills base_relative_progress, and
 * UpdateViewAccordingly reads its first entry in create mode. Call SetUpToolbar first, or get(0)
 * on the empty list throws.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {
    /**
     * Host activity, used for resources and passed to the shared collapse and expand helpers; it
     * must be non-null before any view update runs.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * The project being edited; null switches every branch below to create mode.
     */
    ProjectsDAO mProject;
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    /**
     * Type ids taken from alrady_associated_types. Each UpdateViewAccordingly call appends to this
     * list and never clears it.
     */
    List<Integer> alrady_associated_types_ids=new ArrayList<>();
    /**
     * Comma-joined type texts of the associated categories, kept alongside the text shown in
     * projectCat.
     */
    String associated_type = "";
    /**
     * Option labels for the base, relative and progress selectors. "Sprints" is always first,
     * followed by whichever of Revenue, Cost, Effort and Points are enabled, in that order.
     */
    List<String> base_relative_progress = new ArrayList<>();

    private ProjectsCreateLabelsAdapter mdetailAdapter,mAssociatedAdapter;
    /**
     * Fills the whole form from the fragment's state and ends with a save-button check. It needs
     * holder, bContext and, in create mode, a non-empty base_relative_progress.
     */
    private void UpdateViewAccordingly(){

        if(mProject!=null){
            holder.tvToolbarTitle.setText("Update Project");
            holder.btnSave.setText("Update Project");

        }
        else{
            holder.tvToolbarTitle.setText("Create Project");
            holder.btnSave.setText("Create Project");
        }

        if(mProject!=null) {
            // The external id is written only when it is non-empty, so the field keeps its layout
            // default otherwise.
            if(mProject.getExternalId() != null && mProject.getExternalId().length() > 0)
                holder.projectExternalId.setText(mProject.getExternalId());
            holder.projectName.setText(mProject.getProjectName());
            holder.projectCode.setText(mProject.getProjectCode());
            holder.projectCode.setEnabled(false);
            holder.projectCode.setEnabled(false);
            holder.projectOwnerName.setText(mProject.getProjectOwnerName());
            // The text shows the owner name while the tag carries the owner id, so code that reads
            // the tag gets the id, not the display text.
            holder.projectOwnerName.setTag(mProject.getProjectOwnerId());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
            // The tag keeps the raw stored date string and the text shows the formatted form, so
            // the raw value can be read back unchanged.
            holder.startDate.setTag(mProject.getStartDate());
            if(mProject.getDueDate()!=null && mProject.getDueDate().length() > 0){
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
                holder.dueDate.setTag(mProject.getDueDate());
            }
            // The int casts drop any fractional part, so a revenue of 1234.75 shows as "1234".
            holder.projectRevenue.setText(""+(int)mProject.getRevenue());
            holder.projectCost.setText(""+(int)mProject.getCost());
            holder.projectEffortHrs.setText(""+mProject.getEffortHours());
            holder.projectEffort.setText(""+mProject.getEffortMins());
            holder.projectPoints.setText(""+mProject.getEffortPoints());

            // Each toggle stores its state as a Boolean tag and shows the on or off drawable. When
            // the flag is off, the matching input panel is collapsed. SetUpToolbar later casts
            // these tags to boolean.
            if(mProject.isRevenueChecked()) {
                holder.isRevenueEnabled.setTag(true);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            }
            else {
                holder.isRevenueEnabled.setTag(false);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.revenu_input, bContext);
            }
            if(mProject.isCostChecked()) {
                holder.isCostEnabled.setTag(true);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            }
            else {
                holder.isCostEnabled.setTag(false);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.cost_input, bContext);
            }

            if(mProject.isEffortsChecked()) {
                holder.isEffortEnabled.setTag(true);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            }
            else {
                holder.isEffortEnabled.setTag(false);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.effort_input, bContext);
            }
            if(mProject.isPointsChecked()) {
                holder.isPointsEnabled.setTag(true);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            }
            else {
                holder.isPointsEnabled.setTag(false);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.points_input, bContext);
            }

            // The saved level texts replace the defaults only when non-empty; otherwise the fields
            // keep whatever they already show.
            if(mProject!=null)
                if(mProject.getRequirementBaseStatisticsLevelText()!=null)
                    if(mProject.getRequirementBaseStatisticsLevelText().length()>0)
                        holder.requirementsBaseLevel.setText(mProject.getRequirementBaseStatisticsLevelText());

            if(mProject!=null)
                if(mProject.getRequirementRelativeStatisticsLevelText()!=null)
                    if(mProject.getRequirementRelativeStatisticsLevelText().length()>0)
                        holder.requirementsRelativeLevel.setText(mProject.getRequirementRelativeStatisticsLevelText());

            if(mProject!=null)
                if(mProject.getProjectProgressTypeText()!=null)
                    if(mProject.getProjectProgressTypeText().length()>0)
                        holder.projectProgressValue.setText(mProject.getProjectProgressTypeText());
        }
        else{
            // Create-mode defaults. The three progress selectors all start on the first option,
            // which is "Sprints" when SetUpToolbar has run.
            holder.requirementsRevenueLevel.setText("Not Required");
            holder.requirementsEffortsLevel.setText("Not Required");
            holder.requirementsPointsLevel.setText("Not Required");
            holder.requirementsStartDateLevel.setText("Not Required");
            holder.requirementsEndDateLevel.setText("Not Required");
            holder.requirementsCostLevel.setText("Not Required");

            holder.scope.setText("Open");

            holder.requirementsBaseLevel.setText(base_relative_progress.get(0));
            holder.requirementsRelativeLevel.setText(base_relative_progress.get(0));
            holder.projectProgressValue.setText(base_relative_progress.get(0));
            // The current date-time gets a "Z" suffix before formatting, and the same suffixed
            // string goes into the tag. The two GetCurrentDateTime calls are separate.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z", false));
            holder.startDate.setTag(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        }


        // Joins the type texts with commas and no spaces, so types "Design" and "QA" give
        // "Design,QA". It also gathers their ids. An empty or null list leaves projectCat and
        // associated_type untouched.
        if(alrady_associated_types!=null){
            if(alrady_associated_types.size()>0){
                String text = "";
                for(ProjectsAssCategoriesDAO dao : alrady_associated_types){
                    alrady_associated_types_ids.add(dao.getTypeId());
                    if (text.length()==0){
                        text = ""+dao.getTypeText();
                    } else {
                        text = text +","+ dao.getTypeText();
                    }
                }
                holder.projectCat.setText(text);
                associated_type = text;
            }

        }

        // In edit mode each section (general, calculation, labels, stages) gets the same
        // treatment. Its heading tag is set to true, its step number and done marker are hidden
        // and its step image is shown. Then all four input forms are collapsed and only that
        // section's detail panel is expanded, so the project opens as a set of completed
        // summaries.
        if(mProject!=null){
            CollapseEveryThing();
            //Load General View
            holder.general_info_heading.setTag(true);
            UpdateGeneralView();
            holder.gen_step_text.setVisibility(View.GONE);
            holder.gen_done.setVisibility(View.GONE);
            holder.gen_step_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.general_detail, bContext);
            //Close General View

            //Load Calculation View
            holder.project_calculation_heading.setTag(true);
            UpdateCalculationView();
            holder.project_calculation_text.setVisibility(View.GONE);
            holder.cal_done.setVisibility(View.GONE);
            holder.project_calculation_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
            //Close Calculation View

            //Load Labels View
            UpdateLabelForEdit();


            //Load Stages View
            holder.stag_heading.setTag(true);
            UpdateStagesView();
            holder.stage_text.setVisibility(View.GONE);
            holder.stages_done.setVisibility(View.GONE);
            holder.stage_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
            //Close Stages View

        }
        // Runs in both modes, after all fields and tags are set, so the save button's state
        // reflects the filled form.
        VerifyEnableSaveButton();
    }


    /**
     * Copies the items of the associated-labels adapter into a fresh ProjectsCreateLabelsAdapter
     * shown in already_labels, then marks the labels section as done. When mAssociatedAdapter is
     * null or empty, already_labels keeps its current adapter, but the section is still marked and
     * its detail panel expanded.
     */
    private void UpdateLabelForEdit(){
        holder.label_heading.setTag(true);

        List<AllLabelsDAO> list = null;
        if(mAssociatedAdapter!=null)
            list = mAssociatedAdapter.getAllItemList();

        if(list!=null){
            if(list.size()>0) {
                mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext, null, true);
                holder.already_labels.setAdapter(mdetailAdapter);
                mdetailAdapter.AddAll(list);
            }
        }

        holder.label_text.setVisibility(View.GONE);
        holder.label_img.setVisibility(View.VISIBLE);
        holder.label_done.setVisibility(View.GONE);
        ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
        ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
        ProjectsShared.getInstance().expand(holder.labels_detail, bContext);
        VerifyEnableSaveButton();

    }


    /**
     * Applies a style only when the fragment is attached and bContext is set; otherwise the call
     * does nothing and ProjectConstants.ThemeId is left unchanged.
     */
    public void SetTheme(int themeId) {

        if(bContext!=null && isAdded()){
            // With force set to true, the style's attributes overwrite those already in the
            // activity's theme. The id is then saved in the shared ProjectConstants.ThemeId.
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    private void SetUpToolbar() {

        // The toolbar is shown while both of its buttons are made invisible. The back button still
        // gets an image and a listener that finishes the host activity.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // "Sprints" is added only when the list is empty, so it stays at index 0 across calls. The
        // optional entries below are appended again on every call.
        if(base_relative_progress.size()==0)
            base_relative_progress.add("Sprints");

        // In edit mode the options follow the project's saved flags. In create mode they follow
        // the Boolean tags on the toggle views.
        if (mProject!=null) {
            if (mProject.isRevenueChecked()) {
                base_relative_progress.add("Revenue");
            }
            if(mProject.isCostChecked()) {
                base_relative_progress.add("Cost");
            }
            if(mProject.isEffortsChecked()) {
                base_relative_progress.add("Effort");
            }
            if(mProject.isPointsChecked()) {
                base_relative_progress.add("Points");
            }
        }
        else {

            // Each cast unboxes the view's tag, so every toggle needs a Boolean tag before this
            // runs; a null tag throws a NullPointerException.
            if ((boolean) holder.isRevenueEnabled.getTag())
                base_relative_progress.add("Revenue");
            if ((boolean) holder.isCostEnabled.getTag())
                base_relative_progress.add("Cost");
            if ((boolean) holder.isEffortEnabled.getTag())
                base_relative_progress.add("Effort");
            if ((boolean) holder.isPointsEnabled.getTag())
                base_relative_progress.add("Points");
        }

    }
}
