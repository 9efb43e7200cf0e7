/*
 * Pairs a bug id with a sprint id and a sprint name for moving the bug into or out of a sprint.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RemoveAddToSprintBugDAO extends BaseDAO {

    private int bugId;
    /**
     * sprint is a name string kept apart from sprintId, and neither setter updates the other.
     */
    private String sprint;
    private int sprintId;

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setSprint(String sprint) {
        this.sprint = sprint;
    }

    public int getBugId() {
        return bugId;
    }

    public int getSprintId() {
        return sprintId;
    }

    public String getSprint() {
        return sprint;
    }

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }
}
