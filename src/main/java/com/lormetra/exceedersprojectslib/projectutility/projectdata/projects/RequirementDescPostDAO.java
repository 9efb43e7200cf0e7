/*
 * Carries a requirement id, its description, the int id of the modifying user and a last-modified
 * value as text, as a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RequirementDescPostDAO extends BaseDAO {

    private String description;
    /**
     * A String, so no date format is enforced; callers choose how it is written.
     */
    private String lastModifiedOn;
    /**
     * Reads 0 until setModifiedBy is called, which cannot be told apart from an explicit 0.
     */
    private int modifiedBy;
    private int requirementId;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }
}
