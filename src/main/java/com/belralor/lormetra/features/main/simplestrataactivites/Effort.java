/*
 * Serializable model of an effort entry mapped by Gson: hours, minutes, start and end times, a
 * note, and creation and completion dates kept as strings. getCompletionDate and getDate turn
 * those strings into Dates by trying four timestamp patterns in turn. Each stores its result in a
 * field that it resets on every call. The two-argument constructor builds an entry from a date
 * string and a text whose digits become the hour count.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Effort implements Serializable {
    /**
     * These hold the most recent results of getCompletionDate and getDate, and each call
     * overwrites them.
     */
    Date obtainedCompletionDate;
    Date obtainedDueDate;

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Hours")
    @Expose
    private Integer hours;
    @SerializedName("Minutes")
    @Expose
    private Integer minutes;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("Note")
    @Expose
    private String note;
    @SerializedName("CreationDate")
    @Expose
    private String creationDate;
    @SerializedName("CompletedDate")
    @Expose
    private String CompletedDate;

    /**
     * The date is stored as creationDate, and only the digits of effort are kept as hours. For
     * example, "8 hrs" becomes "8", which gives 8. Minutes stay null. An effort with no digits
     * leaves an empty string, so parseInt throws NumberFormatException, and more digits than an
     * int can hold also throw.
     */
    public Effort(String dueDate, String effort) {
        this.creationDate = dueDate;
        this.hours = Integer.parseInt(effort.replaceAll("[^0-9]",""));
    }

    public String getCompletedDate() {
        return CompletedDate;
    }

    public void setCompletedDate(String completedDate) {
        CompletedDate = completedDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHours() {
        return hours;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    public Date getCompletionDate() {

        // The patterns use US locale and the default time zone. parse(String) ignores text after a
        // match, so "2021-03-04T10:20:30.123" is taken by the first pattern and its milliseconds
        // are dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);
        // Resetting first means a failed parse returns null, not the value from an earlier call.
        obtainedCompletionDate=null;
        // A missing completion date returns null without trying any pattern.
        if(this.CompletedDate==null) {
            return obtainedCompletionDate;
        }
        try {
            obtainedCompletionDate=simpleDateFormat.parse(this.CompletedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each later pattern runs only while nothing has matched. A space-separated value like
        // "2021-03-04 10:20:30" prints two stack traces before the third pattern accepts it. If
        // all four fail, the method returns null.
        if(obtainedCompletionDate==null) {
            try {
                obtainedCompletionDate=simpleDateFormat2.parse(this.CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedCompletionDate==null) {
            try {
                obtainedCompletionDate=simpleDateFormat3.parse(this.CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedCompletionDate==null) {
            try {
                obtainedCompletionDate=simpleDateFormat4.parse(this.CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return obtainedCompletionDate;

    }
    public Date getDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);
        // creationDate is parsed with no null check, and each attempt catches only ParseException.
        obtainedDueDate=null;
        try {
            obtainedDueDate=simpleDateFormat.parse(this.creationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(obtainedDueDate==null) {
            try {
                obtainedDueDate=simpleDateFormat2.parse(this.creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate=simpleDateFormat3.parse(this.creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate=simpleDateFormat4.parse(this.creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return obtainedDueDate;

    }


}
