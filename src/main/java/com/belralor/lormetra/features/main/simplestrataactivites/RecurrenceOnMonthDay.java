/*
 * Holds a WeekDay and a WeekDayOccurrence integer for a monthly recurrence rule; both are
 * nullable, no range is enforced for either, and the class is Serializable.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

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
