/*
 * Carries the ids of a project phase and one of its sections, plus a title and module text, on top
 * of the fields ResponseDAO supplies. No setter checks its input, so ints never set read as 0 and
 * strings as null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class PhasesSectionsItemsPOST extends ResponseDAO {
    private int projectPhaseId;
    private String phaseTitle;
    private int phaseSectionId;
    /**
     * Stored as free text, with no set of allowed values enforced here.
     */
    private String module;

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public String getPhaseTitle() {
        return phaseTitle;
    }

    public void setPhaseTitle(String phaseTitle) {
        this.phaseTitle = phaseTitle;
    }

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public void setPhaseSectionId(int phaseSectionId) {
        this.phaseSectionId = phaseSectionId;
    }


    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
