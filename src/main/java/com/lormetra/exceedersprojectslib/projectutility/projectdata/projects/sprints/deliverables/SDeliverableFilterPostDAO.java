/*
 * Carries an organization id and a sprint id for a sprint deliverable filter, both set through
 * setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class SDeliverableFilterPostDAO extends BaseDAO {

    /**
     * Both ids default to 0 when their setters are not called.
     */
    private int organizationId;
    private int sprintId;

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }
}
