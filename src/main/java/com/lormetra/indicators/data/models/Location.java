package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Location of a calendar event; empty when the event has no place.
 */
public class Location {

    @SerializedName("displayName")
    @Expose
    private String displayName = "";
}
