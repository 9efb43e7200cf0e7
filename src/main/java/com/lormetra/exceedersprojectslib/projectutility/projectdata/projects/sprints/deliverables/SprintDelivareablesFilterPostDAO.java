package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * Request for filtering and paging a sprint's deliverables, with paging, search and flags in one
 * object.
 */
public class SprintDelivareablesFilterPostDAO extends BaseDAO {
	public static String BUNDLE_KEY = "SprintDelivareablesFilterPostDAO";
	private int sprintId;
	private int organizationId;
	private String viewGroupType;
	/**
	 * Package-private, unlike its neighbours, so it can be assigned directly within this package.
	 */
	SprintDeliverablesPostObjectDAO filterObject;
	/**
	 * This flag and extrafilterObject are separate fields; setting one never changes the other.
	 */
	private boolean applyExtrafilterObject;
	private ExtrafilterObjectSprintDelivarablesDAO extrafilterObject;
	/**
	 * Named with an "is" prefix, so the accessors are isUserFilterApplied and
	 * setUserFilterApplied; serializers that derive names from accessors may expose it as
	 * "userFilterApplied".
	 */
	private boolean isUserFilterApplied;
	private int available;
	private int totalSize;
	/**
	 * Same accessor naming as isUserFilterApplied: isFilterApplied and setFilterApplied.
	 */
	private boolean isFilterApplied;
	private String search;
	/**
	 * pageNum and pageSize are plain ints defaulting to 0, and no range check is done here.
	 */
	private int pageNum;
	private int pageSize;

	/**
	 * @return the pageNum
	 */
	public int getPageNum() {
		return pageNum;
	}

	/**
	 * @param pageNum
	 *            the pageNum to set
	 */
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the sprintId
	 */
	public int getSprintId() {
		return sprintId;
	}

	/**
	 * @param sprintId
	 *            the sprintId to set
	 */
	public void setSprintId(int sprintId) {
		this.sprintId = sprintId;
	}

	/**
	 * @return the organizationId
	 */
	public int getOrganizationId() {
		return organizationId;
	}

	/**
	 * @param organizationId
	 *            the organizationId to set
	 */
	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	/**
	 * @return the viewGroupType
	 */
	public String getViewGroupType() {
		return viewGroupType;
	}

	/**
	 * @param viewGroupType
	 *            the viewGroupType to set
	 */
	public void setViewGroupType(String viewGroupType) {
		this.viewGroupType = viewGroupType;
	}

	/**
	 * @return the filterObject
	 */
	public SprintDeliverablesPostObjectDAO getFilterObject() {
		return filterObject;
	}

	/**
	 * @param filterObject
	 *            the filterObject to set
	 */
	public void setFilterObject(SprintDeliverablesPostObjectDAO filterObject) {
		this.filterObject = filterObject;
	}

	/**
	 * @return the applyExtrafilterObject
	 */
	public boolean isApplyExtrafilterObject() {
		return applyExtrafilterObject;
	}

	/**
	 * @param applyExtrafilterObject
	 *            the applyExtrafilterObject to set
	 */
	public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
		this.applyExtrafilterObject = applyExtrafilterObject;
	}

	/**
	 * @return the extrafilterObject
	 */
	public ExtrafilterObjectSprintDelivarablesDAO getExtrafilterObject() {
		return extrafilterObject;
	}

	/**
	 * @param extrafilterObject
	 *            the extrafilterObject to set
	 */
	public void setExtrafilterObject(ExtrafilterObjectSprintDelivarablesDAO extrafilterObject) {
		this.extrafilterObject = extrafilterObject;
	}

	/**
	 * @return the isUserFilterApplied
	 */
	public boolean isUserFilterApplied() {
		return isUserFilterApplied;
	}

	/**
	 * @param isUserFilterApplied
	 *            the isUserFilterApplied to set
	 */
	public void setUserFilterApplied(boolean isUserFilterApplied) {
		this.isUserFilterApplied = isUserFilterApplied;
	}

	/**
	 * @return the available
	 */
	public int getAvailable() {
		return available;
	}

	/**
	 * @param available
	 *            the available to set
	 */
	public void setAvailable(int available) {
		this.available = available;
	}

	/**
	 * @return the totalSize
	 */
	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * @param totalSize
	 *            the totalSize to set
	 */
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * @return the isFilterApplied
	 */
	public boolean isFilterApplied() {
		return isFilterApplied;
	}

	/**
	 * @param isFilterApplied
	 *            the isFilterApplied to set
	 */
	public void setFilterApplied(boolean isFilterApplied) {
		this.isFilterApplied = isFilterApplied;
	}

	/**
	 * @return the search
	 */
	public String getSearch() {
		return search;
	}

	/**
	 * @param search
	 *            the search to set
	 */
	public void setSearch(String search) {
		this.search = search;
	}

}
