/*
 * Fills a read-only summary of a project that is being created or edited, drawing on two sources:
 * the draft in post and the loaded project in mProject. For most fields, a present value in post
 * wins and mProject is the fallback. Each Update method writes formatted text into views reached
 * through holder. Stages and platforms are shown through StagesPlatformAdapter lists, and the
 * lists field is parsed from JSON with Gson. The stage, calculation and general updates end by
 * calling VerifyEnableSaveButton, and CollapseEveryThing folds every form and detail section
 * through ProjectsShared. holder must be bound before any of these methods run.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.StagesPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.KeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The update methods share four fields, post, mProject, holder and bContext, and each reads or
 * refreshes parts of the same holder views.
 */
public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {
    /**
     * Passed as the context to every collapse call and to each StagesPlatformAdapter built here.
     */
    Activity bContext;
    /**
     * One field serves both lists. After UpdateStagesView it points to the platform adapter if any
     * platform row was built, and otherwise to the stages adapter.
     */
    private StagesPlatformAdapter stagesplatformAdapter;
    ViewHolder holder;
    /**
     * Created with the fragment, so post is non-null from construction onward unless it is
     * reassigned.
     */
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    /**
     * May be null, which is why each fallback branch checks it before reading.
     */
    ProjectsDAO mProject;

    //region Collapsing All Form
    private void CollapseEveryThing() {
        // Each form and detail section is collapsed in turn, with bContext passed along to
        // ProjectsShared.
        ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
        ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
        ProjectsShared.getInstance().collapse(holder.general_detail,bContext);
        ProjectsShared.getInstance().collapse(holder.stages_platform_detail,bContext);
        ProjectsShared.getInstance().collapse(holder.labels_detail,bContext);
        ProjectsShared.getInstance().collapse(holder.calculation_detail,bContext);
    }
    //endregion

    //region Updating All Views
    // Values from the post being edited take precedence over the loaded project.
    private void UpdateStagesView() {
                // Holds one name/percentage row for each stage that gets displayed.
                List<KeyValueDAO> stageKV = new ArrayList<KeyValueDAO>();
                List<CreateNewProjectStagesPostDAO> stagesDAO = null;
                // The draft's stages are used only when that list is non-empty; otherwise the code
                // falls back to the loaded project's stages.
                if (post.getProjectStages() != null && post.getProjectStages().size()>0) {
                    stagesDAO = post.getProjectStages();
                }
                else {
                    if(mProject!=null && mProject.getProjectStages()!=null && mProject.getProjectStages().size()>0){
                        stagesDAO =  mProject.getProjectStages();
                    }

                }
                if (stagesDAO != null && stagesDAO.size() > 0) {
                    for (CreateNewProjectStagesPostDAO iterator : stagesDAO) {
                        // Stages named "Default" are skipped. For example, stages Default 20 and
                        // Design 30 give a single row, Design with the value "30%".
                        if(!iterator.getStageName().equals("Default")) {
                            KeyValueDAO temp = new KeyValueDAO();
                            temp.setKey(iterator.getStageName());
                            // The percentage is appended as text, so a value of 30 becomes "30%".
                            temp.setValue(iterator.getStagePercentage() + "%");
                            stageKV.add(temp);
                        }
                    }
                }

                // The row is hidden whenever no stage remains, including the case where the only
                // stage is Default.
                if (stageKV.size() > 0) {
                    holder.stages_row.setVisibility(View.VISIBLE);
                    // A new adapter is built on each call instead of updating the old one, so the
                    // list always shows the freshly computed rows.
                    stagesplatformAdapter = new StagesPlatformAdapter(stageKV,bContext);
                    holder.stages_detail.setAdapter(stagesplatformAdapter);
                    stagesplatformAdapter.notifyDataSetChanged();
                } else {
                    holder.stages_row.setVisibility(View.GONE);
                }

                List<KeyValueDAO> platformKV = new ArrayList<KeyValueDAO>();
                List<CreateNewProjectPlatformPostDAO> platformDAO = null;
                // Platforms are chosen in the same way: the draft's platforms if non-empty,
                // otherwise the loaded project's.
                if (post.getProjectPlatforms() != null && post.getProjectPlatforms().size()>0) {
                    platformDAO = post.getProjectPlatforms();
                }
                else {
                if(mProject!=null && mProject.getProjectPlatforms()!=null && mProject.getProjectPlatforms().size()>0){
                    platformDAO =  mProject.getProjectPlatforms();
                }

                }
                if (platformDAO != null && platformDAO.size() > 0) {
                    for (CreateNewProjectPlatformPostDAO iterator : platformDAO) {
                        if(!iterator.getPlatformName().equals("Default")) {
                            KeyValueDAO temp = new KeyValueDAO();
                            temp.setKey(iterator.getPlatformName());
                            temp.setValue(iterator.getPlatformPercentage() + "%");
                            platformKV.add(temp);
                        }
                    }
                }
                if (platformKV.size() > 0) {
                    holder.platform_row.setVisibility(View.VISIBLE);
                    // This replaces the adapter reference in the field, but stages_detail keeps
                    // the adapter instance that was set on it earlier.
                    stagesplatformAdapter = new StagesPlatformAdapter(platformKV,bContext);
                    holder.platform_detail.setAdapter(stagesplatformAdapter);
                    stagesplatformAdapter.notifyDataSetChanged();
                } else {
                    holder.platform_row.setVisibility(View.GONE);
                }

        // Runs after both rows are refreshed, so the check sees the updated stages and platforms.
        VerifyEnableSaveButton();
    }
    private void UpdateCalculationView(){
        // The choice here depends only on post being non-null, not on the value itself. A draft
        // revenue of zero is therefore still shown, and mProject is read only when post is null.
        // The text is the rounded value, a space, then ProjectConstants.CURRENCY.
        if(post!=null){
            holder.prevenue.setText(ProjectsShared.getInstance().getDecimalRound(post.getRevenue()) + " " + ProjectConstants.CURRENCY);
        }
        else if(mProject!=null){
            holder.prevenue.setText(ProjectsShared.getInstance().getDecimalRound(mProject.getRevenue()) + " " + ProjectConstants.CURRENCY);
        }
        if(post!=null){
            holder.pcost.setText(ProjectsShared.getInstance().getDecimalRound(post.getCost()) + " " + ProjectConstants.CURRENCY);
        }
        else if(mProject!=null){
            holder.pcost.setText(ProjectsShared.getInstance().getDecimalRound(mProject.getCost()) + " " + ProjectConstants.CURRENCY);
        }
        if(post!=null){
            // Hours and minutes are joined as text, so 3 and 15 show as "3 hrs 15 mins".
            holder.peffort.setText(post.getEffortHours() + " hrs "+post.getEffortMins()+ " mins");
        }
        else if(mProject!=null){
            holder.peffort.setText(mProject.getEffortHours() + " hrs "+mProject.getEffortMins()+ " mins");
        }

        if(post!=null){
            // An effort point value of 8 shows as "8 points".
            holder.ppoints.setText(post.getEffortPoints() + " points");
        }
        else if(mProject!=null){
            holder.ppoints.setText(mProject.getEffortPoints() + " points");
        }

        // The requirement labels are filled before the statistics texts below are set.
        UpdateRequirementSetup();
        // For text fields, an empty string in post counts as absent and lets mProject's value
        // through. If neither has text, the view keeps what it already showed.
        if(post!=null && post.getRequirementBaseStatisticsLevelText()!=null && post.getRequirementBaseStatisticsLevelText().length()>0){
            holder.pbstat.setText(post.getRequirementBaseStatisticsLevelText());
        }
        else if(mProject!=null && mProject.getRequirementBaseStatisticsLevelText()!=null && mProject.getRequirementBaseStatisticsLevelText().length()>0){
            holder.pbstat.setText(mProject.getRequirementBaseStatisticsLevelText());
        }

        if(post!=null && post.getRequirementRelativeStatisticsLevelText()!=null && post.getRequirementRelativeStatisticsLevelText().length()>0){
            holder.prelstat.setText(post.getRequirementRelativeStatisticsLevelText());
        }
        else if(mProject!=null && mProject.getRequirementRelativeStatisticsLevelText()!=null && mProject.getRequirementRelativeStatisticsLevelText().length()>0){
            holder.prelstat.setText(mProject.getRequirementRelativeStatisticsLevelText());
        }
        if(post!=null && post.getProjectProgressTypeText()!=null && post.getProjectProgressTypeText().length()>0){
            holder.progressstat.setText(post.getProjectProgressTypeText());
        }
        else if(mProject!=null && mProject.getProjectProgressTypeText()!=null && mProject.getProjectProgressTypeText().length()>0){
            holder.progressstat.setText(mProject.getProjectProgressTypeText());
        }
        VerifyEnableSaveButton();
    }
    private void UpdateRequirementSetup(){

        // A level is used only when it is above zero, and post is checked before mProject. The
        // level is resolved to display text by RespectiveLoadDataName under the
        // "ProjectRequirementEnforcement" key. If both levels are zero or less, rprevenue is left
        // unchanged.
        if(post!=null && post.getRequirementsRevenueLevel()>0){
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", post.getRequirementsRevenueLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsRevenueLevel()>0){
            holder.rprevenue.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsRevenueLevel()));
        }

        if(post!=null && post.getRequirementsCostLevel()>0){
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  post.getRequirementsCostLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsCostLevel()>0){
            holder.rpcost.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsCostLevel()));
        }

        if(post!=null && post.getRequirementsEffortsLevel()>0){
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  post.getRequirementsEffortsLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsEffortsLevel()>0){
            holder.rpeffort.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsEffortsLevel()));
        }
        if(post!=null && post.getRequirementsPointsLevel()>0){
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  post.getRequirementsPointsLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsPointsLevel()>0){
            holder.rppoints.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsPointsLevel()));
        }
        // pDate receives the requirement level text for the start date, not a date value.
        if(post!=null && post.getRequirementsStartDateLevel()>0){
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  post.getRequirementsStartDateLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsStartDateLevel()>0){
            holder.pDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsStartDateLevel()));
        }
        if(post!=null && post.getRequirementsEndDateLevel()>0){
            holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  post.getRequirementsEndDateLevel()));
        }
        else if(mProject!=null && mProject.getRequirementsEndDateLevel()>0){
        holder.pdDate.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",  mProject.getRequirementsEndDateLevel()));
    }

    }
    private void UpdateGeneralView(){
        // Each general field takes post's non-empty text first, then mProject's. If neither has
        // text, the view is left as it was.
        if(post!=null && post.getProjectName()!=null && post.getProjectName().length()>0){
            holder.pname.setText(post.getProjectName());
        }
        else if(mProject!=null && mProject.getProjectName()!=null && mProject.getProjectName().length()>0){
            holder.pname.setText(mProject.getProjectName());
        }
        if(post!=null && post.getProjectCode()!=null && post.getProjectCode().length()>0){
            holder.pid.setText(post.getProjectCode());
        }
        else if(mProject!=null && mProject.getProjectCode()!=null && mProject.getProjectCode().length()>0){
            holder.pid.setText(mProject.getProjectCode());
        }

        if(post!=null && post.getGroupName()!=null && post.getGroupName().length()>0){
            holder.pgroup.setText(post.getGroupName());
        }
        else if(mProject!=null && mProject.getGroupName()!=null && mProject.getGroupName().length()>0){
            holder.pgroup.setText(mProject.getGroupName());
        }

        if(post!=null && post.getProjectOwnerName()!=null && post.getProjectOwnerName().length()>0){
            holder.powner.setText(post.getProjectOwnerName());
        }
        else if(mProject!=null && mProject.getProjectOwnerName()!=null && mProject.getProjectOwnerName().length()>0){
            holder.powner.setText(mProject.getProjectOwnerName());
        }
        // Types are read only from mProject. When mProject is null, the type view copies
        // projectCat's current text. When mProject is present but has no types, the view is left
        // unchanged.
        if(mProject!=null) {
            if (mProject.getTypesAssociated() != null && mProject.getTypesAssociated().size() > 0) {
                String type = "";
                for (SelectionDAO temp : mProject.getTypesAssociated()) {
                    // Names are joined with a bare comma, so types A and B show as "A,B".
                    if (type.length() == 0) {
                        type = temp.getName();
                    } else {
                        type = type + "," + temp.getName();
                    }
                }
                holder.type.setText(type);
            }
        }
        else{
            holder.type.setText(holder.projectCat.getText().toString());
        }
        if(post!=null && post.getStartDate()!=null && post.getStartDate().length()>0){
            // The false argument is passed to getDisplayDateTime for both the start and due dates.
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getStartDate(),false));
        }
        else if(mProject!=null && mProject.getStartDate()!=null && mProject.getStartDate().length()>0){
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(),false));
        }

        // The due date row appears only when one of the sources has a non-empty due date, and is
        // hidden otherwise.
        if(post!=null && post.getDueDate()!=null && post.getDueDate().length()>0){
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getDueDate(),false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        }
        else if(mProject!=null && mProject.getDueDate()!=null && mProject.getDueDate().length()>0){
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(),false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        }
        else{
            holder.dDateRow.setVisibility(View.GONE);
        }

        // The external id row follows the same rule as the due date: shown when either source has
        // text, hidden otherwise.
        if(post!=null && post.getExternalId()!=null && post.getExternalId().length()>0){
            holder.plinkid.setText(post.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        }
        else if(mProject!=null && mProject.getExternalId()!=null && mProject.getExternalId().length()>0){
            holder.plinkid.setText(mProject.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        }
        else{
            holder.plinkidRow.setVisibility(View.GONE);
        }
        List<ListProjectDAO> postList = null;
        String allLists = "";
        // listsToShow holds JSON that is parsed into a List<ListProjectDAO> using a TypeToken for
        // the generic type.
        Gson gson = new Gson();
        try {
            if (post!=null && post.getListsToShow()!=null && post.getListsToShow().length()>0) {
                postList = gson.fromJson(post.getListsToShow(),
                        new TypeToken<List<ListProjectDAO>>() {
                        }.getType());
            } else {
                // This fallback parses mProject's value even when it is null or empty. Gson
                // returns null for such input, and the lists text then ends up empty.
                if(mProject!=null) {
                    postList = gson.fromJson(mProject.getListsToShow(),
                            new TypeToken<List<ListProjectDAO>>() {
                            }.getType());
                }
            }
        }catch (Exception ex){}
        if (postList != null && postList.size()>0) {
            for (ListProjectDAO itr : postList) {
                // Each list name is passed through toTitleCase, and the names are joined with a
                // comma and a space.
                if (allLists.length() == 0) {
                    allLists = ProjectsShared.getInstance().toTitleCase(itr.getName());
                } else {
                    allLists = allLists + ", " + ProjectsShared.getInstance().toTitleCase(itr.getName());
                }
            }
        }
        // This is set on every call, even when empty, so lists shown earlier are cleared if none
        // are found now.
        holder.plist.setText(allLists);

        VerifyEnableSaveButton();

    }
    //endregion

}
