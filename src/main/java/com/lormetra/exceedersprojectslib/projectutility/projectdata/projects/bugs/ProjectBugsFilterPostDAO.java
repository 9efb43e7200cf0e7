/*
 * Carries the parameters of a bug-list request as a mutable bean: paging values, a sort type, an
 * organization id, search text, an entity id with relation and grouping strings, two
 * applied-filter flags, and two nested filter objects with a flag for the extra one. Each accessor
 * reads or assigns a single field with no validation, defaulting or copying, so fields never set
 * stay at 0, false or null. No accessor depends on another, so they may be called in any order.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectBugsFilterPostDAO extends BaseDAO {

	/**
	 * Public static and assigned the simple class name, so it can be read without an instance.
	 */
	public static String BUNDLE_KEY = "ProjectBugsFilterPostDAO";
	private boolean applyExtrafilterObject;
	private ExtrafilterObjectBugsDAO extrafilterObject;
	private boolean isFilterApplied;
	private boolean isUserFilterApplied;
	/**
	 * Plain ints with no range checks, so a negative page number or a page size of zero is stored
	 * exactly as given.
	 */
	private int sortType, organizationId, pageNum, pageSize, totalSize;
	private String search;;
	private int available, entityId;
	private String relatesTo, viewGroupType;
	/**
	 * Declared without an access modifier, so classes in this package can read or replace it
	 * directly without going through the accessors.
	 */
	BugsPostObjectDAO filterObject;

	public String getRelatesTo() {
		return relatesTo;
	}

	public void setRelatesTo(String relatesTo) {
		this.relatesTo = relatesTo;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}



	public String getViewGroupType() {
		return viewGroupType;
	}

	public void setViewGroupType(String viewGroupType) {
		this.viewGroupType = viewGroupType;
	}

	/**
	 * Returns the held reference itself, so changes made through it show up in this request.
	 */
	public BugsPostObjectDAO getFilterObject() {
		return filterObject;
	}

	public void setFilterObject(BugsPostObjectDAO filterObject) {
		this.filterObject = filterObject;
	}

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

	public ExtrafilterObjectBugsDAO getExtrafilterObject() {
		return extrafilterObject;
	}

	public void setExtrafilterObject(
			ExtrafilterObjectBugsDAO extrafilterObject) {
		this.extrafilterObject = extrafilterObject;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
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

	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * Stored as given; nothing here ties totalSize to pageNum or pageSize.
	 */
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

}
