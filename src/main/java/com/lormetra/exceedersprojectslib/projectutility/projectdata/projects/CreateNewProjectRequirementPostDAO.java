/*
 * Body for creating or updating a project requirement. It combines the requirement and project
 * ids, title and description, owner, dates, priority and state, effort as hours, minutes and
 * points, money figures as doubles, and nested lists of stage and platform objects. Every field is
 * filled through a setter, and none is read back in this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class CreateNewProjectRequirementPostDAO extends BaseDAO {

    /**
     * Money values are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than
     * 0.3. Round these values before showing or comparing them.
     */
    private double actualCost;
    private double actualRevenue;
    /**
     * budgetedCost, plannedCost, actualCost, plannedRevenue, actualRevenue and revenue are
     * independent, and no setter derives one from another.
     */
    private double budgetedCost;
    private String createdOnDate;
    private String description;
    /**
     * Effort is split into two ints with no carry between them. Setting 90 minutes stores 90 in
     * effortMins, not 1 hour and 30 minutes, unless the caller normalises it first.
     */
    private int effortHours;
    private int effortMins;
    /**
     * A separate int that is not computed from the hours or minutes.
     */
    private int effortPoints;
    /**
     * Start and end dates are strings that are never compared, so an end date earlier than the
     * start date is accepted here.
     */
    private String endDate;
    private String lastModifiedOn;
    /**
     * modifiedBy is an int id. ownerId and ownerName are stored separately, and nothing checks
     * that they match.
     */
    private int modifiedBy;
    private int ownerId;
    private String ownerName;
    private double plannedCost;
    private double plannedRevenue;
    /**
     * setPlatforms and setStages store the caller's list reference without copying. Later changes
     * to that list change this body, and null stays null.
     */
    private List<CreateNewProjectPlatformPostDAO> platforms;
    private int priority;
    private int projectId;
    /**
     * Defaults to 0 if setRequirementId is not called.
     */
    private int requirementId;
    private double revenue;
    private List<CreateNewProjectStagesPostDAO> stages;
    private String startDate;
    private int state;
    private String title;

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setPlannedRevenue(double plannedRevenue) {
        this.plannedRevenue = plannedRevenue;
    }

    public void setActualRevenue(double actualRevenue) {
        this.actualRevenue = actualRevenue;
    }

    public void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setBudgetedCost(double budgetedCost) {
        this.budgetedCost = budgetedCost;
    }

    public void setEffortPoints(int effortPoints) {
        this.effortPoints = effortPoints;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPlannedCost(double plannedCost) {
        this.plannedCost = plannedCost;
    }

    public void setStages(List<CreateNewProjectStagesPostDAO> stages) {
        this.stages = stages;
    }

    public void setPlatforms(List<CreateNewProjectPlatformPostDAO> platforms) {
        this.platforms = platforms;
    }

    public void setEffortHours(int effortHours) {
        this.effortHours = effortHours;
    }

    public void setEffortMins(int effortMins) {
        this.effortMins = effortMins;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
