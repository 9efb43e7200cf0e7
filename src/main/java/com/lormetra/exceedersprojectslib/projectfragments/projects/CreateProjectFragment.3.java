package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.StagesPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.KeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {

    private StagesPlatformAdapter stagesplatformAdapter;


    Activity bContext;

    ViewHolder holder;


    ProjectsDAO mProject;

    // Save project detail
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();


    private class StagesSortComparator implements Comparator<CreateNewProjectStagesPostDAO> {
        @Override
        public int compare(CreateNewProjectStagesPostDAO s1, CreateNewProjectStagesPostDAO s2) {
            if(s1.getSortIndex() > s2.getSortIndex())
            {
                return 0;
            }

            return -1;
        }
    }


    private class PlatformSortComparator implements Comparator<CreateNewProjectPlatformPostDAO> {
        @Override
        public int compare(CreateNewProjectPlatformPostDAO s1, CreateNewProjectPlatformPostDAO s2) {
            if(s1.getSortIndex() > s2.getSortIndex())
            {
                return 0;
            }

            return -1;
        }
    }


    /**
     * Collapses every form and detail section of the holder. The holder's views and bContext must
     * be set before this is called.
     */
    private void CollapseEveryThing(){
        ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
        ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);

        ProjectsShared.getInstance().collapse(holder.general_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);

        ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
    }


    /**
     * Builds the stage and platform summary rows, then rechecks whether saving is allowed. Lists
     * from the post being edited take priority over those of mProject, and an empty list counts as
     * absent, so mProject's list is used. Each row shows only when at least one entry other than
     * "Default" remains.
     */
    private void UpdateStagesView() {
        List<KeyValueDAO> stagevalues = new ArrayList<>();
        List<CreateNewProjectStagesPostDAO> stagelist = null;

        if (null != post.getProjectStages() && post.getProjectStages().size() > 0) {
            stagelist = post.getProjectStages();
        }else if (null != mProject && null != mProject.getProjectStages()
                && mProject.getProjectStages().size() > 0) {
            stagelist = mProject.getProjectStages();
        }

        // The sort reorders the list it is given in place, so the order also changes inside post
        // or mProject, not only on screen.
        if(null != stagelist && stagelist.size() > 0) {
            // Sort stage according to index
            Collections.sort(stagelist, new StagesSortComparator());

            for (CreateNewProjectStagesPostDAO stage : stagelist) {
                // Entries named exactly "Default" (case-sensitive) are never shown. The name must
                // be non-null, or this call throws.
                if(!stage.getStageName().equals("Default")) {
                    KeyValueDAO value = new KeyValueDAO();
                    value.setKey(stage.getStageName());
                    // Builds the percentage text. For example, a stage percentage of 40 becomes
                    // "40%".
                    value.setValue(stage.getStagePercentage() + "%");
                    value.setActive(stage.isActive());
                    stagevalues.add(value);
                }
            }
        }

        if (stagevalues.size() > 0) {
            holder.stages_row.setVisibility(View.VISIBLE);
            // The single adapter field is reassigned here and again for platforms. After this
            // method runs, it points at the platform adapter whenever platforms are shown.
            stagesplatformAdapter = new StagesPlatformAdapter(stagevalues, bContext);
            holder.stages_detail.setAdapter(stagesplatformAdapter);
            stagesplatformAdapter.notifyDataSetChanged();
        } else {
            holder.stages_row.setVisibility(View.GONE);
        }


        List<KeyValueDAO> platformvalues = new ArrayList<>();

        List<CreateNewProjectPlatformPostDAO> platformlist = null;

        if (null != post.getProjectPlatforms() && post.getProjectPlatforms().size() > 0) {
            platformlist = post.getProjectPlatforms();
        }else if (null != mProject && null != mProject.getProjectPlatforms()
                && mProject.getProjectPlatforms().size() > 0) {
            platformlist = mProject.getProjectPlatforms();
        }

        // Same priority and "Default" filtering as for stages above. Post's list wins if it is
        // non-empty.
        if(null != platformlist && platformlist.size() > 0) {
            // Sort platform according to index
            Collections.sort(platformlist, new PlatformSortComparator());

            for (CreateNewProjectPlatformPostDAO platform : platformlist) {
                if(!platform.getPlatformName().equals("Default")) {
                    KeyValueDAO value = new KeyValueDAO();
                    value.setKey(platform.getPlatformName());
                    value.setValue(platform.getPlatformPercentage() + "%");
                    value.setActive(platform.isActive());
                    platformvalues.add(value);
                }
            }
        }

        if (platformvalues.size() > 0) {
            holder.platform_row.setVisibility(View.VISIBLE);
            stagesplatformAdapter = new StagesPlatformAdapter(platformvalues, bContext);
            holder.platform_detail.setAdapter(stagesplatformAdapter);
            stagesplatformAdapter.notifyDataSetChanged();
        } else {
            holder.platform_row.setVisibility(View.GONE);
        }

        VerifyEnableSaveButton();
    }


    /**
     * Fills the calculation summary and the requirement texts, then rechecks the save button. Each
     * visibility toggle reads the Boolean tag on the matching switch view. That tag must already
     * hold a Boolean: an unset tag unboxes to null and throws here.
     */
    private void UpdateCalculationView() {

        if (null != post) {
            holder.prevenue.setText(ProjectsShared.getInstance().
                    getDecimalRound(post.getRevenue()) + " " + ProjectConstants.CURRENCY);

            if ((Boolean)holder.isRevenueEnabled.getTag()) {
                holder.cal_revenue_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_revenue_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.prevenue.setText(ProjectsShared.getInstance().
                    getDecimalRound(mProject.getRevenue()) + " " + ProjectConstants.CURRENCY);

            if (mProject.isRevenueChecked()) {
                holder.cal_revenue_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_revenue_row.setVisibility(View.GONE);
            }
        }

        if (null != post) {
            holder.pcost.setText(ProjectsShared.getInstance().
                    getDecimalRound(post.getCost()) + " " + ProjectConstants.CURRENCY);

            if ((Boolean)holder.isCostEnabled.getTag()) {
                holder.cal_cost_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_cost_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.pcost.setText(ProjectsShared.getInstance().
                    getDecimalRound(mProject.getCost()) + " " + ProjectConstants.CURRENCY);

            if (mProject.isCostChecked()) {
                holder.cal_cost_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_cost_row.setVisibility(View.GONE);
            }
        }

        if (null != post) {
            // Hours and minutes are printed as stored, with no normalising. For example, 3 and 15
            // give "3 hrs 15 mins".
            holder.peffort.setText(post.getEffortHours() + " hrs " + post.getEffortMins() + " mins");

            if ((Boolean)holder.isEffortEnabled.getTag()) {
                holder.cal_effort_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_effort_row.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.peffort.setText(mProject.getEffortHours() + " hrs " + mProject.getEffortMins() + " mins");

            if (mProject.isEffortsChecked()) {
                holder.cal_effort_row.setVisibility(View.VISIBLE);
            } else {
                holder.cal_effort_row.setVisibility(View.GONE);
            }
        }

        if (null != post) {
            holder.ppoints.setText(post.getEffortPoints() + " points");

            if ((Boolean)holder.isPointsEnabled.getTag()) {
                holder.cal_points_row_.setVisibility(View.VISIBLE);
            } else {
                holder.cal_points_row_.setVisibility(View.GONE);
            }
        }else if (null != mProject) {
            holder.ppoints.setText(mProject.getEffortPoints() + " points");

            if (mProject.isPointsChecked()) {
                holder.cal_points_row_.setVisibility(View.VISIBLE);
            } else {
                holder.cal_points_row_.setVisibility(View.GONE);
            }
        }

        // The requirement labels are refreshed before the status texts, so both parts of the form
        // show the same source.
        UpdateRequirementSetup();

        // A status text is only overwritten when a non-empty value exists. Otherwise the view
        // keeps whatever it showed before, so stale text can persist after a value is cleared.
        if (null != post && null != post.getRequirementBaseStatisticsLevelText()
                && post.getRequirementBaseStatisticsLevelText().length() > 0) {
            holder.pbstat.setText(post.getRequirementBaseStatisticsLevelText());
        }else if (null != mProject && null != mProject.getRequirementBaseStatisticsLevelText()
                && mProject.getRequirementBaseStatisticsLevelText().length() > 0) {
            holder.pbstat.setText(mProject.getRequirementBaseStatisticsLevelText());
        }

        if (null != post && null != post.getRequirementRelativeStatisticsLevelText()
                && post.getRequirementRelativeStatisticsLevelText().length() > 0) {
            holder.prelstat.setText(post.getRequirementRelativeStatisticsLevelText());
        }else if (null != mProject && null != mProject.getRequirementRelativeStatisticsLevelText()
                && mProject.getRequirementRelativeStatisticsLevelText().length() > 0) {
            holder.prelstat.setText(mProject.getRequirementRelativeStatisticsLevelText());
        }

        if (null != post && null != post.getProjectProgressTypeText()
                && post.getProjectProgressTypeText().length() > 0) {
            holder.progressstat.setText(post.getProjectProgressTypeText());
        }else if (null != mProject && null != mProject.getProjectProgressTypeText()
                && mProject.getProjectProgressTypeText().length() > 0) {
            holder.progressstat.setText(mProject.getProjectProgressTypeText());
        }

        VerifyEnableSaveButton();
    }


    /**
     * Fills each requirement label from the "ProjectRequirementEnforcement" data set. Post's level
     * is used when it is above zero, and mProject's otherwise. A level of zero or below on both
     * sides leaves the label text unchanged.
     */
    private void UpdateRequirementSetup()
    {
        // Revenue
        if (null != post && post.getRequirementsRevenueLevel() > 0) {
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsRevenueLevel()));
        }else if (null != mProject && mProject.getRequirementsRevenueLevel() > 0) {
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsRevenueLevel()));
        }

        // Cost
        if (null != post && post.getRequirementsCostLevel() > 0) {
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsCostLevel()));
        }else if (null != mProject && mProject.getRequirementsCostLevel() > 0) {
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsCostLevel()));
        }

        // Efforts
        if (null != post && post.getRequirementsEffortsLevel() > 0) {
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsEffortsLevel()));
        }else if (null != mProject && mProject.getRequirementsEffortsLevel() > 0) {
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsEffortsLevel()));
        }

        // Points
        if (null != post && post.getRequirementsPointsLevel() > 0) {
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsPointsLevel()));
        }else if (null != mProject && mProject.getRequirementsPointsLevel() > 0) {
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsPointsLevel()));
        }

        // Start Date
        if (null != post && post.getRequirementsStartDateLevel() > 0) {
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsStartDateLevel()));
        }else if (null != mProject && mProject.getRequirementsStartDateLevel() > 0) {
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsStartDateLevel()));
        }

        // Delivery Date
        if (null != post && post.getRequirementsEndDateLevel() > 0) {
            holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    post.getRequirementsEndDateLevel()));
        }else if (null != mProject && mProject.getRequirementsEndDateLevel() > 0) {
            holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",
                    mProject.getRequirementsEndDateLevel()));
        }
    }

}
