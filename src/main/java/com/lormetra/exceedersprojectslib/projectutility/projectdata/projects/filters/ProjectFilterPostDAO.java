/*
 * Holds the state of one paged, searchable project query. This covers page number and size,
 * counts, flags and view choices, a ProjectPostObjectDAO with the main filter values, and an
 * ExtrafilterObjectDAO. Every method is a plain getter or setter with no checks. Counts such as
 * total_all, total_unhealthy, current_showing and totalSize are therefore just what callers last
 * stored, never derived from each other or from the page fields. Unset fields read as 0, false or
 * null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectFilterPostDAO extends BaseDAO {

  public static String BUNDLE_KEY = "ProjectFilterPostDAO";
  private int total_all;
  private int total_unhealthy;
  private int available;
  private String search;
  private int pageNum;
  private int pageSize;
  private int totalSize;
  /**
   * Stored as given; nothing here limits it to pageSize or totalSize, so a value of 30 with a
   * pageSize of 20 is kept unchanged.
   */
  private int current_showing;

  private boolean isFilterApplied;
  private boolean isUserFilterApplied;
  /**
   * Independent of extrafilterObject: true here with no object set still leaves
   * getExtrafilterObject returning null.
   */
  private boolean applyExtrafilterObject;

  private String projectStatusFilterType;
  private String viewGroupType;
  private boolean showAll;

  /**
   * Package-private, so code in this package can bypass setFilterObject; the setter stores the
   * caller's reference.
   */
  ProjectPostObjectDAO filterObject;
  private ExtrafilterObjectDAO extrafilterObject;

  public int getCurrent_showing() {
    return current_showing;
  }

  public void setCurrent_showing(int current_showing) {
    this.current_showing = current_showing;
  }

  public int getTotal_all() {
    return total_all;
  }

  public void setTotal_all(int total_all) {
    this.total_all = total_all;
  }

  public int getTotal_unhealthy() {
    return total_unhealthy;
  }

  public void setTotal_unhealthy(int total_unhealthy) {
    this.total_unhealthy = total_unhealthy;
  }

  /**
   * This is/set pair exposes a bean property named userFilterApplied, while the field keeps the is
   * prefix.
   */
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

  public ProjectPostObjectDAO getFilterObject() {
    return filterObject;
  }

  public void setFilterObject(ProjectPostObjectDAO filterObject) {
    this.filterObject = filterObject;
  }

  public String getProjectStatusFilterType() {
    return projectStatusFilterType;
  }

  public void setProjectStatusFilterType(String projectStatusFilterType) {
    this.projectStatusFilterType = projectStatusFilterType;
  }

  public String getViewGroupType() {
    return viewGroupType;
  }

  public void setViewGroupType(String viewGroupType) {
    this.viewGroupType = viewGroupType;
  }

  public boolean isShowAll() {
    return showAll;
  }

  public void setShowAll(boolean showAll) {
    this.showAll = showAll;
  }

  public boolean isApplyExtrafilterObject() {
    return applyExtrafilterObject;
  }

  public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
    this.applyExtrafilterObject = applyExtrafilterObject;
  }

  public ExtrafilterObjectDAO getExtrafilterObject() {
    return extrafilterObject;
  }

  public void setExtrafilterObject(ExtrafilterObjectDAO extrafilterObject) {
    this.extrafilterObject = extrafilterObject;
  }
}
