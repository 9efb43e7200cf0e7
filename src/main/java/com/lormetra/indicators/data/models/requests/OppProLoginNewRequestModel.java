/*
 * Carries a user id, an organization id, a search phrase, a page number and size, and a list of
 * territory ids. Gson writes them as JSON under the names in each @SerializedName. The class has
 * only plain accessors and no checks.
 */
package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Integer, String and ArrayList are all serializable, so an instance can go through Java
 * serialization as a whole.
 */
public class OppProLoginNewRequestModel implements Serializable {

    @Expose
    @SerializedName("applicationUserId")
    private Integer applicationUserId;

    @Expose
    @SerializedName("organizationId")
    private Integer organizationId;

    @Expose
    @SerializedName("searchPhrase")
    private String searchPhrase;

    @Expose
    @SerializedName("pageNo")
    private Integer pageNo;

    @Expose
    @SerializedName("pageSize")
    private Integer pageSize;

    /**
     * The field name is plural but the JSON key is the singular territoryFilter. The value is
     * written as a JSON array of integers.
     */
    @Expose
    @SerializedName("territoryFilter")
    private ArrayList<Integer> territoryFilters;

    public ArrayList<Integer> getTerritoryFilters() {
        return territoryFilters;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show up in this request.
     */
    public void setTerritoryFilters(ArrayList<Integer> territoryFilters) {
        this.territoryFilters = territoryFilters;
    }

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

    /**
     * No lower bound is enforced; the page number and size are sent exactly as set.
     */
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
