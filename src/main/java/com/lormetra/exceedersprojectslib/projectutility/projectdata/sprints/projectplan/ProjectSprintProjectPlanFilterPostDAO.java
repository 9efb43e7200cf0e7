/*
 * Request body for a filtered, paged sprint listing of one project. It holds a project id, a time
 * string, a filter object and an extra filter object with a flag for the latter, two applied
 * flags, a search string, a view group type, paging numbers and two totals. Every getter returns
 * exactly what its setter stored. No method relates the flags to the filter objects, so
 * applyExtrafilterObject can be true while extrafilterObject is null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ExtrafilterObjectSprintDAO;

public class ProjectSprintProjectPlanFilterPostDAO extends BaseDAO {

	public static String BUNDLE_KEY = "ProjectSprintProjectPlanFilterPostDAO";

	private int projectId;
	/**
	 * The date-time is kept as an unparsed String.
	 */
	private String currentDateTime;
	/**
	 * This field is package-private, unlike its neighbours, so classes in this package can read or
	 * replace it without going through the setter.
	 */
	ProjectSprintProjectPlanFilterObjectDAO filterObject;
	private ExtrafilterObjectSprintDAO extrafilterObject;
	private String search;
	private String viewGroupType;
	public String getViewGroupType() {
		return viewGroupType;
	}



	public void setViewGroupType(String viewGroupType) {
		this.viewGroupType = viewGroupType;
	}

	/**
	 * Paging values are stored raw, with no bounds check, and 0 is also the unset default. Whether
	 * pages count from 0 or 1 is decided by the code that reads them.
	 */
	private int pageNum;
	private int pageSize;
	private boolean applyExtrafilterObject;
	/**
	 * The boolean fields use is-prefixed names, but the accessors are isFilterApplied and
	 * setFilterApplied. Bean-style tools therefore see the properties as filterApplied and
	 * userFilterApplied, not as the field names.
	 */
	private boolean isFilterApplied;
	private boolean isUserFilterApplied;
	private int totalSize;
	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}



	private int available;

	
	
	public boolean isFilterApplied() {
		return isFilterApplied;
	}

	public void setFilterApplied(boolean isFilterApplied) {
		this.isFilterApplied = isFilterApplied;
	}

	public boolean isUserFilterApplied() {
		return isUserFilterApplied;
	}

	public void setUserFilterApplied(boolean isUserFilterApplied) {
		this.isUserFilterApplied = isUserFilterApplied;
	}

	public boolean isApplyExtrafilterObject() {
		return applyExtrafilterObject;
	}

	public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
		this.applyExtrafilterObject = applyExtrafilterObject;
	}

	public ExtrafilterObjectSprintDAO getExtrafilterObject() {
		return extrafilterObject;
	}

	public void setExtrafilterObject(
			ExtrafilterObjectSprintDAO extrafilterObject) {
		this.extrafilterObject = extrafilterObject;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getCurrentDateTime() {
		return currentDateTime;
	}

	public void setCurrentDateTime(String currentDateTime) {
		this.currentDateTime = currentDateTime;
	}

	public ProjectSprintProjectPlanFilterObjectDAO getFilterObject() {
		return filterObject;
	}

	public void setFilterObject(ProjectSprintProjectPlanFilterObjectDAO filterObject) {
		this.filterObject = filterObject;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

}
