package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Efforts logged in the shown week: the total in minutes and one entry per day, Sunday first.
 * A new instance (no efforts) resets the week before the next load.
 */
public class WeekDays implements Serializable {

    @SerializedName("EffortSum")
    @Expose
    private Integer effortSum;
    @SerializedName("Days")
    @Expose
    private List<Day> days = new ArrayList<>();

    public Integer getEffortSum() {
        return effortSum;
    }

    public List<Day> getDays() {
        return days;
    }
}
