package com.lormetra.indicators.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the copies of a shared activity stand: how many are not started, in progress, cancelled
 * and done.
 */
public class SharedStats implements Serializable {

    @SerializedName("NotStartedCount")
    private Integer notStartedCount;
    @SerializedName("StartedCount")
    private Integer startedCount;
    @SerializedName("CancelledCount")
    private Integer cancelledCount;
    @SerializedName("CompletedCount")
    private Integer completedCount;

    public Integer getNotStartedCount() {
        return notStartedCount;
    }

    public Integer getStartedCount() {
        return startedCount;
    }

    public Integer getCancelledCount() {
        return cancelledCount;
    }

    public Integer getCompletedCount() {
        return completedCount;
    }
}
