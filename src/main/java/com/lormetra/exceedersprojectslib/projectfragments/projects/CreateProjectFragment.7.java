package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// This file shows part of the class CreateProjectFragment. This part validates the form fields
// and builds the stage and platform lists that are saved with the project.
// Members of the class used here, declared in other parts:
//   private int GetID(String s)
//   private int RespectiveLoadDataID(String s, String s1)
//   private String IsStageNameChagned(LoadResultDAO dao)
//   private String IsPlateformNameChagned(LoadResultDAO dao)
//   class ViewHolder
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {

    Activity bContext;
    ProjectsDAO mProject;
    ViewHolder holder;
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    private CreateProjectStagesAdapter projectListStageAdapter;
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;

    /**
     * Returns true when at least one required field is empty, so true means the form must not be
     * saved. Every check runs even after an earlier one fails, so all missing fields show their
     * error at once. Filled fields are copied into post as they pass.
     */
    private boolean CalculationButton() {
        boolean isValid = false;
        // The enabled state is read from the view tag as a Boolean. The tag must be set before
        // this runs, or the cast throws.
        if ((boolean) holder.isRevenueEnabled.getTag()) {
            if (holder.projectRevenue.getText().toString().length() == 0) {
                holder.projectReviewLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                holder.projectReviewLabel.setVisibility(View.GONE);
                isValid = false;
                post.setRevenueChecked(true);
                // The field holds text here, but text that is not a number makes parseDouble throw
                // out of this method.
                post.setRevenue(Double.parseDouble(holder.projectRevenue.getText().toString()));
            }
        } else {
            // A disabled metric is sent as unchecked with a zero value, so values typed before it
            // was turned off are not saved.
            isValid = false;
            post.setRevenueChecked(false);
            post.setRevenue(0.0);
        }
        if ((boolean) holder.isCostEnabled.getTag()) {
            if (holder.projectCost.getText().toString().length() == 0) {
                holder.projectCostLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                holder.projectCostLabel.setVisibility(View.GONE);
                post.setCostChecked(true);
                post.setCost(Double.parseDouble(holder.projectCost.getText().toString()));
            }
        } else {
            post.setCostChecked(false);
            post.setCost(0.0);
        }
        // Hours and minutes share one label. When both are empty, the minutes message overwrites
        // the hours message. A filled minutes field hides the label even if hours are empty,
        // though isValid stays true.
        if ((boolean) holder.isEffortEnabled.getTag()) {
            if (holder.projectEffortHrs.getText().toString().length() == 0) {
                holder.projectEffortHrsLabel.setText("Provide Hrs");
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setEffortsChecked(true);
                // parseInt throws on text that is not a whole number or is outside the int range.
                post.setEffortHours(Integer.parseInt(holder.projectEffortHrs.getText().toString()));
                holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }
            if (holder.projectEffort.getText().toString().length() == 0) {
                holder.projectEffortHrsLabel.setText("Provide Mins");
                holder.projectEffortHrsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setEffortsChecked(true);
                post.setEffortMins(Integer.parseInt(holder.projectEffort.getText().toString()));
                holder.projectEffortHrsLabel.setVisibility(View.GONE);
            }
        } else {
            post.setEffortsChecked(false);
            post.setEffortHours(0);
            post.setEffortMins(0);
        }
        if ((boolean) holder.isPointsEnabled.getTag()) {
            if (holder.projectPoints.getText().toString().length() == 0) {
                holder.projectPointsLabel.setVisibility(View.VISIBLE);
                isValid = true;
            } else {
                post.setPointsChecked(true);
                post.setEffortPoints(Integer.parseInt(holder.projectPoints.getText().toString()));
                holder.projectPointsLabel.setVisibility(View.GONE);
            }
        } else {
            post.setPointsChecked(false);
            post.setEffortPoints(0);
        }

        if (holder.requirementsRevenueLevel.getText().toString().length() == 0) {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(true);
            holder.requirementsRevenueLevelLabel.setErrorIconDrawable(null);
            holder.requirementsRevenueLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsRevenueLevelLabel.setErrorEnabled(false);
            // The shown text is mapped to an ID of the "ProjectRequirementEnforcement" load data,
            // so the text must match one of its entries.
            post.setRequirementsRevenueLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsRevenueLevel.getText().toString()));
        }
        if (holder.requirementsCostLevel.getText().toString().length() == 0) {
            holder.requirementsCostLevelLabel.setErrorEnabled(true);
            holder.requirementsCostLevelLabel.setErrorIconDrawable(null);
            holder.requirementsCostLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsCostLevelLabel.setErrorEnabled(false);
            post.setRequirementsCostLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsCostLevel.getText().toString()));
        }
        if (holder.requirementsEffortsLevel.getText().toString().length() == 0) {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(true);
            holder.requirementsEffortsLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsEffortsLevelLabel.setErrorEnabled(false);
            post.setRequirementsEffortsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEffortsLevel.getText().toString()));
        }
        if (holder.requirementsPointsLevel.getText().toString().length() == 0) {
            holder.requirementsPointsLevelLabel.setErrorEnabled(true);
            holder.requirementsPointsLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsPointsLevelLabel.setErrorEnabled(false);
            post.setRequirementsPointsLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsPointsLevel.getText().toString()));
        }
        if (holder.requirementsStartDateLevel.getText().toString().length() == 0) {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(true);
            holder.requirementsStartDateLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsStartDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsStartDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsStartDateLevel.getText().toString()));
        }
        if (holder.requirementsEndDateLevel.getText().toString().length() == 0) {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(true);
            holder.requirementsEndDateLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsEndDateLevelLabel.setErrorEnabled(false);
            post.setRequirementsEndDateLevel(RespectiveLoadDataID("ProjectRequirementEnforcement", holder.requirementsEndDateLevel.getText().toString()));
        }
        if (holder.requirementsBaseLevel.getText().toString().length() == 0) {
            holder.requirementsBaseLevelLabel.setErrorEnabled(true);
            holder.requirementsBaseLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsBaseLevelLabel.setErrorEnabled(false);
            // The base level is saved both as an ID from GetID and as its shown text.
            post.setRequirementBaseStatisticsLevelId(GetID(holder.requirementsBaseLevel.getText().toString()));
            post.setRequirementBaseStatisticsLevelText(holder.requirementsBaseLevel.getText().toString());
        }
        if (holder.requirementsRelativeLevel.getText().toString().length() == 0) {
            holder.requirementsRelativeLevelLabel.setErrorEnabled(true);
            holder.requirementsRelativeLevelLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.requirementsRelativeLevelLabel.setErrorEnabled(false);
            post.setRequirementRelativeStatisticsLevelId(GetID(holder.requirementsRelativeLevel.getText().toString()));
            post.setRequirementRelativeStatisticsLevelText(holder.requirementsRelativeLevel.getText().toString());
        }
        if (holder.projectProgressValue.getText().toString().length() == 0) {
            holder.projectProgressLabel.setErrorEnabled(true);
            holder.projectProgressLabel.setError("Please Requirement");
            isValid = true;
        } else {
            holder.projectProgressLabel.setErrorEnabled(false);
            post.setProjectProgressTypeId(GetID(holder.projectProgressValue.getText().toString()));
            post.setProjectProgressTypeText(holder.projectProgressValue.getText().toString());
        }
        return isValid;
    }

    /**
     * Always returns false, so labels never block saving. It only hides the labels error once the
     * adapter holds at least one label.
     */
    private boolean LableButton() {
        if (mAssociatedAdapter != null) {
            if (mAssociatedAdapter.getAllItemList().size() != 0) {
                holder.LabelsLabel.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Returns true when the stage or platform lists fail a check, after showing the reason. It
     * returns false only after both lists have been written into post. Stages are checked and
     * stored first, so a platform failure still leaves the new stages in post.
     */
    private boolean StageButton() {
        // The change flag is cleared first and set again only by a renamed stage, a change in
        // stage count or a changed action. A value left from an earlier call can't survive.
        post.setStagesChanged(false);
        post.setStagesEnabled((boolean) holder.isStagesEnabled.getTag());
        List<CreateNewProjectStagesPostDAO> stageActions = new ArrayList<>();
        List<CreateNewProjectStagesPostDAO> allStages = new ArrayList<>();
        if (post.isStagesEnabled()) {
            if (projectListStageAdapter != null) {
                // An enabled stage section with no stages fails with no dialog.
                if (projectListStageAdapter.getAllItemList() == null || projectListStageAdapter.getAllItemList().size() == 0) {
                    return true;
                }
                if (projectListStageAdapter != null) {
                    double totalPercentage = 0;
                    List<LoadResultDAO> mAllList = projectListStageAdapter.getAllItemList();
                    List<String> stageNames = new ArrayList<>();
                    if (mAllList != null && mAllList.size() > 0) {
                        int theIndex = 1;
                        for (LoadResultDAO stageResult : mAllList) {
                            stageNames.add(stageResult.getName().toLowerCase());
                            int stagePrec = 0;
                            CreateNewProjectStagesPostDAO stagePost = new CreateNewProjectStagesPostDAO();
                            try {
                                // A missing or non-numeric percentage is counted as 0 and does not
                                // stop the save.
                                stagePrec = Integer.parseInt(stageResult.getPercentage());
                            } catch (Exception e) {

                            }
                            stagePost.setStageName(stageResult.getName());
                            stagePost.setActive(stageResult.isActive());
                            stagePost.setAction(stageResult.getAction());
                            // Sort indexes start at 1 and follow the current adapter order. They
                            // are also written back into the adapter items so that the list and
                            // the post agree.
                            stageResult.setSortIndex(theIndex);
                            stagePost.setSortIndex(theIndex);
                            stagePost.setStagePercentage(stagePrec);
                            totalPercentage = totalPercentage + (double) stagePrec;
                            // A new project has no IDs yet, so IDs are 0 and the old name equals
                            // the current name.
                            if (mProject == null) {
                                stagePost.setProjectId(0);
                                stagePost.setProjectStageId(0);
                                stagePost.setOldStageName(stageResult.getName());
                            } else {
                                stagePost.setProjectId(mProject.getProjectId());
                                stagePost.setProjectStageId(stageResult.getId());
                                // A non-null result is the previous name, so a rename is sent as
                                // action 2 with the old name kept.
                                String validString = IsStageNameChagned(stageResult);
                                if (validString != null) {
                                    stagePost.setAction(2);
                                    post.setStagesChanged(true);
                                    stagePost.setOldStageName(validString);
                                }
                            }
                            // When editing, only stages with a non-zero action are sent. A new
                            // project sends every stage.
                            if (mProject != null) {
                                if (stagePost.getAction() != 0) {
                                    stageActions.add(stagePost);
                                }
                            } else {
                                stageActions.add(stagePost);
                            }
                            allStages.add(stagePost);
                            theIndex++;
                        }
                        if (mProject != null) {
                            if (mProject.getProjectStages() != null) {
                                // A different count means stages were added or removed. With the
                                // same count, stages are matched by ID and any changed action
                                // marks the list as changed.
                                if (mAllList.size() != mProject.getProjectStages().size()) {
                                    post.setStagesChanged(true);
                                } else {
                                    if (mProject.getProjectStages().size() > 0) {
                                        for (CreateNewProjectStagesPostDAO oldPostStage : mProject.getProjectStages()) {
                                            for (LoadResultDAO newPostStage : mAllList) {
                                                if (oldPostStage.getProjectStageId() == newPostStage.getId()) {
                                                    if (oldPostStage.getAction() != newPostStage.getAction()) {
                                                        post.setStagesChanged(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A total of exactly 100 is allowed. For example, 60 + 50 = 110 fails, while
                    // 60 + 40 passes.
                    if (totalPercentage > 100) {
                        holder.stages_error.setText("Total percentage: " + "100%");
                        holder.stages_error.setVisibility(View.VISIBLE);
                        ProjectsShared.getInstance().DialogForAllInOne("Stages Percentage", "Total percentage should be less than 100.", "Ok", "", false, "", bContext);
                        return true;
                    }
                    // The active check covers all stages, not just the ones being sent, so an
                    // unchanged active stage is enough.
                    if (allStages.size() > 0) {
                        boolean isOneActive = false;
                        for (CreateNewProjectStagesPostDAO model : allStages) {
                            if (model.isActive()) {
                                isOneActive = true;
                                break;
                            }
                        }
                        if (!isOneActive) {
                            ProjectsShared.getInstance().DialogForAllInOne("Stages", "At-least one Stage should be active", "Ok", "", false, "", bContext);
                            return true;
                        }
                    }
                    if (stageNames.size() > 0) {
                        boolean isVali = false;
                        String stageErrorString = "";
                        for (int i = 0; i < stageNames.size(); i++) {
                            for (int j = i + 1; j < stageNames.size(); j++) {
                                // Names were lower-cased when they were collected, so "Design" and
                                // "design" count as the same name.
                                if (stageNames.get(i).toLowerCase().equals(stageNames.get(j).toLowerCase())) {
                                    isVali = true;
                                    stageErrorString = "Two stages shouldn't have same name";
                                    break;
                                }
                            }
                            // "default" is reserved for the stage made when stages are turned off,
                            // so users can't use it in any case.
                            if (stageNames.get(i).toLowerCase().equals("default")) {
                                isVali = true;
                                stageErrorString = "Stage name shouldn't have Default name";
                                break;
                            }
                        }
                        if (isVali) {
                            ProjectsShared.getInstance().DialogForAllInOne("Stages", stageErrorString, "Ok", "", false, "", bContext);
                            return true;
                        }
                    }
                }
            }
        } else {
            // With stages off, a new project gets one active "Default" stage at 100% with sort
            // index 0 and action 1.
            if (mProject == null) {
                // This local post is a stage object and hides the field post inside this block.
                CreateNewProjectStagesPostDAO post = new CreateNewProjectStagesPostDAO();
                post.setProjectId(0);
                post.setProjectStageId(0);
                post.setActive(true);
                post.setAction(1);
                post.setSortIndex(0);
                post.setStageName("Default");
                post.setOldStageName("Default");
                post.setStagePercentage(100);
                stageActions.add(post);
            } else {
                // When editing, the "Default" stage is sent only if the stages setting itself
                // changed. It must be the first stored stage. It is made active again at 100% as
                // action 2. The stored project object is changed in place.
                if (mProject != null && post.isStagesEnabled() != mProject.isStagesEnabled()) {
                    if (mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                        if (mProject.getProjectStages().get(0).getStageName().equals("Default")) {
                            mProject.getProjectStages().get(0).setStagePercentage(100);
                            mProject.getProjectStages().get(0).setAction(2);
                            mProject.getProjectStages().get(0).setActive(true);
                            mProject.getProjectStages().get(0).setSortIndex(0);
                            stageActions.add(mProject.getProjectStages().get(0));
                        }
                    }
                }
            }
        }
        // The error is hidden only on success, because every failing path returns before this
        // line.
        holder.stages_error.setVisibility(View.GONE);
        post.setProjectStages(stageActions);
        // For Plateforms
        //-----------------------------------------------------------------------------------
        post.setPlatformsChanged(false);
        // Platforms follow the same rules as stages, with their own change flag, error view and
        // dialogs.
        post.setPlatformsEnabled((boolean) holder.isPlatformsEnabled.getTag());
        List<CreateNewProjectPlatformPostDAO> plateformActions = new ArrayList<>();
        List<CreateNewProjectPlatformPostDAO> allPlateforms = new ArrayList<>();
        if (post.isPlatformsEnabled()) {
            if (projectListPlatformAdapter != null) {
                // As with stages, an enabled platform section with no platforms fails with no
                // dialog.
                if (projectListPlatformAdapter.getAllItemList() == null || projectListPlatformAdapter.getAllItemList().size() == 0) {
                    return true;
                }
            }
            if (projectListPlatformAdapter != null) {
                double totalPercentage = 0;
                List<LoadResultDAO> mAllList = projectListPlatformAdapter.getAllItemList();
                List<String> platformNames = new ArrayList<>();
                if (mAllList != null && mAllList.size() > 0) {
                    int theIndex = 1;
                    for (LoadResultDAO stageResult : mAllList) {
                        int stagePrec = 0;
                        platformNames.add(stageResult.getName().toLowerCase());
                        CreateNewProjectPlatformPostDAO platformPost = new CreateNewProjectPlatformPostDAO();
                        try {
                            // A missing or non-numeric percentage counts as 0.
                            stagePrec = Integer.parseInt(stageResult.getPercentage());
                        } catch (Exception e) {

                        }
                        platformPost.setPlatformName(stageResult.getName());
                        platformPost.setActive(stageResult.isActive());
                        platformPost.setAction(stageResult.getAction());
                        // Sort indexes start at 1 in adapter order and are written back to the
                        // items.
                        stageResult.setSortIndex(theIndex);
                        platformPost.setSortIndex(theIndex);
                        platformPost.setPlatformPercentage(stagePrec);
                        totalPercentage = totalPercentage + (double) stagePrec;
                        if (mProject == null) {
                            platformPost.setProjectId(0);
                            platformPost.setProjectPlatformId(0);
                            platformPost.setOldPlatformName(stageResult.getName());
                        } else {
                            platformPost.setProjectId(mProject.getProjectId());
                            platformPost.setProjectPlatformId(stageResult.getId());
                            // A non-null result is the old name, so the platform is sent as a
                            // rename with action 2.
                            String validString = IsPlateformNameChagned(stageResult);
                            if (validString != null) {
                                platformPost.setAction(2);
                                post.setPlatformsChanged(true);
                                platformPost.setOldPlatformName(validString);
                            }
                        }
                        // When editing, only platforms with a non-zero action are sent.
                        if (mProject != null) {
                            if (platformPost.getAction() != 0) {
                                plateformActions.add(platformPost);
                            }
                        } else {
                            plateformActions.add(platformPost);
                        }
                        allPlateforms.add(platformPost);
                        theIndex++;
                    }
                    if (mProject != null) {

                        if (mProject.getProjectPlatforms() != null) {
                            // A count difference, or a matching ID with a different action, marks
                            // the platforms as changed.
                            if (mAllList.size() != mProject.getProjectPlatforms().size()) {
                                post.setPlatformsChanged(true);
                            } else {
                                if (mProject.getProjectPlatforms().size() > 0) {
                                    for (CreateNewProjectPlatformPostDAO oldPostPlateform : mProject.getProjectPlatforms()) {
                                        for (LoadResultDAO newPostPlateform : mAllList) {
                                            if (oldPostPlateform.getProjectPlatformId() == newPostPlateform.getId()) {
                                                if (oldPostPlateform.getAction() != newPostPlateform.getAction()) {
                                                    post.setPlatformsChanged(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A total of up to 100 passes, and anything above it fails.
                if (totalPercentage > 100) {
                    holder.listshow_error.setText("Total percentage: " + "100%");
                    holder.listshow_error.setVisibility(View.VISIBLE);
                    ProjectsShared.getInstance().DialogForAllInOne("Platform Percentage", "Total percentage should be less than 100.", "Ok", "", false, "", bContext);
                    return true;
                }
                // At least one platform must be active, including ones that are not being sent.
                if (allPlateforms.size() > 0) {
                    boolean isOneActive = false;
                    for (CreateNewProjectPlatformPostDAO model : allPlateforms) {
                        if (model.isActive()) {
                            isOneActive = true;
                            break;
                        }
                    }
                    if (!isOneActive) {
                        ProjectsShared.getInstance().DialogForAllInOne("Platform", "At-least one Platform should be active", "Ok", "", false, "", bContext);
                        return true;
                    }
                }
                if (platformNames.size() > 0) {
                    boolean isVali = false;
                    String stageErrorString = "";
                    for (int i = 0; i < platformNames.size(); i++) {
                        for (int j = i + 1; j < platformNames.size(); j++) {
                            // Names are already lower-case, so the match ignores case.
                            if (platformNames.get(i).toLowerCase().equals(platformNames.get(j).toLowerCase())) {
                                isVali = true;
                                stageErrorString = "Two platforms shouldn't have same name";
                                break;
                            }
                        }
                        // "default" is reserved for the platform made when platforms are turned
                        // off.
                        if (platformNames.get(i).toLowerCase().equals("default")) {
                            isVali = true;
                            stageErrorString = "Platform name shouldn't have Default name";
                            break;
                        }
                    }
                    if (isVali) {
                        ProjectsShared.getInstance().DialogForAllInOne("Platform", stageErrorString, "Ok", "", false, "", bContext);
                        return true;
                    }
                }
            }
        } else {
            // With platforms off, a new project gets one active "Default" platform at 100% with
            // action 1.
            if (mProject == null) {
                CreateNewProjectPlatformPostDAO post = new CreateNewProjectPlatformPostDAO();
                post.setProjectId(0);
                post.setProjectPlatformId(0);
                post.setActive(true);
                post.setAction(1);
                post.setSortIndex(0);
                post.setPlatformName("Default");
                post.setOldPlatformName("Default");
                post.setPlatformPercentage(100);
                plateformActions.add(post);
            } else {
                // When editing, the first stored platform is sent again only if the platforms
                // setting changed and that platform is named "Default".
                if (mProject != null && post.isPlatformsEnabled() != mProject.isPlatformsEnabled()) {
                    if (mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                        if (mProject.getProjectPlatforms().get(0).getPlatformName().equals("Default")) {
                            mProject.getProjectPlatforms().get(0).setPlatformPercentage(100);
                            mProject.getProjectPlatforms().get(0).setAction(2);
                            mProject.getProjectPlatforms().get(0).setActive(true);
                            mProject.getProjectPlatforms().get(0).setSortIndex(0);
                            plateformActions.add(mProject.getProjectPlatforms().get(0));
                        }
                    }
                }
            }

        }
        // This is reached only when every platform check has passed.
        holder.listshow_error.setVisibility(View.GONE);
        post.setProjectPlatforms(plateformActions);
        return false;
    }

 }
