/*
 * Exposes a section id, title and active flag through getters only. No setters are declared, so
 * these keep their defaults (0, null, false) unless set by means outside this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GlobalPhasesSectionsDAO extends BaseDAO {

    private boolean active;
    private int phaseSectionId;
    private String title;

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }
}
