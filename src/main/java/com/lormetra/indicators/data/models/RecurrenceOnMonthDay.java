/*
 * Holds a WeekDay value and a WeekDayOccurrence value as nullable Integers. Without
 * @SerializedName, Gson under default naming maps them to keys spelled like the capitalized
 * fields, and no range is checked.
 */
package com.lormetra.indicators.data.models;

import java.io.Serializable;

public class RecurrenceOnMonthDay implements Serializable {
    private Integer WeekDay;
    private Integer WeekDayOccurrence;

    public Integer getWeekDay() {
        return WeekDay;
    }

    public void setWeekDay(Integer weekDay) {
        WeekDay = weekDay;
    }

    public Integer getWeekDayOccurrence() {
        return WeekDayOccurrence;
    }

    public void setWeekDayOccurrence(Integer weekDayOccurrence) {
        WeekDayOccurrence = weekDayOccurrence;
    }
}
