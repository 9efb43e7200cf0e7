/*
 * Carries a project id and a date-time string set by two setters; unlike ProjectsSprintPostDAO it
 * keys on a project rather than a sprint.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsSprintStatePostDAO extends BaseDAO {

    private String currentDateTime;
    private int projectId;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }
}
