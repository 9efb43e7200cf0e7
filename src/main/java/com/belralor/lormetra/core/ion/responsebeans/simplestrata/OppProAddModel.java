/*
 * Carries one activity record with schedule, reminder, email, call, attendee and audit fields, in
 * the shape Gson reads and writes. Each private field is bound to a JSON key by @SerializedName
 * and has a plain getter/setter pair with no logic, so the object only carries data and checks
 * nothing. All numeric and flag fields are boxed types, so a key missing from the JSON leaves null
 * rather than 0 or false, and callers must null-check before unboxing.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.lormetra.indicators.data.models.AttendeesInformation;
import com.belralor.lormetra.features.main.simplestrataactivites.ChangeHistoryList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OppProAddModel {

    @SerializedName("activityId")
    @Expose
    private Integer activityId;

    public Integer getActivityId() {
        return activityId;
    }

    /**
     * A null set here, or on any other field, drops the key from Gson output unless the Gson
     * instance has serializeNulls enabled.
     */
    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    @SerializedName("changeHistoryList")
    @Expose
    private ChangeHistoryList changeHistoryList;

    public ChangeHistoryList getChangeHistoryList() {
        return changeHistoryList;
    }

    public void setChangeHistoryList(ChangeHistoryList changeHistoryList) {
        this.changeHistoryList = changeHistoryList;
    }

    @SerializedName("action")
    @Expose
    private String action;

    /**
     * Schedule, reminder and created dates are kept as raw strings and nothing here parses them.
     * The format is whatever the server sends or a caller stores.
     */
    @SerializedName("scheduleStart")
    @Expose
    private String scheduleStart;

    /**
     * These three keys start with a capital letter, unlike the rest. Gson matches keys
     * case-sensitively, so a reply that used emailCreatedBy would leave this field null.
     */
    @SerializedName("EmailCreatedBy")
    @Expose
    private String emailCreatedBy;

    @SerializedName("EmailPreparedBy")
    @Expose
    private String emailPreparedBy;

    /**
     * Boxed Boolean, so an absent key means null. if (getIsReminderUpdated()) then throws
     * NullPointerException on unboxing.
     */
    @SerializedName("isReminderUpdated")
    @Expose
    private Boolean isReminderUpdated;

    @SerializedName("reminderSelectedOption")
    @Expose
    private String reminderSelectedOption;

    @SerializedName("reminderSelectedDate")
    @Expose
    private String reminderSelectedDate;

    @SerializedName("reminderAddedDate")
    @Expose
    private String reminderAddedDate;

    /**
     * Read from a JSON array of strings. A missing key leaves null, not an empty list.
     */
    @SerializedName("EmailTo")
    @Expose
    private List<String> emailTo;

    /**
     * Each id/name pair here (owner, call-to, call-from, created-by, updated-by) is held in two
     * separate fields. Nothing keeps an id and its name in step, so when one changes, both setters
     * must be called.
     */
    @SerializedName("ownerId")
    @Expose
    private Integer ownerId;
    @SerializedName("ownerName")
    @Expose
    private String ownerName;
    @SerializedName("scheduleEnd")
    @Expose
    private String scheduleEnd;
    /**
     * Coded value held as a raw Integer; this class defines no constants or range for it, and the
     * same goes for callDirection.
     */
    @SerializedName("priorityCode")
    @Expose
    private Integer priorityCode;
    /**
     * Stored on its own: nothing recomputes it when scheduleStart or scheduleEnd change.
     */
    @SerializedName("durationMinutes")
    @Expose
    private Integer durationMinutes;
    @SerializedName("callDirection")
    @Expose
    private Integer callDirection;
    @SerializedName("associatedEntityId")
    @Expose
    private Integer associatedEntityId;
    @SerializedName("associatedEntityName")
    @Expose
    private String associatedEntityName;
    /**
     * Free string with no check against the other fields, so call or meeting fields can be set
     * whatever this holds.
     */
    @SerializedName("activityType")
    @Expose
    private String activityType;
    @SerializedName("hasAttachment")
    @Expose
    private Boolean hasAttachment;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("callToId")
    @Expose
    private Integer callToId;
    @SerializedName("callToName")
    @Expose
    private String callToName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("callFromId")
    @Expose
    private Integer callFromId;
    @SerializedName("callFromName")
    @Expose
    private String callFromName;
    /**
     * The created and updated audit values are ordinary setters too, so any caller can overwrite
     * them before the object is sent.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("createdById")
    @Expose
    private Integer createdById;
    @SerializedName("createdByName")
    @Expose
    private String createdByName;
    /**
     * Nested object parsed with AttendeesInformation's own mapping; it is null when the key is
     * absent.
     */
    @SerializedName("attendeesInformation")
    @Expose
    private AttendeesInformation attendeesInformation;
    @SerializedName("meetingIsAllDayEvent")
    @Expose
    private Boolean meetingIsAllDayEvent;
    @SerializedName("updatedById")
    @Expose
    private Integer updatedById;
    @SerializedName("updatedByName")
    @Expose
    private String updatedByName;

    /**
     * Returns the boxed value unchanged, so null means the reply did not carry the flag at all.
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
     * Hands out the stored list itself, not a copy, so adding to it changes this model and what
     * Gson writes next.
     */
    public List<String> getEmailTo() {
        return emailTo;
    }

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

    public AttendeesInformation getAttendeesInformation() {
        return attendeesInformation;
    }

    /**
     * Stores the given reference. Null removes the attendees block from default Gson output.
     */
    public void setAttendeesInformation(AttendeesInformation attendeesInformation) {
        this.attendeesInformation = attendeesInformation;
    }
}
