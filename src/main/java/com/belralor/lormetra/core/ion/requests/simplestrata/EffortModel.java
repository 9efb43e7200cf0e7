package com.belralor.lormetra.core.ion.requests.simplestrata;

/**
 * Effort logged with an activity: start and end time, completion date, comment and the time
 * spent in hours and minutes, all as the text sent to the server ("" when not given).
 */
public class EffortModel {
    private String startTime;
    private String endTime;
    private String completedDate;
    private String commentText;
    private String hours;
    private String minutes;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
