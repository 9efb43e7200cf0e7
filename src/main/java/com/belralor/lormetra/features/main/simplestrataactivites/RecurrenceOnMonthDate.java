/*
 * Holds a Date and a DateType integer for a monthly recurrence rule; both are nullable and
 * unchecked, and the class is Serializable.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

public class RecurrenceOnMonthDate implements Serializable {

    private Integer Date;

    private Integer DateType;

    public Integer getDate() {
        return Date;
    }

    public void setDate(Integer date) {
        Date = date;
    }

    public Integer getDateType() {
        return DateType;
    }

    public void setDateType(Integer dateType) {
        DateType = dateType;
    }

}
