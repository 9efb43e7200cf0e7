/*
 * Holds one stage entry of a requirement: the stage's own id, the owning requirement id, a stage
 * name, a whole-number percentage, a sort position and an active flag. It has the same shape as
 * the platform entry. The setters store values as given, so nothing keeps the percentages of
 * several stages summing to any total.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectRequirementsStagesPostDAO extends BaseDAO {

    public static String BUNDLE_KEY = "CreateNewProjectPostDAO";
    /**
     * Defaults to false, so a stage read without setActive ever being called counts as inactive.
     */
    private boolean active;
    private int sortIndex;
    private String stageName ;
    /**
     * An int, so only whole percentages fit, and no range is enforced.
     */
    private int stagePercentage ;
    private int requirementId  ;
    /**
     * Defaults to 0 until setRequirementStageId runs, the same default an unset requirementId has.
     */
    private int requirementStageId  ;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getStagePercentage() {
        return stagePercentage;
    }

    public void setStagePercentage(int stagePercentage) {
        this.stagePercentage = stagePercentage;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public int getRequirementStageId() {
        return requirementStageId;
    }

    public void setRequirementStageId(int requirementStageId) {
        this.requirementStageId = requirementStageId;
    }
}
