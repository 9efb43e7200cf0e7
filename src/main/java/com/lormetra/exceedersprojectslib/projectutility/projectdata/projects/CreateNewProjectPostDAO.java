/*
 * Holds one project's data as plain mutable state: ids, names, dates, money amounts, effort
 * figures, checkbox and enable flags, audit strings, a historian object, and lists of stage and
 * platform records. Each accessor reads or writes one private field directly. There is no
 * validation, no explicit default and no link between fields, so callers may fill it through
 * setters in any order and read back exactly what they set. Unset fields keep Java's defaults of
 * 0, false or null. The lists and the historian are held by reference, so later changes to those
 * objects show through the getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class CreateNewProjectPostDAO extends BaseDAO {
    /**
     * Public, static and not final, so any code can reassign it, and the new value is seen
     * everywhere the class is used at once. No instance field depends on it.
     */
    public static String BUNDLE_KEY = "CreateNewProjectPostDAO";
    /**
     * Reads 0 until setProjectId is called, and nothing here tells an unset id apart from a real
     * id of 0.
     */
    private int projectId;
    private int projectStateId;
    /**
     * Each statistics level is kept twice, as an int id and as text. The setters touch only their
     * own field, so an id and its text can disagree when a caller sets just one, for example id 3
     * with text left null.
     */
    private int requirementBaseStatisticsLevelId;
    private int requirementRelativeStatisticsLevelId;
    private String requirementBaseStatisticsLevelText;
    private String requirementRelativeStatisticsLevelText;
    /**
     * The same id/text split applies to the progress type: neither setter looks up, fills or
     * clears the other.
     */
    private int projectProgressTypeId;
    private String projectProgressTypeText;
    /**
     * These numeric author ids and the String createdBy/lastModifiedBy audit fields further down
     * are independent. Setting one kind leaves the other unchanged.
     */
    private int lastModifiedById;
    private int createdById;
    private String externalId;
    /**
     * Null until setHistorian is called. The setter keeps the given object itself rather than a
     * copy, so later edits to that object are visible through getHistorian.
     */
    private CreateNewProjectHistoryPostDAO historian;
    /**
     * These four flags are separate from the values they sit beside. Clearing isCostChecked does
     * not zero cost, and revenue keeps its number whatever isRevenueChecked holds.
     */
    private boolean isCostChecked;
    private boolean isEffortsChecked;
    private boolean isPointsChecked;
    private boolean isRevenueChecked;
    /**
     * Hours, minutes and points are three separate ints with no carrying or range check. Setting
     * effortMins to 90 keeps 90 rather than becoming 1 hour 30 minutes, and negative values are
     * accepted as given.
     */
    private int effortHours;
    private int effortMins;
    private int effortPoints;

    /**
     * Both lists are null until set. The setters store the caller's list instance, so adding to or
     * removing from that list afterwards changes what the getters return.
     */
    private List<CreateNewProjectStagesPostDAO> projectStages;
    private List<CreateNewProjectPlatformPostDAO> projectPlatforms;

    /**
     * Under JavaBeans naming this pair exposes a property named revenueChecked while the field is
     * named isRevenueChecked. Code that maps by accessor and code that maps by field therefore see
     * different names; the same applies to every is-prefixed flag here.
     */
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

    public int getLastModifiedById() {
        return lastModifiedById;
    }

    public void setLastModifiedById(int lastModifiedById) {
        this.lastModifiedById = lastModifiedById;
    }

    /**
     * Unlike the other ids, this one is a String, so it can hold non-numeric text. It is null
     * rather than 0 when unset.
     */
    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public CreateNewProjectHistoryPostDAO getHistorian() {
        return historian;
    }

    public void setHistorian(CreateNewProjectHistoryPostDAO historian) {
        this.historian = historian;
    }

    // Audit Fields
    private String createdBy;
    private String lastModifiedBy;
    /**
     * Dates are raw Strings with no parsing or format check, and no setter stamps the current
     * time, so whatever text a caller passes is returned unchanged.
     */
    private String lastModifiedDate;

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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Separate from projectState further down and from projectStateName. The three are never
     * synchronised, so a caller changing the state must set each one its readers rely on.
     */
    public int getProjectStateId() {
        return projectStateId;
    }

    public void setProjectStateId(int projectStateId) {
        this.projectStateId = projectStateId;
    }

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

    /**
     * Plain caller-set flags: setProjectStages and setProjectPlatforms never change them, so they
     * stay false unless set explicitly.
     */
    public boolean isStagesChanged() {
        return stagesChanged;
    }

    public void setStagesChanged(boolean stagesChanged) {
        this.stagesChanged = stagesChanged;
    }

    public boolean isPlatformsChanged() {
        return platformsChanged;
    }

    public void setPlatformsChanged(boolean platformsChanged) {
        this.platformsChanged = platformsChanged;
    }

    /**
     * These fields are declared after the accessors that use them. Field order in a class body
     * does not affect methods, so moving them changes nothing.
     */
    private String projectStateName;
    private int projectStatusId;
    private String projectStatusName;
    private boolean stagesChanged;
    private boolean platformsChanged;

    private String describeValue;
    private int groupId;
    private String groupName;
    /**
     * Held as double, so an amount such as 0.1 is stored as a binary approximation. No rounding or
     * currency handling is applied here.
     */
    private double cost;
    private double revenue;

    //Project Name and Code
    private String projectName;
    private String projectCode;

    //Project Leader
    private int projectOwnerId;
    private String projectOwnerName;

    //Project Scope
    private int scope;

    //Start/End Dates
    private String startDate;
    /**
     * Like the audit date, start and due dates are raw Strings, and nothing checks that dueDate
     * falls after startDate.
     */
    private String dueDate;

    //Stages and Platforms
    private boolean isStagesEnabled;
    /**
     * The enable flags are independent of the lists. Setting isStagesEnabled to false does not
     * clear projectStages, and a list can be non-null while its flag is false.
     */
    private boolean isPlatformsEnabled;

    //List to show
    private String listsToShow;

    //Breakdowns
    private int requirementsRevenueLevel;
    /**
     * All six breakdown levels are ints with no range check, each reading 0 until its setter is
     * called.
     */
    private int requirementsCostLevel;
    private int requirementsEffortsLevel;
    private int requirementsPointsLevel;
    private int requirementsStartDateLevel;
    private int requirementsEndDateLevel;

    /**
     * Held apart from projectStateId above. Both are ints, and which one a reader uses decides
     * which value it sees.
     */
    private int projectState;
    private String projectClosedDate;
    private String createdOnDate;

    public String getDescribeValue() {
        return describeValue;
    }

    public void setDescribeValue(String describeValue) {
        this.describeValue = describeValue;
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

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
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

    public void setStagesEnabled(boolean stagesEnabled) {
        isStagesEnabled = stagesEnabled;
    }

    public boolean isPlatformsEnabled() {
        return isPlatformsEnabled;
    }

    public void setPlatformsEnabled(boolean platformsEnabled) {
        isPlatformsEnabled = platformsEnabled;
    }

    public String getListsToShow() {
        return listsToShow;
    }

    public void setListsToShow(String listsToShow) {
        this.listsToShow = listsToShow;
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

    /**
     * Returns the stored list itself, possibly null. Callers should handle null and know that
     * editing the returned list edits this object's state.
     */
    public List<CreateNewProjectStagesPostDAO> getProjectStages() {
        return projectStages;
    }

    public void setProjectStages(List<CreateNewProjectStagesPostDAO> projectStages) {
        this.projectStages = projectStages;
    }

    public List<CreateNewProjectPlatformPostDAO> getProjectPlatforms() {
        return projectPlatforms;
    }

    public void setProjectPlatforms(List<CreateNewProjectPlatformPostDAO> projectPlatforms) {
        this.projectPlatforms = projectPlatforms;
    }
}
