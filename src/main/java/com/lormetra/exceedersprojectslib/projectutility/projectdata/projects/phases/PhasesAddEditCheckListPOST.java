/*
 * Collects a checklist record's title, owner id and name, phase id, creator id and name, creation
 * date and checklist id through setters only. No getters are declared in this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesAddEditCheckListPOST extends BaseDAO {

    /**
     * Boxed Integer, so it stays null when never set, unlike the int fields here, which default to
     * 0.
     */
    private Integer clid;
    private String createdBy;
    private int createdById;
    /**
     * Creation date kept as a plain string and not checked here.
     */
    private String createdOnDate;
    private int ownerId;
    private String ownerName;
    private int projectPhaseId;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setClid(Integer clid) {
        this.clid = clid;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
