/*
 * Gson request body for a paged, searchable listing. It carries filter and scope flags, a page
 * number and page size, search text, sort and type codes, and a list of status strings. All fields
 * are boxed types, so a field never set stays null, and Gson by default leaves null fields out of
 * the JSON. The class only stores values; it checks nothing.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EspRequestModel {

    @SerializedName("isFilterApplied")
    @Expose
    private Boolean isFilterApplied;
    @SerializedName("isMySpace")
    @Expose
    private Boolean isMySpace;
    @SerializedName("myApplications")
    @Expose
    private Boolean myApplications;
    /**
     * pageNo and recordPerPage are sent as given. Zero or negative values are not rejected here.
     */
    @SerializedName("pageNo")
    @Expose
    private Integer pageNo;
    @SerializedName("recordPerPage")
    @Expose
    private Integer recordPerPage;
    @SerializedName("search")
    @Expose
    private String search;
    /**
     * sortBy and type are passed through as plain integers; this class gives them no meaning.
     */
    @SerializedName("sortBy")
    @Expose
    private Integer sortBy;
    
    @SerializedName("type")
    @Expose
    private Integer type;

    /**
     * The setter keeps the caller's list itself, so changes made to that list later also appear in
     * the request.
     */
    @SerializedName("statuses")
    @Expose
    private List<String> statuses = null;

    public Boolean getIsFilterApplied() {
        return isFilterApplied;
    }

    public void setIsFilterApplied(Boolean isFilterApplied) {
        this.isFilterApplied = isFilterApplied;
    }

    public Boolean getIsMySpace() {
        return isMySpace;
    }

    public void setIsMySpace(Boolean isMySpace) {
        this.isMySpace = isMySpace;
    }

    public Boolean getMyApplications() {
        return myApplications;
    }

    public void setMyApplications(Boolean myApplications) {
        this.myApplications = myApplications;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getRecordPerPage() {
        return recordPerPage;
    }

    public void setRecordPerPage(Integer recordPerPage) {
        this.recordPerPage = recordPerPage;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getSortBy() {
        return sortBy;
    }

    public void setSortBy(Integer sortBy) {
        this.sortBy = sortBy;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }



}
