/*
 * Holds the fields of one activity record for Gson. A caller fills it through the setters and Gson
 * turns the fields into JSON, or Gson fills the fields from JSON and callers read them through the
 * getters. Gson maps fields, not accessors, and each field's JSON key is the name in its
 * @SerializedName. No method checks, converts or combines values, so date and time values stay as
 * the strings the caller supplied, and any field that is never set stays null.
 */
package com.lormetra.indicators.data.models.requests;

import com.lormetra.indicators.data.models.AttendeesInformation;
import com.lormetra.indicators.data.models.ChangeHistoryList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OppProAddModel {

    /**
     * Boxed so it can stay null until a caller sets it, which Gson writes as a missing key rather
     * than as 0.
     */
    @Expose
    @SerializedName("activityId")
    private Integer activityId;

    /**
     * Plain text with no fixed set of values in this class; whatever string the caller sets is
     * sent unchanged.
     */
    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("updatedById")
    private Integer updatedById;

    @Expose
    @SerializedName("updatedByName")
    private String updatedByName;

    @Expose
    @SerializedName("activityType")
    private String activityType;

    /**
     * A numeric code whose meaning is not defined here; it is written as a bare JSON number.
     */
    @Expose
    @SerializedName("callDirection")
    private Integer callDirection;

    @Expose
    @SerializedName("callFromId")
    private Integer callFromId;

    @Expose
    @SerializedName("callFromName")
    private String callFromName;

    @Expose
    @SerializedName("callToId")
    private Integer callToId;

    @Expose
    @SerializedName("callToName")
    private String callToName;

    /**
     * A single nested object rather than a list despite its name; Gson writes it as a nested JSON
     * object using ChangeHistoryList's own field mapping.
     */
    @Expose
    @SerializedName("changeHistoryList")
    private ChangeHistoryList changeHistoryList;

    /**
     * Sent exactly as given, with no format check. Nothing in this class ties it to scheduleEnd or
     * durationMinutes, so a caller changing one must update the others itself.
     */
    @Expose
    @SerializedName("scheduleStart")
    private String scheduleStart;

    /**
     * These three email keys start with a capital E, unlike the other keys. Gson matches keys
     * case-sensitively, so the exact case must be kept.
     */
    @Expose
    @SerializedName("EmailCreatedBy")
    private String emailCreatedBy;

    @Expose
    @SerializedName("EmailPreparedBy")
    private String emailPreparedBy;

    /**
     * A null list is left out of the JSON, while an empty list is written as [].
     */
    @Expose
    @SerializedName("EmailTo")
    private List<String> emailTo;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    @Expose
    @SerializedName("ownerId")
    private Integer ownerId;

    @Expose
    @SerializedName("ownerName")
    private String ownerName;

    @Expose
    @SerializedName("scheduleEnd")
    private String scheduleEnd;

    /**
     * A numeric code like callDirection; no range is enforced here.
     */
    @Expose
    @SerializedName("priorityCode")
    private Integer priorityCode;

    @Expose
    @SerializedName("durationMinutes")
    private Integer durationMinutes;

    @Expose
    @SerializedName("associatedEntityId")
    private Integer associatedEntityId;

    @Expose
    @SerializedName("associatedEntityName")
    private String associatedEntityName;

    /**
     * Three states are possible: true, false, or null for not given.
     */
    @Expose
    @SerializedName("isReminderUpdated")
    private Boolean isReminderUpdated;

    @Expose
    @SerializedName("reminderSelectedOption")
    private String reminderSelectedOption;

    @Expose
    @SerializedName("reminderSelectedDate")
    private String reminderSelectedDate;

    @Expose
    @SerializedName("reminderAddedDate")
    private String reminderAddedDate;

    /**
     * Boolean rather than boolean, so an unset value is null instead of false.
     */
    @Expose
    @SerializedName("meetingIsAllDayEvent")
    private Boolean meetingIsAllDayEvent;

    @Expose
    @SerializedName("hasAttachment")
    private Boolean hasAttachment;

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("createdById")
    private Integer createdById;

    @Expose
    @SerializedName("createdByName")
    private String createdByName;

    /**
     * Written as a nested JSON object through AttendeesInformation's own field mapping.
     */
    @Expose
    @SerializedName("attendeesInformation")
    private AttendeesInformation attendeesInformation;


    /**
     * Each getter returns the stored field directly, with no copy or default applied.
     */
    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public ChangeHistoryList getChangeHistoryList() {
        return changeHistoryList;
    }

    public void setChangeHistoryList(ChangeHistoryList changeHistoryList) {
        this.changeHistoryList = changeHistoryList;
    }

    /**
     * Returns null when the value was never set. Unboxing that null, as in if
     * (model.getMeetingIsAllDayEvent()), throws a NullPointerException.
     */
    public Boolean getMeetingIsAllDayEvent() {
        return meetingIsAllDayEvent;
    }

    public void setMeetingIsAllDayEvent(Boolean meetingIsAllDayEvent) {
        this.meetingIsAllDayEvent = meetingIsAllDayEvent;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getScheduleStart() {
        return scheduleStart;
    }

    public void setScheduleStart(String scheduleStart) {
        this.scheduleStart = scheduleStart;
    }

    public String getEmailCreatedBy() {
        return emailCreatedBy;
    }

    public void setEmailCreatedBy(String emailCreatedBy) {
        this.emailCreatedBy = emailCreatedBy;
    }

    public String getEmailPreparedBy() {
        return emailPreparedBy;
    }

    public void setEmailPreparedBy(String emailPreparedBy) {
        this.emailPreparedBy = emailPreparedBy;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model too.
     */
    public List<String> getEmailTo() {
        return emailTo;
    }

    /**
     * Keeps the caller's list reference; later changes to that list appear in the JSON that is
     * written afterwards.
     */
    public void setEmailTo(List<String> emailTo) {
        this.emailTo = emailTo;
    }

    public Integer getUpdatedById() {
        return updatedById;
    }

    public void setUpdatedById(Integer updatedById) {
        this.updatedById = updatedById;
    }

    public String getUpdatedByName() {
        return updatedByName;
    }

    public void setUpdatedByName(String updatedByName) {
        this.updatedByName = updatedByName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getCallToId() {
        return callToId;
    }

    public void setCallToId(Integer callToId) {
        this.callToId = callToId;
    }

    public String getCallToName() {
        return callToName;
    }

    public void setCallToName(String callToName) {
        this.callToName = callToName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCallFromId() {
        return callFromId;
    }

    public void setCallFromId(Integer callFromId) {
        this.callFromId = callFromId;
    }

    public String getCallFromName() {
        return callFromName;
    }

    public void setCallFromName(String callFromName) {
        this.callFromName = callFromName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getScheduleEnd() {
        return scheduleEnd;
    }

    public void setScheduleEnd(String scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public Integer getPriorityCode() {
        return priorityCode;
    }

    public void setPriorityCode(Integer priorityCode) {
        this.priorityCode = priorityCode;
    }

    public Integer getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public Integer getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(Integer callDirection) {
        this.callDirection = callDirection;
    }

    public Integer getAssociatedEntityId() {
        return associatedEntityId;
    }

    public void setAssociatedEntityId(Integer associatedEntityId) {
        this.associatedEntityId = associatedEntityId;
    }

    public String getAssociatedEntityName() {
        return associatedEntityName;
    }

    public void setAssociatedEntityName(String associatedEntityName) {
        this.associatedEntityName = associatedEntityName;
    }

    /**
     * Returns null when unset, so callers need a null check before using the value as a plain
     * boolean.
     */
    public Boolean getIsReminderUpdated() {
        return isReminderUpdated;
    }

    public void setIsReminderUpdated(Boolean isReminderUpdated) {
        this.isReminderUpdated = isReminderUpdated;
    }

    public String getReminderSelectedOption() {
        return reminderSelectedOption;
    }

    public void setReminderSelectedOption(String reminderSelectedOption) {
        this.reminderSelectedOption = reminderSelectedOption;
    }

    public String getReminderSelectedDate() {
        return reminderSelectedDate;
    }

    public void setReminderSelectedDate(String reminderSelectedDate) {
        this.reminderSelectedDate = reminderSelectedDate;
    }

    public String getReminderAddedDate() {
        return reminderAddedDate;
    }

    public void setReminderAddedDate(String reminderAddedDate) {
        this.reminderAddedDate = reminderAddedDate;
    }

    public Integer getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Integer createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    /**
     * Returns the same nested object that was set or deserialized, not a copy.
     */
    public AttendeesInformation getAttendeesInformation() {
        return attendeesInformation;
    }

    public void setAttendeesInformation(AttendeesInformation attendeesInformation) {
        this.attendeesInformation = attendeesInformation;
    }
}
