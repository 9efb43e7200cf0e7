/*
 * Holds one project requirement with its costs, revenue, progress, effort, dates, signatures,
 * tags, labels, stages, platforms and deliverables, plus list state such as position, group id,
 * expanded and selection flags. A requirement can also act as a group: its requirements list holds
 * further instances of this same class, with groupId, expanded and recordCount stored beside it.
 * Each accessor reads or writes one field directly; counts, percentages and status flags are
 * stored as given, with nothing here recomputing or cross-checking them. List getters return the
 * held list itself, so edits through the returned list change this object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import java.util.List;

public class ProjectsRequirementsDAO extends BaseDAO {

    /**
     * Public static and not final, so any code can reassign it for every instance; its text
     * matches the class's simple name.
     */
    public static String BUNDLE_KEY = "ProjectsRequirementsDAO";

    /**
     * Money values use mixed types: actualCost, plannedRevenue and actualRevenue are strings,
     * budgetedCost and revenue are doubles and plannedCost is an int, so callers must parse or
     * convert before comparing them.
     */
    private String actualCost;
    private String actualRevenue;
    /**
     * actualStatus and plannedStatus are ints with getters only here, kept apart from the int
     * state field.
     */
    private int actualStatus;
    private double budgetedCost;
    /**
     * cancelled, closed and completed are independent booleans next to the int state, and no code
     * here keeps them consistent, so a requirement can be flagged both closed and completed at
     * once.
     */
    private boolean cancelled;
    private boolean closed;
    private boolean completed;
    /**
     * completedDeliverableCount and deliverableCount are stored counts, not derived from the
     * deliverables list, so they may differ from its size.
     */
    private int completedDeliverableCount;
    private String createdByName;
    private String createdOnDate;
    private int deliverableCount;
    /**
     * Holds counts of deliverables in a RequirementDetailCounts object, separate from the two int
     * count fields above.
     */
    private RequirementDetailCounts deliverableCounts;
    /**
     * Percentages come in two forms: deliverablePercentage and totalReqPercentage are strings,
     * while progressPercentage is an int.
     */
    private String deliverablePercentage;
    private List<MyDeliverablesDAO> deliverables;
    private String description;
    /**
     * Effort is kept three ways as doubles: hours, minutes and points, each with its own getter
     * and none converted from another.
     */
    private double effortHours;
    private double effortMins;
    private double effortPoints;
    private String endDate;
    private boolean expanded;
    private int groupId;
    private boolean hasOpenBugs;
    /**
     * id and requirementId are separate fields with separate getters, and nothing here copies one
     * into the other.
     */
    private int id;
    /**
     * labels and tags are both lists of strings with getters only, so they keep their default of
     * null unless filled from outside these accessors.
     */
    private List<String> labels;
    private String lastModifiedBy;
    private String lastModifiedOn;
    private String lastSignedBy;
    private String lastSignedDate;
    /**
     * The progress ints come in pairs, progress with progressTarget and overallProgress with
     * overallProgressTarget; a ratio built from a pair must guard against a target of 0.
     */
    private int overallProgress;
    private int overallProgressTarget;
    private String ownerName;
    private int plannedCost;
    private String plannedRevenue;
    private int plannedStatus;
    private List<ProjectRequirementsPlatformPostDAO> platforms;
    /**
     * position, expanded and the three selection flags are the only state in this class with
     * setters alongside their getters, besides a few status fields.
     */
    private int position;
    private int priority;
    private int progress;
    private int progressPercentage;
    private int progressTarget;
    private int recordCount;
    private int requirementId;
    /**
     * Child requirements of the same type, which lets one instance stand for a group of
     * requirements; null until setRequirements is called.
     */
    private List<ProjectsRequirementsDAO> requirements;
    private double revenue;
    /**
     * selected, selectedForSelection and selectionAvailable are three independent flags; setting
     * one leaves the other two unchanged.
     */
    private boolean selected;
    private boolean selectedForSelection;
    private boolean selectionAvailable;
    /**
     * signed is a stored flag and is not derived from signedByUsers, which holds user ids as
     * Integer objects.
     */
    private boolean signed;
    private List<Integer> signedByUsers;
    private List<ProjectRequirementsStagesPostDAO> stages;
    private String startDate;
    private int state;
    private List<String> tags;
    private String title;
    private String totalReqPercentage;
    /**
     * userAction is free text with both getter and setter, so any string, including null, is kept
     * as given.
     */
    private String userAction;

    public int getRequirementId() {
        return requirementId;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<MyDeliverablesDAO> getDeliverables() {
        return deliverables;
    }

    public RequirementDetailCounts getDeliverableCounts() {
        return deliverableCounts;
    }

    public int getProgressTarget() {
        return progressTarget;
    }

    public int getProgress() {
        return progress;
    }

    public int getPlannedCost() {
        return plannedCost;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public double getRevenue() {
        return revenue;
    }

    public double getBudgetedCost() {
        return budgetedCost;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getActualCost() {
        return actualCost;
    }

    public String getPlannedRevenue() {
        return plannedRevenue;
    }

    public String getActualRevenue() {
        return actualRevenue;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getLastModifiedOn() {
        return lastModifiedOn;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedOnDate() {
        return createdOnDate;
    }

    public List<ProjectRequirementsStagesPostDAO> getStages() {
        return stages;
    }

    public List<ProjectRequirementsPlatformPostDAO> getPlatforms() {
        return platforms;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelectedForSelection() {
        return selectedForSelection;
    }

    public int getId() {
        return id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setSelectedForSelection(boolean selectedForSelection) {
        this.selectedForSelection = selectedForSelection;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHasOpenBugs() {
        return hasOpenBugs;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getDeliverableCount() {
        return deliverableCount;
    }

    public String getTotalReqPercentage() {
        return totalReqPercentage;
    }

    public List<Integer> getSignedByUsers() {
        return signedByUsers;
    }

    public String getLastSignedBy() {
        return lastSignedBy;
    }

    public String getLastSignedDate() {
        return lastSignedDate;
    }

    public int getPlannedStatus() {
        return plannedStatus;
    }

    public int getActualStatus() {
        return actualStatus;
    }

    public List<ProjectsRequirementsDAO> getRequirements() {
        return requirements;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<String> getLabels() {
        return labels;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Stores the list reference itself, so later changes by the caller to that list show up
     * through getRequirements.
     */
    public void setRequirements(List<ProjectsRequirementsDAO> requirements) {
        this.requirements = requirements;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getUserAction() {
        return userAction;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public double getEffortHours() {
        return effortHours;
    }

    public double getEffortMins() {
        return effortMins;
    }

    public double getEffortPoints() {
        return effortPoints;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getCompletedDeliverableCount() {
        return completedDeliverableCount;
    }

    public String getDeliverablePercentage() {
        return deliverablePercentage;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public int getOverallProgressTarget() {
        return overallProgressTarget;
    }

    public int getOverallProgress() {
        return overallProgress;
    }

    public void setSelectionAvailable(boolean selectionAvailable) {
        this.selectionAvailable = selectionAvailable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSelectionAvailable() {
        return selectionAvailable;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
