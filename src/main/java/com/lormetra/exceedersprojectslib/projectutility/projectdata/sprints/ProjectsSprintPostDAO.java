/*
 * Carries a sprint id and a date-time string, each written through its own setter; the class
 * offers no method that reads them back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsSprintPostDAO extends BaseDAO {

    private String currentDateTime;
    private int sprintId;

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }
}
