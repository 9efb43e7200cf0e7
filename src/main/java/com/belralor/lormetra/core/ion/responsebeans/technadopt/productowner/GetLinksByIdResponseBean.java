package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the links (blogs) saved on a product by its owner, with the paging data.
 */
public class GetLinksByIdResponseBean extends BaseNetworkResponseBean {

    @SerializedName("Paging")
    private ArrayList<Paging> paging;

    @SerializedName("Links")
    private ArrayList<TechnadoptMaterialBlogsModel> allTopicsList;

    public ArrayList<Paging> getPaging() {
        return paging;
    }

    /**
     * Never null: a missing "Links" array gives an empty list, which is kept.
     */
    public ArrayList<TechnadoptMaterialBlogsModel> getAllTopicsList() {
        if (allTopicsList == null) {
            allTopicsList = new ArrayList<>();
        }
        return allTopicsList;
    }

    /**
     * Paging fields from the server; a missing key leaves the int at 0.
     */
    public static class Paging {
        @SerializedName("OriginalCount")
        private int originalCount;
        @SerializedName("PageSize")
        private int pageSize;
        @SerializedName("PageNumber")
        private int pageNumber;
        @SerializedName("TotalCount")
        private int totalCount;

        public int getOriginalCount() {
            return originalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
