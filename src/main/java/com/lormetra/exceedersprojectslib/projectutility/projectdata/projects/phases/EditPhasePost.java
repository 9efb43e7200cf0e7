/*
 * Carries edits to a project phase, namely title, start and due dates, owner fields and phase ids,
 * as set-only fields of a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class EditPhasePost extends BaseDAO {

    private String dueDate;
    /**
     * ownerId and phaseId are Strings while projectPhaseId is an int, so callers pass the first
     * two as text.
     */
    private String ownerId;
    private String phaseId;
    private String phaseOwner;
    private int projectPhaseId;
    /**
     * Dates are plain strings; no format check and no start-before-due check is made here.
     */
    private String startDate;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhaseOwner(String phaseOwner) {
        this.phaseOwner = phaseOwner;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }
}
