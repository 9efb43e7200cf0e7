package com.lormetra.indicators.data.models.CommitmentByWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A commitment within a week of the commitment-by-week chart; its efforts (in minutes) give the
 * height of its point.
 */
public class Indicator implements Serializable {

    @SerializedName("EffortSum")
    @Expose
    private int effortSum;
    @SerializedName("Count")
    @Expose
    private int count;

    public int getEffortSum() {
        return effortSum;
    }

    /** The commitment's count for the week, the y value of the small week chart. */
    public int getCount() {
        return count;
    }
}
