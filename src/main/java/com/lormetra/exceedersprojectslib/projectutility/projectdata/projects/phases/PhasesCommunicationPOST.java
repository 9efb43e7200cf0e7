/*
 * Holds the fields of a communication-plan entry for submission: the parties, channel, link,
 * purpose, title, schedule strings, repeat flag, creator details and plan id. It shares
 * PhaseCommunicationDAO's content fields and adds extraInfo2, time and three creator fields,
 * without selection, position or user-action state. Content fields can be set and read back; the
 * creator fields, commPlanId, time and extraInfo2 can only be written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesCommunicationPOST extends BaseDAO {

    private String channel;
    /**
     * Stored as an int, so an unset plan id reads as 0, not null.
     */
    private int commPlanId;
    /**
     * The creator name, id and date are written only, through their setters.
     */
    private String createdBy;
    private int createdById;
    private String createdOnDate;
    private String days;
    private String extraInfo1;
    private String extraInfo2;
    private String frequency;
    private String link;
    private String party1;
    private String party2;
    private String purpose;
    private String repeatMode;
    /**
     * Plain boolean that starts false. Setting it does not change frequency, repeatMode or
     * untilDate, which are stored independently.
     */
    private boolean repeated;
    private String startDate;
    /**
     * Time is kept as its own string, separate from startDate, and is not parsed here.
     */
    private String time;
    private String title;
    private String untilDate;

    public String getPurpose() {
        return purpose;
    }

    public String getTitle() {
        return title;
    }

    public String getParty1() {
        return party1;
    }

    public String getParty2() {
        return party2;
    }

    public String getChannel() {
        return channel;
    }

    public String getLink() {
        return link;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public String getUntilDate() {
        return untilDate;
    }

    public String getDays() {
        return days;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public String getExtraInfo1() {
        return extraInfo1;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setUntilDate(String untilDate) {
        this.untilDate = untilDate;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCommPlanId(int commPlanId) {
        this.commPlanId = commPlanId;
    }

    public void setParty1(String party1) {
        this.party1 = party1;
    }

    public void setParty2(String party2) {
        this.party2 = party2;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
