/*
 * Collects the inputs of a backlog filter request for one project: search text, paging, a view
 * group type, three applied flags, a main filter object and an extra filter object, plus available
 * and total size counts. Every member is a plain field with its own getter and setter. Nothing
 * here validates values or ties one field to another.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectBackLogFilterPostDAO extends BaseDAO {
	public static String BUNDLE_KEY = "ProjectBackLogFilterPostDAO";

	private boolean isFilterApplied;

	private int projectId;

	private String search;
	
	/**
	 * pageNum and pageSize stay 0 until set, and no range or sign check is made here.
	 */
	private int pageNum;

	private int pageSize;

	private String viewGroupType;

	/**
	 * Setting this flag does not set extrafilterObject, and setting that object does not raise the
	 * flag, so the two must be set separately.
	 */
	private boolean applyExtrafilterObject;

	/**
	 * Package-private unlike the other fields, and null until setFilterObject is called.
	 */
	BackLogPostObjectDAO filterObject;

	private ExtrafilterObjectBackLogDAO extrafilterObject;

	private boolean isUserFilterApplied;
	
	/**
	 * available and totalSize are stored as given, and nothing here relates them to pageSize or
	 * pageNum.
	 */
	private int available;
	
	private int totalSize;


	public String getViewGroupType() {
		return viewGroupType;
	}

	public void setViewGroupType(String viewGroupType) {
		this.viewGroupType = viewGroupType;
	}

	public BackLogPostObjectDAO getFilterObject() {
		return filterObject;
	}

	public void setFilterObject(BackLogPostObjectDAO filterObject) {
		this.filterObject = filterObject;
	}

	public boolean isApplyExtrafilterObject() {
		return applyExtrafilterObject;
	}

	public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
		this.applyExtrafilterObject = applyExtrafilterObject;
	}

	public ExtrafilterObjectBackLogDAO getExtrafilterObject() {
		return extrafilterObject;
	}

	public void setExtrafilterObject(ExtrafilterObjectBackLogDAO extrafilterObject) {
		this.extrafilterObject = extrafilterObject;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public boolean isUserFilterApplied() {
		return isUserFilterApplied;
	}

	public void setUserFilterApplied(boolean isUserFilterApplied) {
		this.isUserFilterApplied = isUserFilterApplied;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public boolean isFilterApplied() {
		return isFilterApplied;
	}

	public void setFilterApplied(boolean isFilterApplied) {
		this.isFilterApplied = isFilterApplied;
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

}
