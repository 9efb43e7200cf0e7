/*
 * Gson holder with a single string field read from the "displayName" key, plus its getter and
 * setter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Calendar event location; only its display name is used.
 */
public class Location {

    /**
     * Null when the location object lacks "displayName".
     */
    @SerializedName("displayName")
    @Expose
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
