/*
 * Describes one platform entry tied to a project and a requirement, with its name, a previous
 * name, a sort position, a percentage and several flags. It extends BaseDAO and is a plain holder:
 * each setter stores its argument and each getter returns it, with no checks or derived values.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateNewProjectPlatformPostDAO extends BaseDAO {

    public static String BUNDLE_KEY = "CreateNewProjectPlatformPostDAO";

    private int projectPlatformId;

    private int projectId;

    private String platformName;

    /**
     * isSelected and isEnabled are written through setSelected and setEnabled, and active is a
     * third, separate flag with isActive and setActive. All three start false.
     */
    private boolean isSelected;

    /**
     * An int code whose meanings are not defined in this class. It defaults to 0.
     */
    private int action;

    private boolean isEnabled;

    /**
     * Held separately from platformName, so setting one never changes the other.
     */
    private String oldPlatformName;

    private int sortIndex;

    private boolean active;

    /**
     * A plain int with no range check, so values below 0 or above 100 are stored as given.
     */
    private int platformPercentage;

    private int requirementId;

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

    public String getOldPlatformName() {
        return oldPlatformName;
    }

    public void setOldPlatformName(String oldPlatformName) {
        this.oldPlatformName = oldPlatformName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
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

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getPlatformPercentage() {
        return platformPercentage;
    }

    public void setPlatformPercentage(int platformPercentage) {
        this.platformPercentage = platformPercentage;
    }

    public int getProjectPlatformId() {
        return projectPlatformId;
    }

    public void setProjectPlatformId(int projectPlatformId) {
        this.projectPlatformId = projectPlatformId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
