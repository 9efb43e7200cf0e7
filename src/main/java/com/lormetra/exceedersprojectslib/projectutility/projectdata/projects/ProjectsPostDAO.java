/*
 * Carries an organization id, a project id, an entity id, a module string and a date string for a
 * project request. Each value is only stored and returned, with 0 or null until its setter runs.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsPostDAO extends BaseDAO {
    public static String  BUNDLE_KEY="ProjectsPostDAO";

    private int organizationId;
    private int projectId;
    private int entityId;
    private String module;
    /**
     * Kept as text; nothing here parses it or fills it with the current time.
     */
    private String currentDate;


    public int getOrganizationId() {
        return organizationId;
    }

    /**
     * The parameter is spelled organisationID but its value goes into organizationId; any int is
     * accepted.
     */
    public void setOrganizationId(int organisationID) {
        this.organizationId = organisationID;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
