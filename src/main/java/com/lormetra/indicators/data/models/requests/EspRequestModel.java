/*
 * Collects the paging, search, sort, status and type settings for a listing request that Gson
 * sends as JSON. Every field is a wrapper or a list, so anything a caller leaves unset stays null.
 */
package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EspRequestModel {

    /**
     * Gson's default settings omit null fields, so the JSON carries only the flags and numbers a
     * caller actually set.
     */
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
     * pageNo and recordPerPage are stored as given, with no range check. For example, pageNo 2
     * with recordPerPage 20 is sent as "pageNo":2,"recordPerPage":20, and the receiver decides
     * what the first page or offset is.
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
    @SerializedName("sortBy")
    @Expose
    private Integer sortBy;
    /**
     * Default Gson omits a null list but writes an empty list as [], so these two cases reach the
     * server as different requests.
     */
    @SerializedName("statuses")
    @Expose
    private List<String> statuses = null;

    @SerializedName("type")
    @Expose
    private Integer type;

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
