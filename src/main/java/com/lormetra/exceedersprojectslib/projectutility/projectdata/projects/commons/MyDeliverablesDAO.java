/*
 * Describes one deliverable as a mutable bean: titles and names as strings, ids and statuses as
 * ints, effort, cost, revenue and percentage as doubles, and selection, expansion and lifecycle
 * flags as booleans. Its deliverables field holds a list of the same type, so instances can nest
 * into a tree of any depth. Every accessor reads or assigns one field with no validation or
 * copying, and no call order is required. Fields never set stay at 0, 0.0, false or null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class MyDeliverablesDAO extends BaseDAO{

	/**
	 * Public static and set to the simple class name, in the same way as ProjectBugsFilterPostDAO.
	 */
	public static String BUNDLE_KEY = "MyDeliverablesDAO";

    /**
     * modifiedById is a String while createdById below is an int, so code handling both
     * identifiers cannot treat them the same way.
     */
    private String title,createdBy,modifiedById,modifiedBy,description,deliverableStatus,stageName,platformName;
    private String requirementTitle;
    
    /**
     * No unit or range is enforced on these doubles; percentage, for example, accepts 150.0 or
     * -5.0 as readily as 50.0.
     */
    private double revenue,plannedEffort,actualEffort,plannedCost,actualCost,budgetedCost,percentage;
    

	private String userActions,sprintName;
    /**
     * The creation date is kept as text and never parsed here, so its format is whatever the
     * setter received.
     */
    private String createdOnDate;

    /**
     * id and deliverableId are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private int statusId,deliverableCount,id,deliverableId,requirementId,stageId,plannedStatus,actualStatus;

	private int platformId,position, createdById,sprintId;
    
    /**
     * For these flags the accessors drop the is prefix, so under JavaBeans naming the properties
     * are groupSelection, expanded, selected and so on; renaming a field alone does not change
     * those names.
     */
    private boolean isGroupSelection,isExpanded,isSelected,isSelectedForSelection, isFromMenu, isVisiable;
    
    /**
     * isdeleted breaks that pattern: its accessors are isIsdeleted and setIsdeleted, giving the
     * property name isdeleted.
     */
    private boolean isPlanned,isdeleted,isEnabled,isCompleted,isCancelled,hasOpenBugs;
    
    /**
     * Package-private and null until set; holding MyDeliverablesDAO elements lets a deliverable
     * carry child deliverables, and nothing prevents an instance from appearing in its own list.
     */
    List<MyDeliverablesDAO> deliverables;

    /**
     * The field has no is prefix, but its accessors are still isSelectionAvailable and
     * setSelectionAvailable.
     */
    private boolean selectionAvailable;



    
//*********************GETTERS SETTERS**********************//

	public boolean isHasOpenBugs() {
		return hasOpenBugs;
	}
	/**
	 * hasOpenBugs is stored as given; nothing here derives it from bug data.
	 */
	public void setHasOpenBugs(boolean hasOpenBugs) {
		this.hasOpenBugs = hasOpenBugs;
	}
	public boolean isSelectedForSelection() {
		return isSelectedForSelection;
	}
	public void setSelectedForSelection(boolean isSelectedForSelection) {
		this.isSelectedForSelection = isSelectedForSelection;
	}
	public boolean isVisiable() {
		return isVisiable;
	}
	public void setVisiable(boolean isVisiable) {
		this.isVisiable = isVisiable;
	}
	public boolean isFromMenu() {
		return isFromMenu;
	}
	public void setFromMenu(boolean isFromMenu) {
		this.isFromMenu = isFromMenu;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getModifiedById() {
		return modifiedById;
	}
	public void setModifiedById(String modifiedById) {
		this.modifiedById = modifiedById;
	}
	public String getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isGroupSelection() {
		return isGroupSelection;
	}
	public void setGroupSelection(boolean isGroupSelection) {
		this.isGroupSelection = isGroupSelection;
	}
	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getDeliverableCount() {
		return deliverableCount;
	}
	public void setDeliverableCount(int deliverableCount) {
		this.deliverableCount = deliverableCount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns the held list itself, so adding or removing children through the result changes this
	 * deliverable.
	 */
	public List<MyDeliverablesDAO> getDeliverables() {
		return deliverables;
	}
	/**
	 * Stores the caller's list by reference, so the caller and this object share one list; null
	 * leaves no child list.
	 */
	public void setDeliverables(List<MyDeliverablesDAO> deliverables) {
		this.deliverables = deliverables;
	}
	public boolean isExpanded() {
		return isExpanded;
	}
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
	public boolean isSelectionAvailable() {
		return selectionAvailable;
	}
	public void setSelectionAvailable(boolean selectionAvailable) {
		this.selectionAvailable = selectionAvailable;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getUserActions() {
		return userActions;
	}
	public void setUserActions(String userActions) {
		this.userActions = userActions;
	}
	public String getDeliverableStatus() {
		return deliverableStatus;
	}
	public void setDeliverableStatus(String deliverableStatus) {
		this.deliverableStatus = deliverableStatus;
	}
	public String getRequirementTitle() {
		return requirementTitle;
	}
	public void setRequirementTitle(String requirementTitle) {
		this.requirementTitle = requirementTitle;
	}
	public int getDeliverableId() {
		return deliverableId;
	}
	public void setDeliverableId(int deliverableId) {
		this.deliverableId = deliverableId;
	}
	public int getRequirementId() {
		return requirementId;
	}
	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}
	public int getStageId() {
		return stageId;
	}
	public void setStageId(int stageId) {
		this.stageId = stageId;
	}
	public int getPlatformId() {
		return platformId;
	}
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}
	/**
	 * Not computed from plannedEffort, actualEffort or any other field; it is whatever
	 * setPercentage last received.
	 */
	public double getPercentage() {
		return percentage;
	}
	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}
	public double getRevenue() {
		return revenue;
	}
	public void setRevenue(double revenue) {
		this.revenue = revenue;
	}
	public double getBudgetedCost() {
		return budgetedCost;
	}
	public void setBudgetedCost(double budgetedCost) {
		this.budgetedCost = budgetedCost;
	}
	public double getPlannedCost() {
		return plannedCost;
	}
	public void setPlannedCost(double plannedCost) {
		this.plannedCost = plannedCost;
	}
	public double getActualCost() {
		return actualCost;
	}
	public void setActualCost(double actualCost) {
		this.actualCost = actualCost;
	}
	public double getPlannedEffort() {
		return plannedEffort;
	}
	public void setPlannedEffort(double plannedEffort) {
		this.plannedEffort = plannedEffort;
	}
	public double getActualEffort() {
		return actualEffort;
	}
	public void setActualEffort(double actualEffort) {
		this.actualEffort = actualEffort;
	}
	public boolean isPlanned() {
		return isPlanned;
	}
	public void setPlanned(boolean isPlanned) {
		this.isPlanned = isPlanned;
	}
	public boolean isIsdeleted() {
		return isdeleted;
	}
	public void setIsdeleted(boolean isdeleted) {
		this.isdeleted = isdeleted;
	}
	public boolean isEnabled() {
		return isEnabled;
	}
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	public String getCreatedOnDate() {
		return createdOnDate;
	}
	public void setCreatedOnDate(String createdOnDate) {
		this.createdOnDate = createdOnDate;
	}
	public int getCreatedById() {
		return createdById;
	}
	public void setCreatedById(int createdById) {
		this.createdById = createdById;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getPlatformName() {
		return platformName;
	}
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
	public int getSprintId() {
		return sprintId;
	}
	public void setSprintId(int sprintId) {
		this.sprintId = sprintId;
	}
	public String getSprintName() {
		return sprintName;
	}
	public void setSprintName(String sprintName) {
		this.sprintName = sprintName;
	}
	/**
	 * isCompleted and isCancelled are independent fields, so nothing here stops both from being
	 * true at once.
	 */
	public boolean isCompleted() {
		return isCompleted;
	}
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
	public boolean isCancelled() {
		return isCancelled;
	}
	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}
	/**
	 * plannedStatus and actualStatus are independent ints alongside statusId; no accessor keeps
	 * any of the three consistent with the others.
	 */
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





}
