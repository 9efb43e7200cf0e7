/*
 * Builds a paged search request from user and organization ids, a list of territory filters, a
 * search phrase, a page number and a page size. Callers fill it through setters. Gson writes each
 * field under its camelCase key and leaves out null fields unless it is set to serialize nulls.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OppProLoginNewRequestModel implements Serializable {

    @Expose
    @SerializedName("applicationUserId")
    private Integer applicationUserId;

    @Expose
    @SerializedName("organizationId")
    private Integer organizationId;

    public ArrayList<Integer> getTerritoryFilters() {
        return territoryFilters;
    }

    public void setTerritoryFilters(ArrayList<Integer> territoryFilters) {
        this.territoryFilters = territoryFilters;
    }

    /**
     * The key is the singular territoryFilter, although the field and its accessors are plural. An
     * empty list is sent as [], while a null list is left out by default.
     */
    @Expose
    @SerializedName("territoryFilter")
    private ArrayList<Integer> territoryFilters;
    public Integer getApplicationUserId() {
        return applicationUserId;
    }

    public void setApplicationUserId(Integer applicationUserId) {
        this.applicationUserId = applicationUserId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public String getSearchPhrase() {
        return searchPhrase;
    }

    public void setSearchPhrase(String searchPhrase) {
        this.searchPhrase = searchPhrase;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Expose
    @SerializedName("searchPhrase")
    private String searchPhrase;
    /**
     * Paging values pass through unchecked; nothing here fixes whether pageNo starts at 0 or 1.
     */
    @Expose
    @SerializedName("pageNo")
    private Integer pageNo;

    @Expose
    @SerializedName("pageSize")
    private Integer pageSize;

}
