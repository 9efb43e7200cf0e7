/*
 * Carries the values sent to update a measure or indicator: actual or target value, effort time,
 * start and end times, due date, comment or note, status, owner and action. Each constructor fills
 * one subset and leaves the other object fields null. With Gson's default settings, null fields
 * are left out of the JSON, so which keys are sent depends on the constructor used.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MeasureUpdateActualValueModel {

    public Integer getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(Integer ownerId) {
        OwnerId = ownerId;
    }
    /**
     * Sent under "Owner_UserId", the same key KeyResult reads its owner id from.
     */
    @SerializedName("Owner_UserId")
    private Integer OwnerId;

    @SerializedName("ActualValue")
    BigDecimal actualValue;

    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        TargetValue = targetValue;
    }

    private BigDecimal TargetValue;

    @SerializedName("MeasureId")
    Integer measureId;

    public String getCommentText() {
        return CommentText;
    }

    public void setCommentText(String commentText) {
        CommentText = commentText;
    }

    public String CommentText;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    Integer Status;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    private String StartTime;
    private String EndTime;
    @SerializedName("IndicatorId")
    Integer indicatorId;

    public Integer getEffortInHour() {
        return EffortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        EffortInHour = effortInHour;
    }

    /**
     * Reads and writes the EffortInMinute field, even though the accessor names say Minutes.
     */
    public Integer getEffortInMinutes() {
        return EffortInMinute;
    }

    public void setEffortInMinutes(Integer effortInMinutes) {
        EffortInMinute = effortInMinutes;
    }

    public Integer EffortInHour;
    public Integer EffortInMinute;
    private String DueDate;

    private String Note;


    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * Carries only an indicator id, an action code and an owner; measure id, values and Status
     * stay null.
     */
    public MeasureUpdateActualValueModel(Integer indicatorId, Integer action, Integer ownerId) {

        this.indicatorId = indicatorId;
        this.action = action;
        this.OwnerId = ownerId;
    }
    /**
     * Sets a target value with a note for an indicator on an owner's behalf; actualValue,
     * measureId and Status stay null.
     */
    public MeasureUpdateActualValueModel(Integer ownerId,BigDecimal targetValue,Integer indicatorId,String noteText) {
        this.indicatorId = indicatorId;
        this.Note = noteText;
        this.TargetValue = targetValue;
        this.OwnerId = ownerId;
    }

    private Integer action;

    /**
     * Always sets Status to 2 along with the measure value and effort. The overload that begins
     * with a boolean takes the same remaining arguments but leaves Status null.
     */
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer effortInHour, Integer effortInMinute) {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour = effortInHour;
        this.EffortInMinute = effortInMinute;
        this.Status = 2;
    }

    /**
     * Fills the time range, value, effort, due date and comment for an indicator, with no measure
     * id and no Status. The next constructor differs only in also setting Status.
     */
    public MeasureUpdateActualValueModel(String startTime,String endTime,Integer indicatorId,BigDecimal actualValue,Integer effortInHour,Integer effortInMinute,String dueDate,String commentText) {
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour = effortInHour;
        this.EffortInMinute = effortInMinute;
        this.DueDate = dueDate;
        this.CommentText = commentText;
        this.StartTime = startTime;
        this.EndTime = endTime;
    }
    /**
     * The int status is boxed into Status, so this form never leaves Status null.
     */
    public MeasureUpdateActualValueModel(String startTime,String endTime,Integer indicatorId,BigDecimal actualValue,Integer effortInHour,Integer effortInMinute,String dueDate,int status,String commentText) {
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour = effortInHour;
        this.EffortInMinute = effortInMinute;
        this.DueDate = dueDate;
        this.Status = status;
        this.CommentText = commentText;
        this.StartTime = startTime;
        this.EndTime = endTime;
    }

    /**
     * Same as the five-argument measure form plus a due date, but without the fixed Status of 2.
     */
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer effortInHour, Integer effortInMinute,String dueDate) {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour = effortInHour;
        this.EffortInMinute = effortInMinute;
        this.DueDate = dueDate;
    }

    /**
     * Sets the same measure, value, indicator and effort fields as the five-argument form but
     * leaves Status null; the leading boolean is what selects this overload.
     */
    public MeasureUpdateActualValueModel(boolean hello,Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer effortInHour, Integer effortInMinute) {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour = effortInHour;
        this.EffortInMinute = effortInMinute;
    }

    /**
     * The smallest measure update: only the measure id, the value and the indicator are set.
     */
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId) {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
    }
    /**
     * Adds an explicit Status to the three-value form; because the parameter is an Integer, a null
     * passed in leaves Status null.
     */
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId,Integer status) {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.Status = status;
    }

    public Integer getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(Integer indicatorId) {
        this.indicatorId = indicatorId;
    }

    public Integer getMeasureId() {
        return measureId;
    }

    public void setMeasureId(Integer measureId) {
        this.measureId = measureId;
    }

    public BigDecimal getActualValue() {
        return actualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        this.actualValue = actualValue;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }
}
