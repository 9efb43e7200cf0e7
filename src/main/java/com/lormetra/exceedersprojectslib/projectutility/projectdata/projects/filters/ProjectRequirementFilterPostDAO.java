/*
 * Holds the settings of one paged, searchable requirement query for a single project id. It
 * carries paging and count fields, two flags, a view choice, an int sort selector, a
 * RequirementsPostObjectDAO and an ExtrafilterObjectRequirementDAO. Each setter stores its
 * argument unchecked and each getter returns it, so nothing here maps sortType values to an order
 * or checks pageNum against totalSize. Defaults are 0, false and null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ExtrafilterObjectRequirementDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementsPostObjectDAO;

public class ProjectRequirementFilterPostDAO extends BaseDAO {
  public static String BUNDLE_KEY = "ProjectRequirementFilterPostDAO";

  private int available;
  private String search;
  private int pageNum;
  private int pageSize;
  private int totalSize;
  private boolean isFilterApplied;
  private boolean isUserFilterApplied;
  /**
   * Separate from extrafilterObject; setting it creates no object, so readers must still check
   * getExtrafilterObject for null.
   */
  private boolean applyExtrafilterObject;

  /**
   * Package-private, so same-package code can read or replace it directly; the setter keeps the
   * given reference, not a copy.
   */
  RequirementsPostObjectDAO filterObject;
  private ExtrafilterObjectRequirementDAO extrafilterObject;

  private int projectId;
  private String viewGroupType;
  /**
   * Any int is accepted, including 0, which is also its value before setSortType is called, so an
   * unset sort and an explicit 0 look the same.
   */
  private int sortType;



  public int getSortType() {
    return sortType;
  }

  public void setSortType(int sortType) {
    this.sortType = sortType;
  }

  public String getViewGroupType() {
    return viewGroupType;
  }

  public void setViewGroupType(String viewGroupType) {
    this.viewGroupType = viewGroupType;
  }

  public RequirementsPostObjectDAO getFilterObject() {
    return filterObject;
  }

  public void setFilterObject(RequirementsPostObjectDAO filterObject) {
    this.filterObject = filterObject;
  }



  public boolean isApplyExtrafilterObject() {
    return applyExtrafilterObject;
  }

  public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
    this.applyExtrafilterObject = applyExtrafilterObject;
  }

  public ExtrafilterObjectRequirementDAO getExtrafilterObject() {
    return extrafilterObject;
  }

  public void setExtrafilterObject(ExtrafilterObjectRequirementDAO extrafilterObject) {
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

  public void setUserFilterApplied(boolean userFilterApplied) {
    isUserFilterApplied = userFilterApplied;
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

  /**
   * Together with setFilterApplied, this getter forms a bean property named filterApplied.
   */
  public boolean isFilterApplied() {
    return isFilterApplied;
  }

  public void setFilterApplied(boolean filterApplied) {
    isFilterApplied = filterApplied;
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
