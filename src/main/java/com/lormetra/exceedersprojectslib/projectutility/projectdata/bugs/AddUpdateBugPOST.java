/*
 * Request body for saving a bug. It gathers the bug's title and description, its priority and type
 * ids, the sprint, its links to a project, requirement or deliverable, and the creator's id, name
 * and date string. Each setter stores its value as given.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * Body of AddBug / EditBug: the bug (bugId 0 when new), its priority and type ids from the bug
 * enumeration, and what it relates to ("1" project, "2" requirement, "3" deliverable).
 */
public class AddUpdateBugPOST extends BaseDAO {

    /**
     * Starts at 0, so an instance whose setBugId is never called carries the value the class
     * comment gives for a new bug.
     */
    private int bugId;
    private String createdBy;
    private int createdById;
    private String createdOnDate;
    private int deliverableId;
    private String description;
    private int priority;
    /**
     * projectId, requirementId and deliverableId are separate fields that each default to 0.
     * relatesTo says which of them applies, and no setter clears the others when it changes.
     */
    private int projectId;
    /**
     * A String, unlike the int priority and type, so callers pass the code as text such as "2"
     * rather than the number 2.
     */
    private String relatesTo;
    private int requirementId;
    /**
     * Defaults to 0 if setSprintId is never called.
     */
    private int sprintId;
    private String title;
    private int type;

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRelatesTo(String relatesTo) {
        this.relatesTo = relatesTo;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setDeliverableId(int deliverableId) {
        this.deliverableId = deliverableId;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
