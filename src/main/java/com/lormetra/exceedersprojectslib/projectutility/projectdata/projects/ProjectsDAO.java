/*
 * Holds one project's record as plain mutable fields, each read and written through a getter and
 * setter pair on top of BaseDAO. No method computes, validates or converts anything: each setter
 * stores its argument unchanged and each getter returns what was stored. Numbers read as 0,
 * booleans as false, and strings, lists and the permission object as null until their setter runs.
 * Lists and nested objects are held by reference, so a caller that changes a list it passed in or
 * got back also changes this object. Setters can be called in any order, since no field's value
 * depends on another.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

/**
 * Declares no constructor, so a new instance holds only Java defaults plus whatever BaseDAO sets,
 * and every value must arrive through the setters below.
 */
public class ProjectsDAO extends  BaseDAO{
    /**
     * Static and not final, so one value is shared by every instance and any code can reassign it;
     * it holds the class's own simple name as text.
     */
    public static String  BUNDLE_KEY="ProjectsDAO";

    private int projectId;
    private String projectName;
    private String projectCode;
    private int projectOwnerId;
    private String projectOwnerName;
    private int scope;
    /**
     * Dates here (start, due, closed, created, last signed, last modified) are raw strings;
     * nothing in this class parses or checks their format, so comparing or ordering them has to
     * happen where they are read.
     */
    private String startDate;
    private String dueDate;
    private boolean isStagesEnabled;
    private boolean isPlatformsEnabled;
    /**
     * The six requirements level ints are stored without any range check; any int, including a
     * negative one, is kept exactly as given.
     */
    private int requirementsRevenueLevel;
    private int requirementsCostLevel;
    private int requirementsEffortsLevel;
    private int requirementsPointsLevel;
    private int requirementsStartDateLevel;
    private int requirementsEndDateLevel;
    /**
     * projectState and projectStateId are separate fields with separate accessors; setting one
     * leaves the other unchanged, so code that fills one must also fill the other if readers use
     * both.
     */
    private int projectState;
    private String projectClosedDate;
    private String createdOnDate;
    private String lastSignedDate;
    /**
     * projectStatename differs from projectStateName only in the case of one letter, but they are
     * two distinct fields; getProjectStatename and getProjectStateName can return different
     * values.
     */
    private String projectStatename;
    /**
     * Colors are kept as plain strings with no format check.
     */
    private String stateColor;
    private String statusColor;
    /**
     * requirementCount, requirementsTotal and requirementsCompletedCount are three independent
     * ints; none of them is derived from another.
     */
    private int requirementCount;
    /**
     * Stage and platform lists keep the exact list reference passed to their setters; they stay
     * null until set, so readers must check before iterating.
     */
    private List<CreateNewProjectStagesPostDAO>projectStages;
    private List<CreateNewProjectPlatformPostDAO>projectPlatforms;
    private int projectStateId;
    private String projectStateName;
    private int projectStatusId;
    private String projectStatusName;
    /**
     * Held as a single string; nothing here splits or interprets it.
     */
    private String listsToShow;
    /**
     * costPercentage is an int and costPercentagePercentage a double; they are separate fields,
     * and neither is computed from cost or from plannedCost.
     */
    private int costPercentage;
    /**
     * Money amounts are doubles, so binary rounding applies; for example, storing 0.1 + 0.2 reads
     * back as 0.30000000000000004.
     */
    private double cost;
    private double revenue;
    private double actualCost;
    private double actualRevenue;
    private double plannedCost;
    private double plannedRevenue;
    /**
     * The progress ints, their targets and the matching percentage doubles are all stored
     * independently; for example, setting linearProgress does not change linearProgressPercentage.
     */
    private int completedProgress;
    private int linearProgress;
    private int plannedProgress;
    private int requirementsTotal;
    private int requirementsCompletedCount;
    private int plannedProgressTarget;
    private int linearProgressTarget;
    private int costPercentageTarget;
    private int satisfaction;
    private int satisfactionTarget;
    private  int plannedStatus;
    private int actualStatus;
    /**
     * Has no access modifier, so any class in this package can read or replace the list directly,
     * without going through setUnHealthyReasons.
     */
    List<UnheathyReasonsDAO>unHealthyReasons;
    /**
     * signatureCount is kept apart from this list; it is not computed from the list's size.
     */
    private List<Integer>signedByUsers;
    private int groupId;
    private String groupName;
    private String describeValue;
    private String createdBy;
    private String lastModifiedBy;
    private String lastModifiedDate;
    private List<SelectionDAO> typesAssociated;
    private boolean isActivitiesTabAvailable;
    private String externalId;
    private double remainingCost;
    private  double remainingRevenue;
    /**
     * isClosed, projectClosedDate and projectState are independent, so marking the project closed
     * does not set a closed date.
     */
    private boolean isClosed;
    private boolean hideMenuDeliverables;
    private double linearProgressPercentage;
    private  double plannedProgressPercentage;
    private double costPercentagePercentage;
    private double satisfactionPercentage;
    /**
     * Each id is paired with a text field here, and the two are set separately; changing the id
     * does not update the text.
     */
    private int projectProgressTypeId;
    private String projectProgressTypeText;
    private int requirementBaseStatisticsLevelId;
    private int requirementRelativeStatisticsLevelId;
    private String requirementBaseStatisticsLevelText;
    private String requirementRelativeStatisticsLevelText;
    /**
     * Hours and minutes are separate ints with no carrying, so setting effortMins to 90 stores 90
     * and leaves effortHours as it was.
     */
    private int effortHours;
    private int effortMins;
    private int effortPoints;
    /**
     * The four checked flags are stored independently and start false.
     */
    private boolean isRevenueChecked;
    private boolean isCostChecked;
    private boolean isEffortsChecked;
    private boolean isPointsChecked;
    /**
     * The remaining points and remaining effort values are set directly, not worked out from
     * effortPoints, effortHours or effortMins.
     */
    private int remainingPoints;
    private int remainingEffortHours;
    private int remainingEffortMins;
    private int phase_index;
    private boolean isSelectedForSelection;
    private List<Integer>usersPartOfProject;
    private boolean hasAccessToThisProject;
    /**
     * Has no access modifier, so classes in this package can assign it without the setter; it
     * stays null until something sets it.
     */
    PermissionOfLoggedInUserDAO permissionOfLoggedInUser;
    private boolean hasOpenBugs;
    private String lastSignedBy;
    private List<String>tags;
    private int signatureCount;

    /**
     * The accessor for hasOpenBugs is named isHasOpenBugs, so under JavaBeans naming the property
     * is hasOpenBugs.
     */
    public boolean isHasOpenBugs() {
        return hasOpenBugs;
    }

    public void setHasOpenBugs(boolean hasOpenBugs) {
        this.hasOpenBugs = hasOpenBugs;
    }

    /**
     * For fields whose names start with "is", the accessors drop that prefix; under JavaBeans
     * naming this pair describes a property selectedForSelection, not isSelectedForSelection.
     */
    public boolean isSelectedForSelection() {
        return isSelectedForSelection;
    }

    public void setSelectedForSelection(boolean selectedForSelection) {
        isSelectedForSelection = selectedForSelection;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this object's list.
     */
    public List<Integer> getUsersPartOfProject() {
        return usersPartOfProject;
    }

    public void setUsersPartOfProject(List<Integer> usersPartOfProject) {
        this.usersPartOfProject = usersPartOfProject;
    }

    public boolean isHasAccessToThisProject() {
        return hasAccessToThisProject;
    }

    public void setHasAccessToThisProject(boolean hasAccessToThisProject) {
        this.hasAccessToThisProject = hasAccessToThisProject;
    }

    /**
     * Returns null unless setPermissionOfLoggedInUser or a same-package assignment has supplied a
     * value.
     */
    public PermissionOfLoggedInUserDAO getPermissionOfLoggedInUser() {
        return permissionOfLoggedInUser;
    }

    public void setPermissionOfLoggedInUser(PermissionOfLoggedInUserDAO permissionOfLoggedInUser) {
        this.permissionOfLoggedInUser = permissionOfLoggedInUser;
    }

    /**
     * The accessor keeps the field's underscore, so the JavaBeans property name is phase_index.
     */
    public int getPhase_index() {
        return phase_index;
    }

    public void setPhase_index(int phase_index) {
        this.phase_index = phase_index;
    }

    public int getRemainingPoints() {
        return remainingPoints;
    }

    public void setRemainingPoints(int remainingPoints) {
        this.remainingPoints = remainingPoints;
    }

    public int getRemainingEffortHours() {
        return remainingEffortHours;
    }

    public void setRemainingEffortHours(int remainingEffortHours) {
        this.remainingEffortHours = remainingEffortHours;
    }

    public int getRemainingEffortMins() {
        return remainingEffortMins;
    }

    /**
     * Accepts any int; the value is not limited to 59 and not folded into remainingEffortHours.
     */
    public void setRemainingEffortMins(int remainingEffortMins) {
        this.remainingEffortMins = remainingEffortMins;
    }

    public boolean isRevenueChecked() {
        return isRevenueChecked;
    }

    public void setRevenueChecked(boolean revenueChecked) {
        isRevenueChecked = revenueChecked;
    }

    public boolean isCostChecked() {
        return isCostChecked;
    }

    public void setCostChecked(boolean costChecked) {
        isCostChecked = costChecked;
    }

    public boolean isEffortsChecked() {
        return isEffortsChecked;
    }

    public void setEffortsChecked(boolean effortsChecked) {
        isEffortsChecked = effortsChecked;
    }

    public boolean isPointsChecked() {
        return isPointsChecked;
    }

    public void setPointsChecked(boolean pointsChecked) {
        isPointsChecked = pointsChecked;
    }

    public int getEffortHours() {
        return effortHours;
    }

    public void setEffortHours(int effortHours) {
        this.effortHours = effortHours;
    }

    public int getEffortMins() {
        return effortMins;
    }

    /**
     * Stores minutes as given; for example, 75 stays 75 and does not become 1 hour and 15 minutes.
     */
    public void setEffortMins(int effortMins) {
        this.effortMins = effortMins;
    }

    public int getEffortPoints() {
        return effortPoints;
    }

    public void setEffortPoints(int effortPoints) {
        this.effortPoints = effortPoints;
    }

    public int getRequirementBaseStatisticsLevelId() {
        return requirementBaseStatisticsLevelId;
    }

    public void setRequirementBaseStatisticsLevelId(int requirementBaseStatisticsLevelId) {
        this.requirementBaseStatisticsLevelId = requirementBaseStatisticsLevelId;
    }

    public int getRequirementRelativeStatisticsLevelId() {
        return requirementRelativeStatisticsLevelId;
    }

    public void setRequirementRelativeStatisticsLevelId(int requirementRelativeStatisticsLevelId) {
        this.requirementRelativeStatisticsLevelId = requirementRelativeStatisticsLevelId;
    }

    public String getRequirementBaseStatisticsLevelText() {
        return requirementBaseStatisticsLevelText;
    }

    public void setRequirementBaseStatisticsLevelText(String requirementBaseStatisticsLevelText) {
        this.requirementBaseStatisticsLevelText = requirementBaseStatisticsLevelText;
    }

    public String getRequirementRelativeStatisticsLevelText() {
        return requirementRelativeStatisticsLevelText;
    }

    public void setRequirementRelativeStatisticsLevelText(String requirementRelativeStatisticsLevelText) {
        this.requirementRelativeStatisticsLevelText = requirementRelativeStatisticsLevelText;
    }

    public int getProjectProgressTypeId() {
        return projectProgressTypeId;
    }

    public void setProjectProgressTypeId(int projectProgressTypeId) {
        this.projectProgressTypeId = projectProgressTypeId;
    }

    public String getProjectProgressTypeText() {
        return projectProgressTypeText;
    }

    public void setProjectProgressTypeText(String projectProgressTypeText) {
        this.projectProgressTypeText = projectProgressTypeText;
    }

    public double getLinearProgressPercentage() {
        return linearProgressPercentage;
    }

    public void setLinearProgressPercentage(double linearProgressPercentage) {
        this.linearProgressPercentage = linearProgressPercentage;
    }

    public double getPlannedProgressPercentage() {
        return plannedProgressPercentage;
    }

    public void setPlannedProgressPercentage(double plannedProgressPercentage) {
        this.plannedProgressPercentage = plannedProgressPercentage;
    }

    /**
     * Reads only the double field; getCostPercentage reads the separate int field.
     */
    public double getCostPercentagePercentage() {
        return costPercentagePercentage;
    }

    public void setCostPercentagePercentage(double costPercentagePercentage) {
        this.costPercentagePercentage = costPercentagePercentage;
    }

    public double getSatisfactionPercentage() {
        return satisfactionPercentage;
    }

    public void setSatisfactionPercentage(double satisfactionPercentage) {
        this.satisfactionPercentage = satisfactionPercentage;
    }

    /**
     * The field is isClosed, but the accessors are isClosed and setClosed, so under JavaBeans
     * naming the property is closed.
     */
    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public boolean isHideMenuDeliverables() {
        return hideMenuDeliverables;
    }

    public void setHideMenuDeliverables(boolean hideMenuDeliverables) {
        this.hideMenuDeliverables = hideMenuDeliverables;
    }

    public double getRemainingCost() {
        return remainingCost;
    }

    public void setRemainingCost(double remainingCost) {
        this.remainingCost = remainingCost;
    }

    public double getRemainingRevenue() {
        return remainingRevenue;
    }

    public void setRemainingRevenue(double remainingRevenue) {
        this.remainingRevenue = remainingRevenue;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public boolean isActivitiesTabAvailable() {
        return isActivitiesTabAvailable;
    }

    public void setActivitiesTabAvailable(boolean activitiesTabAvailable) {
        isActivitiesTabAvailable = activitiesTabAvailable;
    }

    public List<SelectionDAO> getTypesAssociated() {
        return typesAssociated;
    }

    public void setTypesAssociated(List<SelectionDAO> typesAssociated) {
        this.typesAssociated = typesAssociated;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getDescribeValue() {
        return describeValue;
    }

    public void setDescribeValue(String describeValue) {
        this.describeValue = describeValue;
    }

    public List<Integer> getSignedByUsers() {
        return signedByUsers;
    }

    /**
     * Stores the caller's list reference; signatureCount is not updated to match its size.
     */
    public void setSignedByUsers(List<Integer> signedByUsers) {
        this.signedByUsers = signedByUsers;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPlannedStatus() {
        return plannedStatus;
    }

    public void setPlannedStatus(int plannedStatus) {
        this.plannedStatus = plannedStatus;
    }

    public int getActualStatus() {
        return actualStatus;
    }

    public void setActualStatus(int actualStatus) {
        this.actualStatus = actualStatus;
    }

    public List<UnheathyReasonsDAO> getUnHealthyReasons() {
        return unHealthyReasons;
    }

    /**
     * Replaces the reference held in the package-private field; the old list is not cleared.
     */
    public void setUnHealthyReasons(List<UnheathyReasonsDAO> unHealthyReasons) {
        this.unHealthyReasons = unHealthyReasons;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getLinearProgressTarget() {
        return linearProgressTarget;
    }

    public void setLinearProgressTarget(int linearProgressTarget) {
        this.linearProgressTarget = linearProgressTarget;
    }

    public int getPlannedProgressTarget() {
        return plannedProgressTarget;
    }

    public void setPlannedProgressTarget(int plannedProgressTarget) {
        this.plannedProgressTarget = plannedProgressTarget;
    }

    public int getSatisfactionTarget() {
        return satisfactionTarget;
    }

    public void setSatisfactionTarget(int satisfactionTarget) {
        this.satisfactionTarget = satisfactionTarget;
    }

    public int getCostPercentageTarget() {
        return costPercentageTarget;
    }

    public void setCostPercentageTarget(int costPercentageTarget) {
        this.costPercentageTarget = costPercentageTarget;
    }

    public int getRequirementsTotal() {
        return requirementsTotal;
    }

    public void setRequirementsTotal(int requirementsTotal) {
        this.requirementsTotal = requirementsTotal;
    }

    public int getRequirementsCompletedCount() {
        return requirementsCompletedCount;
    }

    public void setRequirementsCompletedCount(int requirementsCompletedCount) {
        this.requirementsCompletedCount = requirementsCompletedCount;
    }

    public int getCostPercentage() {
        return costPercentage;
    }

    public void setCostPercentage(int costPercentage) {
        this.costPercentage = costPercentage;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * Accepts any int, including 0 and negative values; no uniqueness is checked here.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public int getProjectOwnerId() {
        return projectOwnerId;
    }

    public void setProjectOwnerId(int projectOwnerId) {
        this.projectOwnerId = projectOwnerId;
    }

    public String getProjectOwnerName() {
        return projectOwnerName;
    }

    public void setProjectOwnerName(String projectOwnerName) {
        this.projectOwnerName = projectOwnerName;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public boolean isStagesEnabled() {
        return isStagesEnabled;
    }

    /**
     * Only flips the flag; it does not create, clear or check projectStages.
     */
    public void setStagesEnabled(boolean stagesEnabled) {
        isStagesEnabled = stagesEnabled;
    }

    public boolean isPlatformsEnabled() {
        return isPlatformsEnabled;
    }

    /**
     * Only flips the flag; projectPlatforms is left as it was.
     */
    public void setPlatformsEnabled(boolean platformsEnabled) {
        isPlatformsEnabled = platformsEnabled;
    }

    public int getRequirementsRevenueLevel() {
        return requirementsRevenueLevel;
    }

    public void setRequirementsRevenueLevel(int requirementsRevenueLevel) {
        this.requirementsRevenueLevel = requirementsRevenueLevel;
    }

    public int getRequirementsCostLevel() {
        return requirementsCostLevel;
    }

    public void setRequirementsCostLevel(int requirementsCostLevel) {
        this.requirementsCostLevel = requirementsCostLevel;
    }

    public int getRequirementsEffortsLevel() {
        return requirementsEffortsLevel;
    }

    public void setRequirementsEffortsLevel(int requirementsEffortsLevel) {
        this.requirementsEffortsLevel = requirementsEffortsLevel;
    }

    public int getRequirementsPointsLevel() {
        return requirementsPointsLevel;
    }

    public void setRequirementsPointsLevel(int requirementsPointsLevel) {
        this.requirementsPointsLevel = requirementsPointsLevel;
    }

    public int getRequirementsStartDateLevel() {
        return requirementsStartDateLevel;
    }

    public void setRequirementsStartDateLevel(int requirementsStartDateLevel) {
        this.requirementsStartDateLevel = requirementsStartDateLevel;
    }

    public int getRequirementsEndDateLevel() {
        return requirementsEndDateLevel;
    }

    public void setRequirementsEndDateLevel(int requirementsEndDateLevel) {
        this.requirementsEndDateLevel = requirementsEndDateLevel;
    }

    public int getProjectState() {
        return projectState;
    }

    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }

    public String getProjectClosedDate() {
        return projectClosedDate;
    }

    public void setProjectClosedDate(String projectClosedDate) {
        this.projectClosedDate = projectClosedDate;
    }

    public String getCreatedOnDate() {
        return createdOnDate;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    public String getLastSignedDate() {
        return lastSignedDate;
    }

    public void setLastSignedDate(String lastSignedDate) {
        this.lastSignedDate = lastSignedDate;
    }

    /**
     * Reads projectStatename, the lower-case variant, not projectStateName.
     */
    public String getProjectStatename() {
        return projectStatename;
    }

    public void setProjectStatename(String projectStatename) {
        this.projectStatename = projectStatename;
    }

    public String getStateColor() {
        return stateColor;
    }

    public void setStateColor(String stateColor) {
        this.stateColor = stateColor;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public int getRequirementCount() {
        return requirementCount;
    }

    public void setRequirementCount(int requirementCount) {
        this.requirementCount = requirementCount;
    }

    public List<CreateNewProjectStagesPostDAO> getProjectStages() {
        return projectStages;
    }

    /**
     * Keeps the given list reference; passing null makes getProjectStages return null.
     */
    public void setProjectStages(List<CreateNewProjectStagesPostDAO> projectStages) {
        this.projectStages = projectStages;
    }

    public List<CreateNewProjectPlatformPostDAO> getProjectPlatforms() {
        return projectPlatforms;
    }

    public void setProjectPlatforms(List<CreateNewProjectPlatformPostDAO> projectPlatforms) {
        this.projectPlatforms = projectPlatforms;
    }

    public int getProjectStateId() {
        return projectStateId;
    }

    public void setProjectStateId(int projectStateId) {
        this.projectStateId = projectStateId;
    }

    /**
     * Reads projectStateName, which is separate from projectStatename.
     */
    public String getProjectStateName() {
        return projectStateName;
    }

    public void setProjectStateName(String projectStateName) {
        this.projectStateName = projectStateName;
    }

    public int getProjectStatusId() {
        return projectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        this.projectStatusId = projectStatusId;
    }

    public String getProjectStatusName() {
        return projectStatusName;
    }

    public void setProjectStatusName(String projectStatusName) {
        this.projectStatusName = projectStatusName;
    }

    public String getListsToShow() {
        return listsToShow;
    }

    public void setListsToShow(String listsToShow) {
        this.listsToShow = listsToShow;
    }

    public double getCost() {
        return cost;
    }

    /**
     * Stores the double as given; it does not recompute remainingCost or costPercentage.
     */
    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getActualCost() {
        return actualCost;
    }

    public void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public double getActualRevenue() {
        return actualRevenue;
    }

    public void setActualRevenue(double actualRevenue) {
        this.actualRevenue = actualRevenue;
    }

    public double getPlannedCost() {
        return plannedCost;
    }

    public void setPlannedCost(double plannedCost) {
        this.plannedCost = plannedCost;
    }

    public double getPlannedRevenue() {
        return plannedRevenue;
    }

    public void setPlannedRevenue(double plannedRevenue) {
        this.plannedRevenue = plannedRevenue;
    }

    public int getCompletedProgress() {
        return completedProgress;
    }

    /**
     * Independent of linearProgress and plannedProgress; no sum or order among them is enforced.
     */
    public void setCompletedProgress(int completedProgress) {
        this.completedProgress = completedProgress;
    }

    public int getLinearProgress() {
        return linearProgress;
    }

    public void setLinearProgress(int linearProgress) {
        this.linearProgress = linearProgress;
    }

    public int getPlannedProgress() {
        return plannedProgress;
    }

    public void setPlannedProgress(int plannedProgress) {
        this.plannedProgress = plannedProgress;
    }

    public int getSignatureCount() {
        return signatureCount;
    }

    /**
     * Sets the count directly; signedByUsers is not touched.
     */
    public void setSignatureCount(int signatureCount) {
        this.signatureCount = signatureCount;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the given tag list reference; duplicates and nulls inside it are kept as passed.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLastSignedBy() {
        return lastSignedBy;
    }

    /**
     * Updates only the signer name; lastSignedDate must be set separately.
     */
    public void setLastSignedBy(String lastSignedBy) {
        this.lastSignedBy = lastSignedBy;
    }
}
