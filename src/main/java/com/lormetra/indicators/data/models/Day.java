/*
 * Holds one day's summed effort as read from JSON by Gson, with the date kept as the raw string
 * and not parsed into a Date.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Day  implements Serializable {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("EffortSum")
    @Expose
    private Integer effortSum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Integer, not int, so it is null when the JSON has no EffortSum.
     */
    public Integer getEffortSum() {
        return effortSum;
    }

    public void setEffortSum(Integer effortSum) {
        this.effortSum = effortSum;
    }

}
