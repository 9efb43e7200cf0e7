/*
 * Describes one recorded effort, either read from JSON by Gson or built from a date string and an
 * effort text. The dates stay raw strings. getCompletionDate and getDate turn CompletedDate and
 * creationDate into Date objects on demand by trying four timestamp patterns in turn, and store
 * each result in a field that the next call overwrites. The patterns use Locale.US so digits read
 * the same on any device locale, and they use the device's default time zone, so parsed values are
 * local times.
 */
package com.lormetra.indicators.data.models;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Effort implements Serializable {

    @SerializedName("CompletedDate")
    @Expose
    private String CompletedDate;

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


    /**
     * Set by getCompletionDate on each call; it is null before then or after all patterns fail.
     */
    Date obtainedCompletionDate;
    public String getCompletedDate() {
        return CompletedDate;
    }

    public void setCompletedDate(String completedDate) {
        CompletedDate = completedDate;
    }

    /**
     * Stores the first argument as creationDate, which getDate later parses, and keeps only the
     * digits of the effort text. "8 h" gives 8, and "1.5" gives 15 because the dot is dropped too.
     * Text with no digits leaves an empty string, and too many digits exceed the int range;
     * parseInt throws NumberFormatException in both cases. Minutes and the other fields stay null.
     */
    public Effort(String dueDate, String effort) {
        this.creationDate = dueDate;
        this.hours = Integer.parseInt(effort.replaceAll("[^0-9]", ""));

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

    /**
     * Tries the 'T'-separated patterns first, then the space-separated ones, stops at the first
     * that yields a Date, and returns null if none does. parse(String) needs only a matching
     * prefix, so a value with milliseconds already matches the first pattern and its fraction is
     * left out. Each failed attempt prints a stack trace, so a space-separated value logs two
     * before it is read.
     */
    public Date getCompletionDate(){

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format3 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedCompletionDate = null;
        // Only ParseException is caught, so any other exception thrown by parse reaches the
        // caller.
        try {
            obtainedCompletionDate = format.parse(CompletedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedCompletionDate == null) {
            try {
                obtainedCompletionDate= format1.parse(CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedCompletionDate == null) {
            try {
                obtainedCompletionDate= format2.parse(CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedCompletionDate == null) {
            try {
                obtainedCompletionDate=  format3.parse(CompletedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedCompletionDate;
    }


    /**
     * Result of the latest getDate call.
     */
    Date obtainedDueDate;
    /**
     * Runs the same pattern chain as getCompletionDate, applied to creationDate, the date that the
     * two-argument constructor stores.
     */
    public Date getDate(){

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format3 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;
        try {
            obtainedDueDate = format.parse(creationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate= format1.parse(creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate= format2.parse(creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate=  format3.parse(creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }
}
