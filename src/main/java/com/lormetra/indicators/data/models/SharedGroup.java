/*
 * Carries three counters from a "SharedGroup" JSON object mapped by Gson. They are Integer
 * wrappers, so any key missing from the reply leaves null, and a caller that unboxes one into an
 * int without checking gets a NullPointerException. Being Serializable lets it be serialized as
 * part of ResponseResultSuccess, which holds it in a field.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharedGroup implements Serializable {


    @SerializedName("NotClaimedCount")
    @Expose
    private Integer notClaimedCount;

    @SerializedName("OverdueCount")
    @Expose
    private Integer overdueCount;

    @SerializedName("ActivityCount")
    @Expose
    private Integer activityCount;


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
