package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a product's ratings and feedback, with the paging data (OriginalCount is the number of ratings).
 */
public class TopicRatingResponseBean extends BaseNetworkResponseBean {

    @SerializedName("Paging")
    private ArrayList<Paging> paging;

    @SerializedName("Ratings")
    private ArrayList<TopicRatingModel> topicRatingList;

    public ArrayList<Paging> getPaging() {
        return paging;
    }

    /**
     * Never null: a missing "Ratings" array gives an empty list, which is kept.
     */
    public ArrayList<TopicRatingModel> getTopicRatingList() {
        if (topicRatingList == null) {
            topicRatingList = new ArrayList<>();
        }
        return topicRatingList;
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
