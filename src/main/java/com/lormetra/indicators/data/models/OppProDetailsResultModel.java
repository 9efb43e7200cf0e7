/*
 * Carries one activity record that Gson binds to camelCase JSON keys, and turns some raw string
 * fields into display values when they are read. scheduleStart and scheduleEnd stay as text. Their
 * obtained getters parse them into a Date on each call and store the result in public fields.
 * getDescription strips markup from description. For meeting activities, getCallToName parses
 * callToName as attendee JSON, stores the parsed object in attendeesInformation and returns a
 * joined list of names.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OppProDetailsResultModel implements Serializable {
    @Expose
    @SerializedName("activityId")
    private Integer activityId;
    @Expose
    @SerializedName("activityType")
    private String activityType;
    @Expose
    @SerializedName("associatedEntityId")
    private Integer associatedEntityId;
    @Expose
    @SerializedName("associatedEntityName")
    private String associatedEntityName;
    @Expose
    @SerializedName("associatedEntityTitle")
    private String associatedEntityTitle;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("ownerId")
    private Integer ownerId;
    @Expose
    @SerializedName("ownerName")
    private String ownerName;
    @Expose
    @SerializedName("scheduleStart")
    private String scheduleStart;
    @Expose
    @SerializedName("scheduleEnd")
    private String scheduleEnd;
    private Integer organizationId;
    @Expose
    @SerializedName("callFromId")
    private Integer callFromId;
    @Expose
    @SerializedName("callFromName")
    private String callFromName;
    @Expose
    @SerializedName("callToId")
    private Integer callToId;
    /**
     * This field is public, so code that reads it directly gets the raw JSON text and bypasses the
     * name joining done in getCallToName.
     */
    @Expose
    @SerializedName("callToName")
    public String callToName;
    @Expose
    @SerializedName("completedOnDate")
    private String completedOnDate;
    /**
     * Boxed, so a missing or null JSON value leaves null here, and unboxing getIsCompleted() into
     * a boolean then throws NullPointerException; isCancelled works the same way.
     */
    @Expose
    @SerializedName("isCompleted")
    private Boolean isCompleted;
    @Expose
    @SerializedName("callToActionId")
    private Integer callToActionId;
    @Expose
    @SerializedName("callToActionTitle")
    private String callToActionTitle;
    @Expose
    @SerializedName("isCancelled")
    private Boolean isCancelled;
    @Expose
    @SerializedName("actualClosingDate")
    private String actualClosingDate;

    @Expose
    @SerializedName("reminderSelectedOption")
    private String reminderSelectedOption;

    @Expose
    @SerializedName("callDirection")
    private Integer callDirection;

    /**
     * Declared as String, so Gson keeps a JSON number here as its text form, for example 30 is
     * stored as "30", and callers must convert it themselves.
     */
    @Expose
    @SerializedName("durationMinutes")
    private String durationMinutes;

    @Expose
    @SerializedName("email")
    private String email;


    private Integer priorityCode;

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getPriorityCode() {
        return priorityCode;
    }

    public void setPriorityCode(Integer priorityCode) {
        this.priorityCode = priorityCode;
    }

    public String getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(String durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(Integer callDirection) {
        this.callDirection = callDirection;
    }

    public Integer getActivityId() {
        return activityId;
    }


    AttendeesInformation attendeesInformation;

    public Date obtainedDueDate;
    /**
     * The getters recompute both fields from the schedule strings and overwrite them on every
     * call. A value stored by a setter or by direct assignment is replaced the next time the
     * matching getter runs.
     */
    public Date obtainedOppProScheduleEndDate;
    public Date obtainedOppProScheduleStartDate;

    public Date getObtainedOppProScheduleStartDate() {
        // New formatter instances are built on each call because SimpleDateFormat holds mutable
        // parse state and is not thread-safe. Locale.US keeps parsing independent of the default
        // locale. No time zone is set, so the text is read as a time in the JVM default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Reset first so that an earlier result cannot survive a failed parse; the null checks
        // below rely on this.
        obtainedOppProScheduleStartDate = null;
        try {
            // parse(String) only needs a match from the start of the text, so this pattern ignores
            // anything after the seconds. A null scheduleStart throws NullPointerException, which
            // the catch absorbs, so every attempt fails and null is returned.
            obtainedOppProScheduleStartDate = format.parse(scheduleStart);
        } catch (Exception ignored) {
        }
        // Each later pattern runs only if all earlier ones failed, and the first success wins. The
        // formatters are lenient by default, so an out-of-range field such as month 13 rolls over
        // into the next year instead of failing.
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = format2.parse(scheduleStart);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                // A value with a space in place of the T fails both patterns above at the literal
                // T and is first accepted here.
                obtainedOppProScheduleStartDate = format3.parse(scheduleStart);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = format4.parse(scheduleStart);
            } catch (Exception ignored) {
            }
        }
        // Null when no pattern matched or when scheduleStart was null.
        return obtainedOppProScheduleStartDate;
    }

    public void setObtainedOppProScheduleStartDate(Date obtainedOppProScheduleStartDate) {
        this.obtainedOppProScheduleStartDate = obtainedOppProScheduleStartDate;
    }

    public void setObtainedOppProScheduleEndDate(Date obtainedOppProScheduleEndDate) {
        this.obtainedOppProScheduleEndDate = obtainedOppProScheduleEndDate;
    }

    /**
     * Runs the same four-pattern parse as getObtainedOppProScheduleStartDate on scheduleEnd and
     * stores the result in obtainedOppProScheduleEndDate. Null input or text that matches no
     * pattern yields null.
     */
    public Date getObtainedOppProScheduleEndDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedOppProScheduleEndDate = null;
        try {
            obtainedOppProScheduleEndDate = format.parse(scheduleEnd);
        } catch (Exception ignored) {
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = format2.parse(scheduleEnd);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = format3.parse(scheduleEnd);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = format4.parse(scheduleEnd);
            } catch (Exception ignored) {
            }
        }
        return obtainedOppProScheduleEndDate;
    }



    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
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

    public String getAssociatedEntityTitle() {
        return associatedEntityTitle;
    }

    public void setAssociatedEntityTitle(String associatedEntityTitle) {
        this.associatedEntityTitle = associatedEntityTitle;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Strips anything between angle brackets and removes each "&nbsp;". For example,
     * "<p>Hi&nbsp;there</p>" becomes "Hithere". If description is null, the thrown exception is
     * caught and null is returned.
     */
    public String getDescription() {
        try {
            // The tag pattern needs a closing '>', so a lone '<' survives: "a < b" comes back
            // unchanged, while "a < b > c" becomes "a  c". Tags are removed before the entity
            // pass, so an "&nbsp;" inside a tag goes with the tag.
            return description.replaceAll("\\<[^\\>]*\\>", "").replaceAll("&nbsp;", "");
        } catch (Exception e) {
            return this.description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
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



    public String getScheduleStart() {
        return scheduleStart;
    }

    public void setScheduleStart(String scheduleStart) {
        this.scheduleStart = scheduleStart;
    }

    public String getScheduleEnd() {
        return scheduleEnd;
    }

    public void setScheduleEnd(String scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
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

    public Integer getCallToId() {
        return callToId;
    }

    public void setCallToId(Integer callToId) {
        this.callToId = callToId;
    }

    public AttendeesInformation getAttendeesInformation() {
        return attendeesInformation;
    }

    public void setAttendeesInformation(AttendeesInformation attendeesInformation) {
        this.attendeesInformation = attendeesInformation;
    }

    /**
     * Only when activityType equals "meeting" is callToName treated as JSON for
     * AttendeesInformation. The result is customer names followed by partner names, each trimmed,
     * with a null name shown as an empty string, all joined by ", ". For example, customers [" Ann
     * "] and partners ["Bob", null] give "Ann, Bob, ". If the JSON is invalid, or Gson returns
     * null for null or empty input, the raw callToName is returned. If both lists are null or
     * empty, the result is "". A null activityType also returns the raw callToName.
     */
    public String getCallToName() {
        if ("meeting".equals(activityType)) {
            try {
                // A default Gson is used here, and it does not require @Expose on the attendee
                // fields. This assignment replaces attendeesInformation on every meeting call.
                // Text that is not valid JSON for the target type throws JsonSyntaxException,
                // which the catch below handles.
                attendeesInformation = new Gson().fromJson(callToName, AttendeesInformation.class);
                if (attendeesInformation != null) {
                    StringBuilder names = new StringBuilder();
                    if (attendeesInformation.getCustomerAttendeesList() != null && attendeesInformation.getCustomerAttendeesList().size() != 0) {
                        for (int i = 0; i < attendeesInformation.getCustomerAttendeesList().size(); i++) {
                            // A null entry in the list makes get(i).getName() throw, which leads
                            // to the catch and the return of the raw callToName.
                            String cName = attendeesInformation.getCustomerAttendeesList().get(i).getName() == null ? "" : attendeesInformation.getCustomerAttendeesList().get(i).getName().trim();
                            names.append(cName);
                            // The separator goes only between items, so customers ["Ann", "Cy"]
                            // give "Ann, Cy" with nothing after "Cy".
                            if (i != (attendeesInformation.getCustomerAttendeesList().size() - 1))
                                    names.append(", ");
                        }
                    }
                    // The two groups are joined only when both are non-empty, so customers ["Ann"]
                    // with an empty partner list give "Ann", not "Ann, ".
                    if (attendeesInformation.getCustomerAttendeesList() != null && attendeesInformation.getCustomerAttendeesList().size() != 0 &&
                            attendeesInformation.getPartnerAttendeesList() != null && attendeesInformation.getPartnerAttendeesList().size() != 0) {
                        names.append(", ");
                    }
                    if (attendeesInformation.getPartnerAttendeesList() != null && attendeesInformation.getPartnerAttendeesList().size() != 0) {
                        for (int j = 0; j < attendeesInformation.getPartnerAttendeesList().size(); j++) {
                            String pName = attendeesInformation.getPartnerAttendeesList().get(j).getName() == null ? "" : attendeesInformation.getPartnerAttendeesList().get(j).getName().trim();
                            names.append(pName);
                            if (j != (attendeesInformation.getPartnerAttendeesList().size() - 1))
                                names.append(", ");
                        }
                    }
                    return names.toString();
                } else
                    return callToName;
            } catch (Exception ignored) {
                // Any exception, whether from parsing or from a null list entry, falls back to the
                // raw text, so the returned String may be either a joined list or the original
                // JSON.
                return callToName;
            }
        } else
            return callToName;
    }

    public void setCallToName(String callToName) {
        this.callToName = callToName;
    }



    public String getCompletedOnDate() {
        return completedOnDate;
    }

    public void setCompletedOnDate(String completedOnDate) {
        this.completedOnDate = completedOnDate;
    }

    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getReminderSelectedOption() {
        return reminderSelectedOption;
    }

    public void setReminderSelectedOption(String reminderSelectedOption) {
        this.reminderSelectedOption = reminderSelectedOption;
    }

    public Integer getCallToActionId() {
        return callToActionId;
    }

    public void setCallToActionId(Integer callToActionId) {
        this.callToActionId = callToActionId;
    }

    public String getCallToActionTitle() {
        return callToActionTitle;
    }

    public void setCallToActionTitle(String callToActionTitle) {
        this.callToActionTitle = callToActionTitle;
    }

    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public String getActualClosingDate() {
        return actualClosingDate;
    }

    public void setActualClosingDate(String actualClosingDate) {
        this.actualClosingDate = actualClosingDate;
    }
}
