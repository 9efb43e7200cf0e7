/*
 * Pairs a category string with the listings that Gson reads from the "listing" array of one lookup
 * entry.
 */
package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EngProLookUpList implements Serializable {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * When the JSON has no "listing" key the getter returns null rather than an empty list, so
     * check for null before iterating.
     */
    @SerializedName("listing")
    @Expose
    private List<EngProListing> listing = null;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<EngProListing> getListing() {
        return listing;
    }

    public void setListing(List<EngProListing> listing) {
        this.listing = listing;
    }

}
