package com.lormetra.indicators.requestmodule.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Activity statistics of a request or project: open, overdue, planned and backlog counts and the
 * efforts logged, in minutes.
 */
public class IndicatorStemeXeGetStatsForESPRequestViewModel {

    @SerializedName("Stats")
    @Expose
    private Stats stats;

    public Stats getStats() {
        return stats;
    }
}
