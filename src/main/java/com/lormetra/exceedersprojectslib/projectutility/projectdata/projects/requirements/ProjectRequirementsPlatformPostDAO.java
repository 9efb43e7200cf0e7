/*
 * Holds one platform entry of a requirement: the entry's own id, the id of the requirement it
 * belongs to, a name, a share as a whole-number percentage, a sort position and an active flag.
 * Every setter stores its value without checks, so a percentage outside 0 to 100 or a negative
 * sort index passes through unchanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectRequirementsPlatformPostDAO extends BaseDAO {

    public static String BUNDLE_KEY = "CreateNewProjectPlatformPostDAO";
    /**
     * Defaults to false, so an object built without calling setActive reads as inactive.
     */
    private boolean active;
    private int sortIndex;
    private String platformName ;
    /**
     * An int, so fractional shares cannot be held: a share of 33.5 has to be rounded or cut to 33
     * before it is set.
     */
    private int platformPercentage;
    private int requirementPlatformId ;
    /**
     * Defaults to 0 like the other id, so an entry not yet tied to a requirement reads as
     * requirementId 0.
     */
    private int requirementId  ;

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

    public int getRequirementPlatformId() {
        return requirementPlatformId;
    }

    public void setRequirementPlatformId(int requirementPlatformId) {
        this.requirementPlatformId = requirementPlatformId;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }
}
