/*
 * Bundles the fields for adding an item to a phase section: numeric ids for the project phase,
 * section and creator; text for title, module, creator name and creation date; and a list of
 * associated entity ids. Every accessor stores or returns its value unchanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class AddItemToPhaseSectionPost extends BaseDAO {
    /**
     * The int ids default to 0 when no setter has run, so a 0 cannot be told apart from an id that
     * was never set.
     */
    private int projectPhaseId;
    private int phaseSectionId;
    private int createdById;
    private String phaseSectionTitle;
    private String module;
    /**
     * Kept as text; no date format is parsed or enforced here.
     */
    private String createdOnDate;
    private String createdBy;
    /**
     * Package-private, so code in this package can reach it without the accessors; it starts as
     * null.
     */
    List<Integer> associatedEntityId;

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public void setPhaseSectionId(int phaseSectionId) {
        this.phaseSectionId = phaseSectionId;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public String getPhaseSectionTitle() {
        return phaseSectionTitle;
    }

    public void setPhaseSectionTitle(String phaseSectionTitle) {
        this.phaseSectionTitle = phaseSectionTitle;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCreatedOnDate() {
        return createdOnDate;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public List<Integer> getAssociatedEntityId() {
        return associatedEntityId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getAssociatedEntityId.
     */
    public void setAssociatedEntityId(List<Integer> associatedEntityId) {
        this.associatedEntityId = associatedEntityId;
    }
}
