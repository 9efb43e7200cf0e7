/*
 * Holds three counts that Gson reads from the JSON keys "ActivityCount", "OverdueCount" and
 * "NotClaimedCount"; because it is Serializable, it can also be passed through Java serialization.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharedGroup implements Serializable {

    /**
     * The counts are boxed Integers, so a key missing from the JSON leaves its field null rather
     * than 0, and callers must check before unboxing.
     */
    @SerializedName("ActivityCount")
    @Expose
    private Integer activityCount;
    @SerializedName("OverdueCount")
    @Expose
    private Integer overdueCount;
    @SerializedName("NotClaimedCount")
    @Expose
    private Integer notClaimedCount;

    public Integer getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(Integer activityCount) {
        this.activityCount = activityCount;
    }

    public Integer getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(Integer overdueCount) {
        this.overdueCount = overdueCount;
    }

    public Integer getNotClaimedCount() {
        return notClaimedCount;
    }

    public void setNotClaimedCount(Integer notClaimedCount) {
        this.notClaimedCount = notClaimedCount;
    }
}
