/*
 * Holds the settings of one paged, searchable query scoped by an organization id and a requirement
 * id, plus two nested filter objects, as plain mutable state read and written through accessor
 * pairs. No method checks or combines values: each setter stores its argument and each getter
 * returns it. Any consistency between the page fields, the flags and the nested objects is
 * therefore left to callers. Fields start at Java defaults (0, false, null) until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class DeliverablesRequirementFilterPostDAO extends BaseDAO {

    /**
     * Static and not final, so every instance shares this one value and any code can reassign it.
     */
    public static String BUNDLE_KEY = "DeliverablesRequirementFilterPostDAO";
    private int available;
    private int organizationId;
    private String search;
    private int pageNum;
    private int pageSize;
    private int totalSize;
    private boolean isFilterApplied;
    private boolean isUserFilterApplied;

    /**
     * Stored apart from extrafilterObject: setting it true creates no object, so
     * getExtrafilterObject can still return null.
     */
    private boolean applyExtrafilterObject;
    private int requirementId;
    private String viewGroupType;

    /**
     * Package-private, so classes in this package can read or replace it without the accessors;
     * the setter keeps the caller's reference rather than a copy.
     */
    DeliverablesPostObjectDAO filterObject;
    private ExtrafilterObjectDeliverablesDAO extrafilterObject;

    public String getViewGroupType() {
        return viewGroupType;
    }

    public void setViewGroupType(String viewGroupType) {
        this.viewGroupType = viewGroupType;
    }

    /**
     * Together with setFilterApplied, these accessors form a bean property named filterApplied,
     * not isFilterApplied.
     */
    public boolean isFilterApplied() {
        return isFilterApplied;
    }

    public void setFilterApplied(boolean filterApplied) {
        isFilterApplied = filterApplied;
    }

    public DeliverablesPostObjectDAO getFilterObject() {
        return filterObject;
    }

    public void setFilterObject(DeliverablesPostObjectDAO filterObject) {
        this.filterObject = filterObject;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public boolean isApplyExtrafilterObject() {
        return applyExtrafilterObject;
    }

    public void setApplyExtrafilterObject(boolean applyExtrafilterObject) {
        this.applyExtrafilterObject = applyExtrafilterObject;
    }

    public ExtrafilterObjectDeliverablesDAO getExtrafilterObject() {
        return extrafilterObject;
    }

    public void setExtrafilterObject(ExtrafilterObjectDeliverablesDAO extrafilterObject) {
        this.extrafilterObject = extrafilterObject;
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

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public boolean isUserFilterApplied() {
        return isUserFilterApplied;
    }

    public void setUserFilterApplied(boolean userFilterApplied) {
        isUserFilterApplied = userFilterApplied;
    }
}
