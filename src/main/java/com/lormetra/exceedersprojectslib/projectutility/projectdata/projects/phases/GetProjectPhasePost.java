/*
 * Holds a project id and a phase section id for a request object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GetProjectPhasePost extends BaseDAO {
    /**
     * Both ints default to 0, so a caller that sets only one leaves the other at 0.
     */
    private int projectId;
    private int phaseSectionId;

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public void setPhaseSectionId(int phaseSectionId) {
        this.phaseSectionId = phaseSectionId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
