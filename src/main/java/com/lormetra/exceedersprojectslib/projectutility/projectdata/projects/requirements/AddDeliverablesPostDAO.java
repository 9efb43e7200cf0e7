/*
 * Carries the fields for adding a deliverable under a requirement: cost and effort figures,
 * percentage and revenue, stage, platform and sprint ids with their names, flags, sort index and
 * creation data. A caller fills it through the setters and reads back only the platform name,
 * stage name, percentage, deliverable id, enabled flag and sort index.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddDeliverablesPostDAO extends BaseDAO {

    /**
     * active and enabled are two separate flags, and nothing in this class ties one to the other.
     */
    private boolean active;
    /**
     * Costs and efforts are whole ints, while percentage and revenue are doubles, so fractional
     * costs cannot be held here without rounding by the caller.
     */
    private int actualCost;
    private int actualEffort;
    private int budgetedCost;
    private int createdById;
    /**
     * The creation date is free text, so its format is whatever the caller passes to
     * setCreatedOnDate.
     */
    private String createdOnDate;
    private int deliverableId;
    private boolean enabled;
    private double percentage;
    private int plannedCost;
    private int plannedEffort;
    /**
     * Id fields default to 0, so a request that never calls, say, setSprintId still carries a
     * sprint id of 0.
     */
    private int platformId;
    private String platformName;
    private int requirementId;
    private double revenue;
    /**
     * Read back through getSortIndex and written through setSortIndex, with no range check, so
     * negative or duplicate values are kept as given.
     */
    private int sortIndex;
    private int sprintId;
    private String sprintName;
    private int stageId;
    private String stageName;

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getStageName() {
        return stageName;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDeliverableId(int deliverableId) {
        this.deliverableId = deliverableId;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setPlannedCost(int plannedCost) {
        this.plannedCost = plannedCost;
    }

    public void setBudgetedCost(int budgetedCost) {
        this.budgetedCost = budgetedCost;
    }

    public void setActualCost(int actualCost) {
        this.actualCost = actualCost;
    }

    public void setPlannedEffort(int plannedEffort) {
        this.plannedEffort = plannedEffort;
    }

    public void setActualEffort(int actualEffort) {
        this.actualEffort = actualEffort;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setSprintName(String sprintName) {
        this.sprintName = sprintName;
    }

    public int getDeliverableId() {
        return deliverableId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    public int getSortIndex() {
        return sortIndex;
    }
}
