/*
 * Holds one stage record of a project: ids, a name and a previous name, a percentage, a sort
 * index, an action code and three flags. Each is reached through a direct getter/setter over a
 * private field, and all instances share a static, reassignable BUNDLE_KEY.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateNewProjectStagesPostDAO extends BaseDAO {
    /**
     * Public, static and not final; setBundleKey below changes it for the whole class, not for one
     * object.
     */
    public static String BUNDLE_KEY = "CreateNewProjectPostDAO";
    private int projectStageId;
    private int projectId;
    private int requirementStageId;
    private int requirementId;

    /**
     * An int code with no check here. It defaults to 0, so an unset action cannot be told apart
     * from an explicit 0.
     */
    private int action;

    /**
     * active, isSelected and isEnabled are three separate flags, and no setter changes another.
     */
    private boolean active;
    private int sortIndex;
    private String stageName;
    /**
     * No bounds are enforced, so 150 or -5 is stored as given. Nothing here checks that a
     * project's stage percentages add up to any total.
     */
    private int stagePercentage;
    /**
     * setStageName does not move the prior name into this field, so a caller that needs it must
     * set it.
     */
    private String oldStageName;
    private boolean isSelected;

    /**
     * Reads a field declared just below; its position has no effect. Under JavaBeans naming the
     * property is enabled, not isEnabled, and likewise selected for isSelected.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    private boolean isEnabled;

    public int getRequirementStageId() {
        return requirementStageId;
    }

    public void setRequirementStageId(int requirementStageId) {
        this.requirementStageId = requirementStageId;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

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

    /**
     * Static accessors over the shared key, so a call to setBundleKey from anywhere changes what
     * every later read of BUNDLE_KEY returns.
     */
    public static String getBundleKey() {
        return BUNDLE_KEY;
    }

    public static void setBundleKey(String bundleKey) {
        BUNDLE_KEY = bundleKey;
    }

    public String getOldStageName() {
        return oldStageName;
    }

    public void setOldStageName(String oldStageName) {
        this.oldStageName = oldStageName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectStageId() {
        return projectStageId;
    }

    public void setProjectStageId(int projectStageId) {
        this.projectStageId = projectStageId;
    }
}
