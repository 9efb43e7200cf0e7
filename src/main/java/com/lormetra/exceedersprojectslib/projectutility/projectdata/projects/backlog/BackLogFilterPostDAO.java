/*
 * Carries an organization id and a project id as a BaseDAO subclass; both are set-only here and
 * read 0 until their setters run.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class BackLogFilterPostDAO extends BaseDAO {

    private int organizationId;
    private int projectId;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }
}
