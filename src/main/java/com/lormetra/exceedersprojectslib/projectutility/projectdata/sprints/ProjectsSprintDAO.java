/*
 * Holds one project sprint with its dates, owner, creator, signatures, deliverables and
 * contributions, plus several status fields and list state such as position, expanded and
 * current-sprint flags. A sprint can also stand for a group: sprints holds further instances of
 * this class, with sprintGroupTitle and sprintCount beside it. Accessors read or write one field
 * each, and list getters return the held list itself rather than a copy.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import java.util.List;

public class ProjectsSprintDAO extends BaseDAO {

    /**
     * Public static and not final, so any code can reassign it for every instance; its text
     * matches the class's simple name.
     */
    public static String BUNDLE_KEY = "ProjectsSprintDAO";

    /**
     * Contributions are doubles, stored as given and not computed from deliverables.
     */
    private double actualContribution;
    /**
     * Status is spread over closed, closedStatus, closedStatusText, sprintStatus and status, which
     * are stored apart and not derived from each other.
     */
    private boolean closed;
    private String closedByName;
    private String closedStatus;
    private String closedStatusText;
    private String createdByName;
    private String createdOnDate;
    private boolean currentSprint;
    private int customerSatisfaction;
    /**
     * deliverableCompleted and deliverableCount are stored ints, not counted from the deliverables
     * list, so they can differ from its size.
     */
    private int deliverableCompleted;
    private int deliverableCount;
    private List<MyDeliverablesDAO> deliverables;
    private String description;
    private String dueDate;
    private boolean expanded;
    /**
     * id and sprintId are two separate ints; only sprintId has a setter.
     */
    private int id;
    private String lastSignedBy;
    private String lastSignedDate;
    private int ownerId;
    private String ownerName;
    private double plannedContribution;
    private int position;
    private boolean release;
    /**
     * Signing ids are boxed Integers, and the list is returned as the same reference the object
     * holds.
     */
    private List<Integer> signedByUsers;
    private int sprintCount;
    private String sprintGroupTitle;
    private int sprintId;
    private String sprintStatus;
    /**
     * Child sprints of this same class, null until setSprints is called.
     */
    private List<ProjectsSprintDAO> sprints;
    private String startDate;
    private String status;
    private String title;
    /**
     * userAction is free text, and any string, including null, is kept as given.
     */
    private String userAction;

    public int getSprintId() {
        return sprintId;
    }

    public String getTitle() {
        return title;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getSignedByUsers() {
        return signedByUsers;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedOnDate() {
        return createdOnDate;
    }

    public int getDeliverableCompleted() {
        return deliverableCompleted;
    }

    public int getDeliverableCount() {
        return deliverableCount;
    }

    public String getClosedByName() {
        return closedByName;
    }

    public double getPlannedContribution() {
        return plannedContribution;
    }

    public double getActualContribution() {
        return actualContribution;
    }

    public int getCustomerSatisfaction() {
        return customerSatisfaction;
    }

    public String getSprintStatus() {
        return sprintStatus;
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getClosedStatusText() {
        return closedStatusText;
    }

    public String getUserAction() {
        return userAction;
    }

    public String getLastSignedDate() {
        return lastSignedDate;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getLastSignedBy() {
        return lastSignedBy;
    }

    public int getId() {
        return id;
    }

    public String getSprintGroupTitle() {
        return sprintGroupTitle;
    }

    public int getSprintCount() {
        return sprintCount;
    }

    public List<ProjectsSprintDAO> getSprints() {
        return sprints;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Stores the reference itself, so later edits to that list by the caller show through
     * getSprints.
     */
    public void setSprints(List<ProjectsSprintDAO> sprints) {
        this.sprints = sprints;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getPosition() {
        return position;
    }

    public List<MyDeliverablesDAO> getDeliverables() {
        return deliverables;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * currentSprint is set one sprint at a time; nothing here clears the flag on other instances.
     */
    public void setCurrentSprint(boolean currentSprint) {
        this.currentSprint = currentSprint;
    }

    public boolean isCurrentSprint() {
        return currentSprint;
    }

    public String getStatus() {
        return status;
    }

    public String getClosedStatus() {
        return closedStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
