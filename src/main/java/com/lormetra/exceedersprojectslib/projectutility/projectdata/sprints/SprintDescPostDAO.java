/*
 * Pairs a sprint id with a description text; the description can be set and read back, while the
 * sprint id can only be set through this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class SprintDescPostDAO extends BaseDAO {

    private String description;
    private int sprintId;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }
}
