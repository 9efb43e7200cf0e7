/*
 * Gson fills this bean from one page answer, mapping the "Paging" array and the "Channels" array
 * onto the two fields by their serialized names; callers get both back through the getters.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a product's video channels (YouTube/Vimeo), with the paging data.
 */
public class GetTechnadoptTopicChannelsResponseBean extends BaseNetworkResponseBean {

    /**
     * Unlike the channel list, this has no fallback, so it stays null when the answer lacks a
     * "Paging" key.
     */
    @SerializedName("Paging")
    private ArrayList<Paging> paging;

    @SerializedName("Channels")
    private ArrayList<TechnadoptTopicChannelModel> allTopicChannelsList;

    public ArrayList<Paging> getPaging() {
        return paging;
    }

    /**
     * Never null: a missing "Channels" array gives an empty list, which is kept.
     */
    public ArrayList<TechnadoptTopicChannelModel> getAllTopicChannelsList() {
        // The new list is kept in the field, so later calls return this same instance and items a
        // caller adds to it remain.
        if (allTopicChannelsList == null) {
            allTopicChannelsList = new ArrayList<>();
        }
        return allTopicChannelsList;
    }

    /**
     * Gson sets each int from its JSON key, and a key absent from the answer leaves that field at
     * 0.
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
