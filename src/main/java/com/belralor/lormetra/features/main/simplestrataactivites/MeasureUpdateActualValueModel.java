/*
 * Carries the body of one indicator or measure update: actual and target values, owner, action,
 * status, effort, start and end times, a due date and note texts. Each constructor fills only the
 * subset one kind of update needs and leaves the other fields null, so the same type produces JSON
 * of different shapes; Gson leaves out null fields unless its instance is set to serialize nulls.
 * Fields without @SerializedName are written under their own Java names, so renaming such a field
 * changes its JSON key.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MeasureUpdateActualValueModel {

    /**
     * The annotated fields map lowercase Java names onto capitalized keys, so indicatorId travels
     * as IndicatorId.
     */
    @SerializedName("IndicatorId")
    Integer indicatorId;

    @SerializedName("MeasureId")
    Integer measureId;

    @SerializedName("ActualValue")
    BigDecimal actualValue;

    /**
     * Neither field is annotated, so their keys are the lowercase action and the capitalized
     * Status; the five-argument measure constructor fixes Status to 2.
     */
    private Integer action;
    Integer Status;

    public Integer getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(Integer ownerId) {
        OwnerId = ownerId;
    }

    /**
     * Sent as Owner_UserId, although its accessors above are named OwnerId.
     */
    @SerializedName("Owner_UserId")
    private Integer  OwnerId;
    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        TargetValue = targetValue;
    }

    /**
     * Only the owner-and-target constructor or its setter writes this field; its key is
     * TargetValue.
     */
    private BigDecimal TargetValue;

    public String getCommentText() {
        return CommentText;
    }

    public void setCommentText(String commentText) {
        CommentText = commentText;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }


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

    public Integer getEffortInHour() {
        return EffortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        EffortInHour = effortInHour;
    }

    /**
     * Backed by EffortInMinute, so the JSON key is the singular EffortInMinute even though the
     * accessors say Minutes.
     */
    public Integer getEffortInMinutes() {
        return EffortInMinute;
    }

    public void setEffortInMinutes(Integer effortInMinutes) {
        EffortInMinute = effortInMinutes;
    }

    /**
     * Hours and minutes are two independent numbers, and nothing here carries minutes into hours:
     * 90 minutes stays 90, and 1 hour 30 minutes is stored as 1 and 30.
     */
    public Integer EffortInHour;
    public Integer EffortInMinute;

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    /**
     * Kept as the text given; this class neither parses nor checks it.
     */
    private String DueDate;

    public String CommentText;

    public MeasureUpdateActualValueModel(Integer indicatorId, Integer action, Integer OwnerId)
    {
        this.indicatorId = indicatorId;
        this.action=action;
        this.OwnerId = OwnerId;
    }
    /**
     * Stores NoteText in Note, not in CommentText, and leaves measureId and actualValue null.
     */
    public MeasureUpdateActualValueModel(Integer OwnerId, BigDecimal targetValue, Integer indicatorId, String NoteText)
    {
        this.indicatorId = indicatorId;
        this.Note = NoteText;
        this.TargetValue=targetValue;
        this.OwnerId = OwnerId;
    }
    /**
     * Always sets Status to 2, unlike the other measure constructors, which leave it null or take
     * it as an argument.
     */
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer EffortInHour,Integer EffortInMinute)
    {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour=EffortInHour;
        this.EffortInMinute=EffortInMinute;
        this.Status=2;
    }

    /**
     * Leaves measureId and Status null.
     */
    public MeasureUpdateActualValueModel(String StartTime, String EndTime, Integer indicatorId, BigDecimal actualValue, Integer EffortInHour,Integer EffortInMinute,String DueDate,String CommentText)
    {
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour=EffortInHour;
        this.EffortInMinute=EffortInMinute;
        this.DueDate=DueDate;
        this.CommentText=CommentText;
        this.StartTime=StartTime;
        this.EndTime=EndTime;
    }

    /**
     * Same as the previous constructor plus Status; the int argument is boxed, so Status can't be
     * null along this path.
     */
    public MeasureUpdateActualValueModel(String StartTime, String EndTime,Integer indicatorId, BigDecimal actualValue, Integer EffortInHour,Integer EffortInMinute,String DueDate,int Status,String CommentText)
    {
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour=EffortInHour;
        this.EffortInMinute=EffortInMinute;
        this.DueDate=DueDate;
        this.Status=Status;
        this.CommentText=CommentText;
        this.StartTime=StartTime;
        this.EndTime=EndTime;
    }
    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer EffortInHour,Integer EffortInMinute,String DueDate)
    {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour=EffortInHour;
        this.EffortInMinute=EffortInMinute;
        this.DueDate=DueDate;
    }

    private String Note;



    /**
     * The leading boolean is never read. It only gives this overload a signature distinct from the
     * five-argument one that sets Status to 2, so calling this one leaves Status null.
     */
    public MeasureUpdateActualValueModel(boolean hello,Integer measureId, BigDecimal actualValue, Integer indicatorId, Integer EffortInHour,Integer EffortInMinute)
    {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.EffortInHour=EffortInHour;
        this.EffortInMinute=EffortInMinute;
    }

    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId)
    {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
    }

    public MeasureUpdateActualValueModel(Integer measureId, BigDecimal actualValue, Integer indicatorId,Integer Status)
    {
        this.measureId = measureId;
        this.actualValue = actualValue;
        this.indicatorId = indicatorId;
        this.Status=Status;
    }
    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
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
