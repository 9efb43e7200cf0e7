/*
 * Describes a recurrence rule plus a target value for a request that Gson writes as JSON, using
 * the capitalised keys from each @SerializedName. Start and end dates are plain strings, and the
 * month options are nested RecurrenceOnMonthDate and RecurrenceOnMonthDay objects. Nothing here
 * ties recurrenceType to which of these fields is filled, so callers set a consistent combination
 * themselves.
 */
package com.lormetra.indicators.data.models.requests;

import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GetRecurrenceResultsRequestModel {
    private BigDecimal TargetValue;

    public String getRecurrenceStartsOnDate() {
        return recurrenceStartsOnDate;
    }

    public void setRecurrenceStartsOnDate(String recurrenceStartsOnDate) {
        this.recurrenceStartsOnDate = recurrenceStartsOnDate;
    }

    /**
     * The field name differs from its key: Gson reads and writes it as "RecurrenceStartDate",
     * while the getter and setter use recurrenceStartsOnDate, so searching the JSON for the field
     * name finds nothing.
     */
    @SerializedName("RecurrenceStartDate")
    @Expose
    private String recurrenceStartsOnDate;

    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.TargetValue = targetValue;
    }

    @SerializedName("RecurrenceInterval")
    @Expose
    private Integer recurrenceInterval;
    @SerializedName("RecurrenceType")
    @Expose
    private Integer recurrenceType;
    @SerializedName("RecurrenceOnMonthDate")
    @Expose
    private RecurrenceOnMonthDate recurrenceOnMonthDate;
    /**
     * Weekday entries are plain Integers with no range check here. Default Gson omits a null list
     * but sends an empty list as [].
     */
    @SerializedName("RecurrenceOnWeekDays")
    @Expose
    private List<Integer> recurrenceOnWeekDays = null;
    @SerializedName("RecurrenceOnMonthDay")
    @Expose
    private RecurrenceOnMonthDay recurrenceOnMonthDay;
    /**
     * The end of a series can be given as a date string here or as a count in
     * recurrenceEndsAfterTimes. Both are sent exactly as set, and nothing in this class stops a
     * caller from setting both or neither.
     */
    @SerializedName("RecurrenceEndsOnDate")
    @Expose
    private String recurrenceEndsOnDate;
    @SerializedName("RecurrenceEndsAfterTimes")
    @Expose
    private Integer recurrenceEndsAfterTimes;
    @SerializedName("RecurrenceDistribution")
    @Expose
    private Integer recurrenceDistribution;
    @SerializedName("Description")
    @Expose
    private String description;

    public Integer getRecurrenceInterval() {
        return recurrenceInterval;
    }

    public void setRecurrenceInterval(Integer recurrenceInterval) {
        this.recurrenceInterval = recurrenceInterval;
    }

    public Integer getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(Integer recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public RecurrenceOnMonthDate getRecurrenceOnMonthDate() {
        return recurrenceOnMonthDate;
    }

    public void setRecurrenceOnMonthDate(RecurrenceOnMonthDate recurrenceOnMonthDate) {
        this.recurrenceOnMonthDate = recurrenceOnMonthDate;
    }

    public List<Integer> getRecurrenceOnWeekDays() {
        return recurrenceOnWeekDays;
    }

    public void setRecurrenceOnWeekDays(List<Integer> recurrenceOnWeekDays) {
        this.recurrenceOnWeekDays = recurrenceOnWeekDays;
    }

    public RecurrenceOnMonthDay getRecurrenceOnMonthDay() {
        return recurrenceOnMonthDay;
    }

    public void setRecurrenceOnMonthDay(RecurrenceOnMonthDay recurrenceOnMonthDay) {
        this.recurrenceOnMonthDay = recurrenceOnMonthDay;
    }

    public String getRecurrenceEndsOnDate() {
        return recurrenceEndsOnDate;
    }

    public void setRecurrenceEndsOnDate(String recurrenceEndsOnDate) {
        this.recurrenceEndsOnDate = recurrenceEndsOnDate;
    }

    public Integer getRecurrenceEndsAfterTimes() {
        return recurrenceEndsAfterTimes;
    }

    public void setRecurrenceEndsAfterTimes(Integer recurrenceEndsAfterTimes) {
        this.recurrenceEndsAfterTimes = recurrenceEndsAfterTimes;
    }

    public Integer getRecurrenceDistribution() {
        return recurrenceDistribution;
    }

    public void setRecurrenceDistribution(Integer recurrenceDistribution) {
        this.recurrenceDistribution = recurrenceDistribution;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
