/*
 * Holds one day's entry: its date as an unparsed string and an effort sum, mapped from the JSON
 * keys Date and EffortSum.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Day implements Serializable {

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

    public Integer getEffortSum() {
        return effortSum;
    }

    public void setEffortSum(Integer effortSum) {
        this.effortSum = effortSum;
    }
}
