/*
 * Maps one recurrence result: a due date received as text, and a target value. getDueDate builds a
 * Date from the text on every call, trying four patterns: T or space between date and time, each
 * with or without milliseconds. It stores the outcome in obtainedDueDate.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecurrenceResponseModel {

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    public Date getDueDate() {
        if (dueDate == null)
            return null;

        // New formatters are built on each call, so no SimpleDateFormat is shared between calls.
        // They use Locale.US and the JVM's default time zone, because the patterns carry no zone.
        SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat FormatWithSec = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat Format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat Format1WithSec = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);


        // Reset before parsing, because each later attempt runs only while this is null; a value
        // left from an earlier call would skip every attempt and be returned for text that can't
        // be parsed.
        obtainedDueDate = null;

        // Try each supported format in turn until one parses
        try {
            // parse accepts a match on the leading part of the text, so a T-separated value with
            // milliseconds is already taken here, with the milliseconds dropped.
            obtainedDueDate = Format.parse(dueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = FormatWithSec.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = Format1.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = Format1WithSec.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Null when all four patterns fail, each failure having printed a stack trace.
        return obtainedDueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    @Expose
    @SerializedName("TargetValue")
    private BigDecimal targetValue;

    Date obtainedDueDate;

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }

}
