/*
 * Gson reads four counters, each under a PascalCase or camelCase key. All are primitive ints, so a
 * missing key yields 0 and cannot be told apart from a real zero.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many of the people a shared activity went to have not started, started, completed or
 * cancelled it.
 */
public class SharedStats implements Serializable {

    @SerializedName(value = "NotStartedCount", alternate = {"notStartedCount"})
    @Expose
    private int notStartedCount;
    @SerializedName(value = "StartedCount", alternate = {"startedCount"})
    @Expose
    private int startedCount;
    @SerializedName(value = "CompletedCount", alternate = {"completedCount"})
    @Expose
    private int completedCount;
    @SerializedName(value = "CancelledCount", alternate = {"cancelledCount"})
    @Expose
    private int cancelledCount;

    public int getNotStartedCount() {
        return notStartedCount;
    }

    public int getStartedCount() {
        return startedCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getCancelledCount() {
        return cancelledCount;
    }
}
