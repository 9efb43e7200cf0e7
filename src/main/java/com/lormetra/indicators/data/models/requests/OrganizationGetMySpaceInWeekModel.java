package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request of the commitments-by-week listing: the selected weeks' start days (null for all), the
 * week range, a keyword, the owner whose items are shown (null for the signed-in user), paging
 * and the connected source systems.
 */
public class OrganizationGetMySpaceInWeekModel {

    @Expose
    @SerializedName("Days")
    private List<String> days;

    @Expose
    @SerializedName("Keyword")
    private String keyword;

    @Expose
    @SerializedName("OwnerIds")
    private Integer ownerIds;

    @Expose
    @SerializedName("PageIndex")
    private Integer pageIndex;

    @Expose
    @SerializedName("PageSize")
    private Integer pageSize;

    @Expose
    @SerializedName("WeekStartDate")
    private String weekStartDate;

    @Expose
    @SerializedName("WeekEndDate")
    private String weekEndDate;

    @Expose
    @SerializedName("SourceSystemIds")
    private List<Integer> sourceSystemIds;

    public void setDays(List<String> days) {
        this.days = days;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOwnerIds(Integer ownerIds) {
        this.ownerIds = ownerIds;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public void setSourceSystemIds(List<Integer> sourceSystemIds) {
        this.sourceSystemIds = sourceSystemIds;
    }
}
