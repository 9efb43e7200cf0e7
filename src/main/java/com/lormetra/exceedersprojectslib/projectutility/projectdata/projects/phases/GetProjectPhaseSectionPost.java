/*
 * Holds a project id and a project-phase id, both written only through setters, each 0 until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GetProjectPhaseSectionPost extends BaseDAO {

    private int projectId;
    private int projectPhaseId;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }
}
