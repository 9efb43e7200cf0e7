/*
 * Carries a paged sprint list request: project id, search text, page number and size, a view group
 * type, the current date and time as text, and two filter objects each with its own flag.
 * available and totalSize can be both written and read back, so the same object can also hold the
 * paging figures of a result.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectSprintFilterPostDAO extends BaseDAO {

    /**
     * Public static and not final, shared by every instance; its text matches the class's simple
     * name.
     */
    public static String BUNDLE_KEY = "ProjectSprintFilterPostDAO";

    /**
     * applyExtrafilterObject is set apart from extrafilterObject, so the object may be present
     * while the flag is false.
     */
    private boolean applyExtrafilterObject;
    /**
     * available, pageNum and totalSize have both setters and getters, while pageSize can only be
     * set here.
     */
    private int available;
    /**
     * currentDateTime is a string whose format is set by the caller.
     */
    private String currentDateTime;
    private ExtrafilterObjectSprintDAO extrafilterObject;
    /**
     * filterApplied and userFilterApplied are separate flags; only userFilterApplied can be read
     * back here.
     */
    private boolean filterApplied;
    /**
     * getFilterObject returns the held object itself, so changes made to it alter this request.
     */
    private ProjectSprintFilterObjectDAO filterObject;
    private int pageNum;
    private int pageSize;
    private int projectId;
    private String search;
    private int totalSize;
    private boolean userFilterApplied;
    private String viewGroupType;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    public ProjectSprintFilterObjectDAO getFilterObject() {
        return filterObject;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getAvailable() {
        return available;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isUserFilterApplied() {
        return userFilterApplied;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setUserFilterApplied(boolean userFilterApplied) {
        this.userFilterApplied = userFilterApplied;
    }

    public void setViewGroupType(String viewGroupType) {
        this.viewGroupType = viewGroupType;
    }

    public String getViewGroupType() {
        return viewGroupType;
    }

    public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
        this.applyExtrafilterObject = applyExtrafilterObject;
    }

    public void setExtrafilterObject(ExtrafilterObjectSprintDAO extrafilterObject) {
        this.extrafilterObject = extrafilterObject;
    }

    public void setFilterObject(ProjectSprintFilterObjectDAO filterObject) {
        this.filterObject = filterObject;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }
}
