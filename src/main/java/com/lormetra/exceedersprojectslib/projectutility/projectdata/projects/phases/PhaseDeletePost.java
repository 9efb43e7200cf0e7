/*
 * Carries a project id, a project-phase id, a sort index and an action string. The action and the
 * phase id can be read back, while the project id and sort index can only be written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhaseDeletePost extends BaseDAO {

    /**
     * Null until setAction is called, so callers of getAction must expect null.
     */
    private String action;
    private int projectId;
    private int projectPhaseId;
    private int sortIndex;

    public String getAction() {
        return action;
    }

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }
}
