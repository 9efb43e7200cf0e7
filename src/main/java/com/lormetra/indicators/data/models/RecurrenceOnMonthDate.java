/*
 * Holds two nullable Integer values. With no @SerializedName, Gson under default naming reads them
 * from keys spelled exactly "Date" and "DateType".
 */
package com.lormetra.indicators.data.models;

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
