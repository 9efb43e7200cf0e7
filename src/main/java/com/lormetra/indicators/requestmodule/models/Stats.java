/*
 * Carries five integer counters between JSON and code through Gson: each field is bound to a JSON
 * key by @SerializedName, marked with @Expose, and read or written through its own getter and
 * setter pair.
 */
package com.lormetra.indicators.requestmodule.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stats {
    /**
     * Boxed Integer fields stay null when the JSON omits the key, so callers must check before
     * unboxing.
     */
    @SerializedName("OpenCount") @Expose private Integer openCount;
    @SerializedName("OverdueCount") @Expose private Integer overdueCount;
    /**
     * Filled from the JSON key ClosedCount, yet read and written through getPlannedCount and
     * setPlannedCount.
     */
    @SerializedName("ClosedCount") @Expose private Integer plannedCount;
    @SerializedName("BacklogCount") @Expose private Integer backlogCount;
    @SerializedName("EffortSum") @Expose private Integer effortSum;

    public Integer getOpenCount() {
        return openCount;
    }

    public void setOpenCount(Integer openCount) {
        this.openCount = openCount;
    }

    public Integer getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(Integer overdueCount) {
        this.overdueCount = overdueCount;
    }

    public Integer getPlannedCount() {
        return plannedCount;
    }

    public void setPlannedCount(Integer plannedCount) {
        this.plannedCount = plannedCount;
    }

    public Integer getBacklogCount() {
        return backlogCount;
    }

    public void setBacklogCount(Integer backlogCount) {
        this.backlogCount = backlogCount;
    }

    public Integer getEffortSum() {
        return effortSum;
    }

    public void setEffortSum(Integer effortSum) {
        this.effortSum = effortSum;
    }
}
