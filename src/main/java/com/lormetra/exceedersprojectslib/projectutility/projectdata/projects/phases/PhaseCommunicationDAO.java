/*
 * Describes one communication-plan entry: the two parties, the channel, link and purpose, a title,
 * and a schedule (start date, repeat flag, frequency, repeat mode, until date, days). Dates and
 * schedule values are stored as plain strings, with no parsing or validation here. Position, the
 * selection flags and a user-action string are kept beside this content. Every field except
 * commPlanId and position has both accessors; commPlanId can only be read and position can only be
 * written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhaseCommunicationDAO extends BaseDAO {

    /**
     * Holds the class's simple name as text. It is static and non-final, so reassigning it affects
     * every user of the class.
     */
    public static String BUNDLE_KEY = "PhaseCommunicationDAO";

    private String channel;
    /**
     * Readable through getCommPlanId only; with no setter here it remains 0 unless it is filled
     * outside this class's methods.
     */
    private int commPlanId;
    private String days;
    private String extraInfo1;
    private String frequency;
    private String link;
    private String party1;
    private String party2;
    private int position;
    private String purpose;
    private String repeatMode;
    /**
     * Boolean toggle kept apart from frequency and repeatMode. Nothing here ties them together, so
     * setting it false does not clear those strings.
     */
    private boolean repeated;
    private boolean selected;
    private boolean selectionAvailable;
    /**
     * Raw date string. Neither its format nor its order relative to untilDate is checked in this
     * class.
     */
    private String startDate;
    private String title;
    private String untilDate;
    /**
     * Action text with a getter and a setter; it is null until set.
     */
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public int getCommPlanId() {
        return commPlanId;
    }

    public void setSelectionAvailable(boolean selectionAvailable) {
        this.selectionAvailable = selectionAvailable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getChannel() {
        return channel;
    }

    public String getLink() {
        return link;
    }

    public String getExtraInfo1() {
        return extraInfo1;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public String getTitle() {
        return title;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getParty1() {
        return party1;
    }

    public String getParty2() {
        return party2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public boolean isSelectionAvailable() {
        return selectionAvailable;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public String getUntilDate() {
        return untilDate;
    }

    public String getDays() {
        return days;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParty1(String party1) {
        this.party1 = party1;
    }

    public void setParty2(String party2) {
        this.party2 = party2;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setUntilDate(String untilDate) {
        this.untilDate = untilDate;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
