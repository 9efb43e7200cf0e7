/*
 * Holds a parsed webinars response: a list of paging records and a list of webinar models, each
 * mapped from its JSON key through Gson's SerializedName annotations. The webinar list getter
 * never returns null, because it swaps a missing list for an empty one that it keeps. The paging
 * list getter returns the list exactly as parsed, so it can be null.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechnadoptMaterialWebinarsResponseBean extends BaseNetworkResponseBean {
    @SerializedName("Paging")
    private ArrayList<Paging> paging;

    public ArrayList<Paging> getPaging() {
        return paging;
    }

    @SerializedName("Webinars")
    private ArrayList<TechnadoptMaterialWebinarModel> materialList;

    /**
     * The new empty list is stored in the field, so callers that add to the returned list change
     * this bean, and later calls return that same list.
     */
    public ArrayList<TechnadoptMaterialWebinarModel> getWebinarsList() {
        if (materialList == null) {
            materialList = new ArrayList<>();
        }
        return materialList;
    }

    public void setMaterialList(ArrayList<TechnadoptMaterialWebinarModel> materialList) {
        this.materialList = materialList;
    }

    /**
     * Prints the raw fields, so a webinar list that was absent and never read through
     * getWebinarsList shows as null here.
     */
    @Override
    public String toString() {
        return "TechnadoptMaterialWebinarsResponseBean{" +
                "paging=" + paging +
                ", materialList=" + materialList +
                '}';
    }

    /**
     * Paging counters for the response; a key missing from the JSON leaves its int at 0.
     */
    public class Paging {
        @SerializedName("OriginalCount")
        private int originalCount;
        @SerializedName("PageSize")
        private int pageSize;
        @SerializedName("PageNumber")
        private int pageNumber;
        @SerializedName("TotalCount")
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getOriginalCount() {
            return originalCount;
        }

        public void setOriginalCount(int originalCount) {
            this.originalCount = originalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }
}
