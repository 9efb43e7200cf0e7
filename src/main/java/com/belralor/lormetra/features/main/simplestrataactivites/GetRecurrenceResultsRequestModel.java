/*
 * Carries the recurrence settings that Gson turns into request JSON. These are the start and end
 * dates as strings, an interval, a type code, the week days, a month day or month date choice, an
 * end count, a distribution code, a description and a target amount. Each field is plain data with
 * a getter and a setter. Nothing here checks that the fields agree with each other, so keeping
 * them consistent is up to the caller.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GetRecurrenceResultsRequestModel {

    /**
     * Dates travel as preformatted strings and this class does no parsing or formatting, so the
     * caller supplies the exact text that is sent.
     */
    @SerializedName("RecurrenceStartDate")
    @Expose
    private String recurrenceStartsOnDate;
    private BigDecimal TargetValue;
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
     * This starts as null. A Gson instance without serializeNulls leaves null fields out of the
     * JSON, so any option that is not set is omitted rather than sent as null.
     */
    @SerializedName("RecurrenceOnWeekDays")
    @Expose
    private List<Integer> recurrenceOnWeekDays = null;
    @SerializedName("RecurrenceOnMonthDay")
    @Expose
    private RecurrenceOnMonthDay recurrenceOnMonthDay;
    @SerializedName("RecurrenceEndsOnDate")
    @Expose
    private String recurrenceEndsOnDate;
    /**
     * Integer rather than int, so it can stay null and be left out of the JSON when it is not set.
     */
    @SerializedName("RecurrenceEndsAfterTimes")
    @Expose
    private Integer recurrenceEndsAfterTimes;
    @SerializedName("RecurrenceDistribution")
    @Expose
    private Integer recurrenceDistribution;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getRecurrenceStartsOnDate() {
        return recurrenceStartsOnDate;
    }

    public void setRecurrenceStartsOnDate(String recurrenceStartsOnDate) {
        this.recurrenceStartsOnDate = recurrenceStartsOnDate;
    }

    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal TargetValue) {
        this.TargetValue = TargetValue;
    }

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
