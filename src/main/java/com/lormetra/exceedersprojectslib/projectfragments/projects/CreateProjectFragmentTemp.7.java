/*
 * Checks the inputs of a project form and copies the accepted values into one
 * CreateNewProjectPostDAO held in post. Each check method reads widgets through holder, shows or
 * hides error labels, writes values into post and returns true when something must block
 * submission. The on/off switches for revenue, cost, effort, points, stages and platforms are read
 * from view tags, which must hold Boolean values. Whether mProject is null decides whether stage
 * and platform entries carry zero ids and a "Default" entry, or the loaded project's ids and
 * change markers.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {

    /**
     * Loaded project, or null; StageButton branches on this for ids, change flags and the
     * "Default" entries, and in the edit branches it changes the project's own first stage or
     * platform in place.
     */
    ProjectsDAO mProject;
    /**
     * Every check method dereferences holder and its widgets, so it must be set before any of them
     * runs.
     */
    ViewHolder holder;
    /**
     * Created once and reused across calls; a check that fails leaves the fields it skipped with
     * whatever an earlier call wrote.
     */
    CreateNewProjectPostDAO post  = new CreateNewProjectPostDAO();
    /**
     * Source of the stage rows read by StageButton; when null while stages are enabled, an empty
     * stage list is posted.
     */
    private CreateProjectStagesAdapter projectListStageAdapter;
    /**
     * Same adapter type as the stage list, but read as the platform rows.
     */
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    /**
     * Read only by LableButton, to decide whether LabelsLabel can be hidden.
     */
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;

    // Validates the calculation fields and copies them into the post; returns true on error.
    private boolean CalculationButton() {

        // Failures are collected here instead of returning early, so one call updates the error
        // label of every field.
        boolean isError = false;


        // The tag is unboxed, so a null tag throws NullPointerException and a non-Boolean tag
        // throws ClassCastException.
        if ((boolean) holder.isRevenueEnabled.getTag()) {

            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setVisibility(View.VISIBLE);
                isError =true;
            }

            else {
                holder.projectReviewLabel.setVisibility(View.GONE);
                post.setRevenueChecked(true);
                // Only emptiness is checked before parsing, so text such as "12a" throws
                // NumberFormatException out of the method.
                post.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
            }

        }

        else {
            // A switched-off section resets its flag and amount to false and 0, so an amount from
            // an earlier call is not sent.
            post.setRevenueChecked(false);
            post.setRevenue(0);
        }

        if ((boolean) holder.isCostEnabled.getTag()) {

            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setVisibility(View.VISIBLE);
                isError =true;

            }


            else {
                holder.projectCostLabel.setVisibility(View.GONE);
                post.setCostChecked(true);
                post.setCost(Double.parseDouble(holder.projectCost.getText().toString()));
            }

        }

        else {
            post.setCostChecked(false);
            post.setCost(0);
        }

        if ((boolean) holder.isEffortEnabled.getTag()) {




            // Hours and minutes share projectEffortHrsLabel, and the minutes check runs second.
            // A missing-minutes message replaces the hours message, and the minutes check hides the
            // label only when the hours are filled.
            if (holder.projectEffortHrs.getText().toString().length() == 0)
            {
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                holder.projectEffortHrsLabel.setText("Provide Hrs");
                isError =true;
            }

            else {
                post.setEffortsChecked(true);
                // parseInt accepts whole numbers only; "1.5" throws NumberFormatException.
                post.setEffortHours(Integer.parseInt(holder.projectEffortHrs.getText().toString()));
                holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }

            if (holder.projectEffort.getText().toString().length() == 0)
            {
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                holder.projectEffortHrsLabel.setText("Provide Mins");
                isError =true;
            }

            else {

                post.setEffortsChecked(true);
                // Example: hours "2" and minutes "" give effortHours 2 and isError true, and the
                // label reads "Provide Mins".
                post.setEffortMins(Integer.parseInt(holder.projectEffort.getText().toString()));
                if (holder.projectEffortHrs.getText().toString().length() != 0)
                    holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }


        }

        else {
            // Hours and minutes are both reset together with the flag when effort is switched off.
            post.setEffortsChecked(false);
            post.setEffortHours(0);
            post.setEffortMins(0);
        }

        if ((boolean) holder.isPointsEnabled.getTag()) {

            if (holder.projectPoints.getText().toString().length() == 0)
            {
                holder.projectPointsLabel.setVisibility(View.VISIBLE);
                isError =true;
            }

            else {
                post.setPointsChecked(true);
                // The points field is stored through setEffortPoints, next to the effort values.
                post.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                holder.projectPointsLabel.setVisibility(View.GONE);
            }

        }

        else {
            post.setPointsChecked(false);
            post.setEffortPoints(0);
        }



        // The requirement fields below are checked whatever the switches say, and they report
        // through the label's error state rather than its visibility.
        if(holder.requirementsRevenueLevel.getText().toString().length()==0){
            holder.requirementsRevenueLevelLabel.setErrorEnabled(true);
            // Only the revenue and cost requirement labels clear the error icon; the others keep
            // their default icon.
            holder.requirementsRevenueLevelLabel.setErrorIconDrawable(null);
            holder.requirementsRevenueLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(false);
            // RespectiveLoadDataID turns the shown text into an id, using the same
            // "ProjectRequirementEnforcement" group for all six requirement fields.
            post.setRequirementsRevenueLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsRevenueLevel.getText().toString()));
        }

        if(holder.requirementsCostLevel.getText().toString().length()==0){
            holder.requirementsCostLevelLabel.setErrorEnabled(true);
            holder.requirementsCostLevelLabel.setErrorIconDrawable(null);
            holder.requirementsCostLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsCostLevelLabel.setErrorEnabled(false);
            post.setRequirementsCostLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsCostLevel.getText().toString()));
        }

        if(holder.requirementsEffortsLevel.getText().toString().length()==0){
            holder.requirementsEffortsLevelLabel.setErrorEnabled(true);
            holder.requirementsEffortsLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(false);
            post.setRequirementsEffortsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsEffortsLevel.getText().toString()));
        }

        if(holder.requirementsPointsLevel.getText().toString().length()==0){
            holder.requirementsPointsLevelLabel.setErrorEnabled(true);
            holder.requirementsPointsLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsPointsLevelLabel.setErrorEnabled(false);
            post.setRequirementsPointsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsPointsLevel.getText().toString()));
        }

        if(holder.requirementsStartDateLevel.getText().toString().length()==0){
            holder.requirementsStartDateLevelLabel.setErrorEnabled(true);
            holder.requirementsStartDateLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsStartDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsStartDateLevel.getText().toString()));
        }

        if(holder.requirementsEndDateLevel.getText().toString().length()==0){
            holder.requirementsEndDateLevelLabel.setErrorEnabled(true);
            holder.requirementsEndDateLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsEndDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement",holder.requirementsEndDateLevel.getText().toString()));
        }

        if(holder.requirementsBaseLevel.getText().toString().length()==0){
            holder.requirementsBaseLevelLabel.setErrorEnabled(true);
            holder.requirementsBaseLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.requirementsBaseLevelLabel.setErrorEnabled(false);
            // Base and relative levels store both the id from GetID and the raw text.
            post.setRequirementBaseStatisticsLevelId(GetID(holder.requirementsBaseLevel.getText().toString()));
            post.setRequirementBaseStatisticsLevelText(holder.requirementsBaseLevel.getText().toString());
        }

        if(holder.requirementsRelativeLevel.getText().toString().length()==0) {
            holder.requirementsRelativeLevelLabel.setErrorEnabled(true);
            holder.requirementsRelativeLevelLabel.setError("Please Requirement");
            isError =true;
        }
        else {

            holder.requirementsRelativeLevelLabel.setErrorEnabled(false);
            post.setRequirementRelativeStatisticsLevelId(GetID(holder.requirementsRelativeLevel.getText().toString()));
            post.setRequirementRelativeStatisticsLevelText(holder.requirementsRelativeLevel.getText().toString());
        }


        if(holder.projectProgressValue.getText().toString().length()==0){
            holder.projectProgressLabel.setErrorEnabled(true);
            holder.projectProgressLabel.setError("Please Requirement");
            isError =true;
        }
        else {
            holder.projectProgressLabel.setErrorEnabled(false);
            // Progress type follows the same id-plus-text pattern as the statistics levels.
            post.setProjectProgressTypeId(GetID(holder.projectProgressValue.getText().toString()));
            post.setProjectProgressTypeText(holder.projectProgressValue.getText().toString());
        }

        // A true result can still leave post partly filled, because valid sections were written
        // before the failing ones were found.
        return isError;

    }

    private boolean LableButton() {

        // Only hides the label when items exist; it never shows it, and the fixed false result
        // means labels never block submission.
        if (mAssociatedAdapter != null && mAssociatedAdapter.getAllItemList().size() != 0) {
            holder.LabelsLabel.setVisibility(View.GONE);

        }

        return false;

    }

    // Builds the stage and platform lists of the post; returns true when they are invalid.
    private boolean StageButton() {

        // Reset on each call, then set true only by a rename or by a change in stage count.
        post.setStagesChanged(false);
// stages block start here
        post.setStagesEnabled((boolean) holder.isStagesEnabled.getTag());
        // Built fresh each call and handed to post only if every stage check passes.
        List<CreateNewProjectStagesPostDAO> projectStages = new ArrayList<>();

        if (post.isStagesEnabled()) {

            if (projectListStageAdapter != null) {

                // An empty stage list returns true without showing stages_error and without
                // replacing the stages already in post.
                if(projectListStageAdapter.getAllItemList()==null || projectListStageAdapter.getAllItemList().size()==0) {

                    return true;

                }

            }

            if (projectListStageAdapter != null) {

                int StageCount = 0;
                double totalPercentageStage = 0;

                List<LoadResultDAO> myStages = projectListStageAdapter.getAllItemList();

                if (myStages != null && myStages.size() > 0) {
                    for (LoadResultDAO load: myStages) {
                        CreateNewProjectStagesPostDAO stages = new CreateNewProjectStagesPostDAO();

                        // Stays 0 when the percentage text is null or not an integer, because any
                        // parse exception is ignored.
                        int percentage = 0;
                        try {
                            percentage = Integer.parseInt(load.getPercentage());
                        } catch (Exception e) {

                        }
                        stages.setStageName(load.getName());
                        stages.setActive(load.isActive());
                        stages.setAction(load.getAction());
                        // Sort order follows adapter order, counting from 0.
                        stages.setSortIndex(StageCount);
                        stages.setStagePercentage(percentage);

                        // Example: 40, 30 and 40 sum to 110, which fails the check below.
                        totalPercentageStage = totalPercentageStage + percentage;
                        String oldname;
                        // A new project gets zero ids and an empty old name; a loaded one takes
                        // its project id and the row's stage id.
                        if(mProject==null)
                        {
                            stages.setProjectId(0);
                            stages.setProjectStageId(0);
                            stages.setOldStageName("");
                        }
                        else {
                            stages.setProjectId(mProject.getProjectId());
                            stages.setProjectStageId(load.getId());
                            // A non-null result is taken as the previous name, which forces action
                            // 2 and marks the stages as changed.
                            oldname = IsStageNameChagned(load);
                            if (oldname != null) {
                                stages.setAction(2);
                                post.setStagesChanged(true);
                                stages.setOldStageName(oldname);
                            }
                        }

                        projectStages.add(stages);
                        StageCount++;

                    }

                    // A different count marks a change even when no row was renamed, covering rows
                    // added or removed.
                    if(mProject!=null && myStages.size()!= mProject.getProjectStages().size())
                        post.setStagesChanged(true);
                }

                // Only a sum above 100 fails, so totals of 100 or less, including 0, pass.
                if (totalPercentageStage > 100) {
                    holder.stages_error.setText("Total percentage: 100%");
                    holder.stages_error.setVisibility(View.VISIBLE);
                    return true;
                }

                if(mProject==null)
                {
                    // A new project always gets a "Default" stage at index 0 with 0 percent and
                    // action 1, ahead of the user's stages.
                    CreateNewProjectStagesPostDAO projectStage = new CreateNewProjectStagesPostDAO();
                    projectStage.setProjectId(0);
                    projectStage.setProjectStageId(0);
                    projectStage.setActive(true);
                    projectStage.setAction(1);
                    projectStage.setSortIndex(0);
                    projectStage.setStageName("Default");
                    projectStage.setOldStageName("");
                    projectStage.setStagePercentage(0);
                    projectStages.add(0, projectStage);
                }

                else if(mProject!=null && (post.isStagesEnabled()!=mProject.isStagesEnabled()))
                {

                    // When the stages switch differs from the stored project, its first stage is
                    // reused if named "Default": set to 0 percent, action 2, active, index 0, and
                    // added at the end of the list.
                    if(mProject.getProjectStages()!=null && mProject.getProjectStages().size()>0 && mProject.getProjectStages().get(0).getStageName().equals("Default"))
                    {
                        mProject.getProjectStages().get(0).setStagePercentage(0);
                        mProject.getProjectStages().get(0).setAction(2);
                        mProject.getProjectStages().get(0).setActive(true);
                        mProject.getProjectStages().get(0).setSortIndex(0);
                        projectStages.add(mProject.getProjectStages().get(0));
                    }
                }

            }


        }

        else {

            if(mProject==null)
            {
                // With stages off, a new project gets one "Default" stage carrying 100 percent.
                CreateNewProjectStagesPostDAO projectStage = new CreateNewProjectStagesPostDAO();
                projectStage.setProjectId(0);
                projectStage.setProjectStageId(0);
                projectStage.setActive(true);
                projectStage.setAction(1);
                projectStage.setSortIndex(0);
                projectStage.setStageName("Default");
                projectStage.setOldStageName("");
                projectStage.setStagePercentage(100);
                projectStages.add(projectStage);
            }

            else if(mProject!=null && (post.isStagesEnabled()!=mProject.isStagesEnabled()))
            {
                // With stages switched off on a loaded project, its stored "Default" stage returns
                // at 100 percent; if the switch did not change, the posted list stays empty.
                if(mProject.getProjectStages()!=null && mProject.getProjectStages().size()>0 && mProject.getProjectStages().get(0).getStageName().equals("Default"))
                {

                    mProject.getProjectStages().get(0).setStagePercentage(100);
                    mProject.getProjectStages().get(0).setAction(2);
                    mProject.getProjectStages().get(0).setActive(true);
                    mProject.getProjectStages().get(0).setSortIndex(0);
                    projectStages.add(mProject.getProjectStages().get(0));
                }

            }


        }

        // Reached only once the stage checks pass, so the error shown earlier is cleared here.
        holder.stages_error.setVisibility(View.GONE);
        post.setProjectStages(projectStages);

// platform block start here

        post.setPlatformsEnabled((boolean) holder.isPlatformsEnabled.getTag());
        List<CreateNewProjectPlatformPostDAO> projectPlatforms = new ArrayList<>();


        if (post.isPlatformsEnabled()) {

            if (projectListPlatformAdapter != null) {

                // As with stages, an empty list returns true, but the stages have already been
                // written to post by then.
                if(projectListPlatformAdapter.getAllItemList()==null || projectListPlatformAdapter.getAllItemList().size()==0) {

                    return true;

                }

            }

            if (projectListPlatformAdapter != null) {


                double totalPercentagePlatForm = 0;

                List<LoadResultDAO> myPlatform = projectListPlatformAdapter.getAllItemList();

                if (myPlatform != null && myPlatform.size() > 0) {
                    for (LoadResultDAO load: myPlatform) {
                        CreateNewProjectPlatformPostDAO platform = new CreateNewProjectPlatformPostDAO();

                        // Rows with a null or empty name are dropped and add nothing to the
                        // percentage total.
                        if(!(load.getName()==null)&& load.getName().length()>0)
                        {
                            platform.setProjectId(0);
                            platform.setProjectPlatformId(0);

                            platform.setPlatformName(load.getName());
                            // Unlike stages, the sort index comes from the row itself rather than
                            // from list position.
                            platform.setSortIndex(load.getSortIndex());
                            int percentage = 0;
                            try {
                                percentage = Integer.parseInt(load.getPercentage());
                            } catch (Exception e) {

                            }
                            platform.setPlatformPercentage(percentage);

                            totalPercentagePlatForm = totalPercentagePlatForm + percentage;

                            // On a loaded project the row keeps its platform id, and its action
                            // decides what else is copied.
                            if (mProject != null) {

                                if(post.isPlatformsEnabled()!=mProject.isPlatformsEnabled())
                                {
                                    post.setPlatformsChanged(true);

                                }

                                platform.setProjectPlatformId(load.getId());

                                // Action 1 rows copy their action and project id and mark
                                // platforms changed; action 0 rows become action 2 only when
                                // IsPlateformNameChagned returns an old name; others keep project
                                // id 0.
                                if (load.getAction() == 1) {
                                    post.setPlatformsChanged(true);
                                    platform.setAction(load.getAction());
                                    platform.setProjectId(mProject.getProjectId());
                                }
                                if (load.getAction() == 0) {

                                    String oldname = IsPlateformNameChagned(load);
                                    if (oldname != null) {
                                        platform.setAction(2);
                                        platform.setOldPlatformName(oldname);
                                        platform.setProjectId(mProject.getProjectId());
                                    }
                                }


                            }

                            projectPlatforms.add(platform);
                        }

                    }

                }

                // Same limit as stages: a sum above 100 shows listshow_error and returns true
                // before platforms are posted.
                if (totalPercentagePlatForm > 100) {
                    holder.listshow_error.setText("Total percentage: 100%");
                    holder.listshow_error.setVisibility(View.VISIBLE);
                    return true;
                }

                if(mProject==null)
                {
                    // The new-project "Default" platform is placed first with 0 percent, and
                    // unlike the default stage it sets no action or sort index.
                    CreateNewProjectPlatformPostDAO projectPlatform = new CreateNewProjectPlatformPostDAO();
                    projectPlatform.setProjectId(0);
                    projectPlatform.setProjectPlatformId(0);
                    projectPlatform.setPlatformName("Default");
                    projectPlatform.setPlatformPercentage(0);
                    projectPlatforms.add(0, projectPlatform);
                }
                else if(mProject!=null && (post.isPlatformsEnabled()!=mProject.isPlatformsEnabled()))
                {
                    // Mirrors the stage case: a stored first platform named "Default" is changed
                    // in place to 0 percent, action 2 and index 0, then added at the end.
                    if(mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size()>0 && mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default"))
                    {

                        mProject.getProjectPlatforms().get(0).setPlatformPercentage(0);
                        mProject.getProjectPlatforms().get(0).setAction(2);
                        mProject.getProjectPlatforms().get(0).setSortIndex(0);
                        projectPlatforms.add(mProject.getProjectPlatforms().get(0));
                    }
                }



            }


        }
        else {

            if(mProject==null)
            {
                // With platforms off, a new project gets one "Default" platform carrying 100
                // percent.
                CreateNewProjectPlatformPostDAO projectPlatform = new CreateNewProjectPlatformPostDAO();
                projectPlatform.setProjectId(0);
                projectPlatform.setProjectPlatformId(0);
                projectPlatform.setPlatformName("Default");
                projectPlatform.setPlatformPercentage(100);
                projectPlatforms.add(projectPlatform);
            }
            else if(mProject!=null && (post.isPlatformsEnabled()!=mProject.isPlatformsEnabled()))
            {
                if(mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size()>0 && mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default"))
                {

                    // Switching platforms off on a loaded project gives its stored "Default"
                    // platform the full 100 percent.
                    mProject.getProjectPlatforms().get(0).setPlatformPercentage(100);
                    mProject.getProjectPlatforms().get(0).setAction(2);
                    mProject.getProjectPlatforms().get(0).setSortIndex(0);
                    projectPlatforms.add(mProject.getProjectPlatforms().get(0));
                }
            }

        }
        holder.listshow_error.setVisibility(View.GONE);
        post.setProjectPlatforms(projectPlatforms);

        // False means both lists passed and are now stored in post.
        return false;

    }




}
