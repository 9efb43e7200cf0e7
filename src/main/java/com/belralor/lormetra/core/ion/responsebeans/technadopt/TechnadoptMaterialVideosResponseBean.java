/*
 * Gson builds this bean from one page answer, placing the "Paging" array and the "Videos" array in
 * the two fields by their serialized names; callers read them through the getters.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a product's videos, with the paging data the server sent with it.
 */
public class TechnadoptMaterialVideosResponseBean extends BaseNetworkResponseBean {

    /**
     * This has no fallback, so it stays null when the answer carries no "Paging" key.
     */
    @SerializedName("Paging")
    private ArrayList<Paging> paging;

    @SerializedName("Videos")
    private ArrayList<TechnadoptMaterialVideosModel> materialVideosList;

    public ArrayList<Paging> getPaging() {
        return paging;
    }

    /**
     * Never null: a missing "Videos" array gives an empty list, which is kept.
     */
    public ArrayList<TechnadoptMaterialVideosModel> getMaterialVideosList() {
        // The list created here is stored in the field, so every later call returns the same
        // instance and any items added to it remain.
        if (materialVideosList == null) {
            materialVideosList = new ArrayList<>();
        }
        return materialVideosList;
    }

    /**
     * Each int is filled from its JSON key; a key absent from the answer leaves the field at 0.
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
