/*
 * Holds one chat message read from JSON (its id, text, creator, allowed actions and a creation
 * timestamp string) and turns that string into a Date on demand. getCreatedByDate tries four UTC
 * patterns in a fixed order, takes the first that parses and stores the outcome in createdByDate,
 * overwriting it on every call. Implements Serializable, so the message and its nested objects are
 * serialized together.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;
import com.google.gson.annotations.SerializedName;

import j$.util.DesugarTimeZone;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChatViewModel implements Serializable {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @SerializedName("Id")
    private int id;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @SerializedName("Text")
    private String text;

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    @SerializedName("allowedActions")
    public ArrayList<AllowedAction> allowedActions;

    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    private CreatedBy createdBy;
    @SerializedName("CreationDate")
    private String creationDate;
    /**
     * Package-private field that keeps the last result of getCreatedByDate. Each call resets it to
     * null first, so it means something only after a call.
     */
    Date createdByDate;

    /**
     * Builds the formats anew on each call because SimpleDateFormat is not thread-safe, so local
     * instances share no state. All four use UTC, so a string without a zone is read as a UTC
     * time, and Locale.US keeps parsing independent of the device locale.
     */
    public Date getCreatedByDate() {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format1.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format2.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format3.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format4.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        Date date = null;
        createdByDate = null;
        // A null creationDate returns null before any parsing, with createdByDate already cleared.
        if (creationDate == null) {
            return null;
        }
        try {
            // parse(String) needs only the start of the text to match, so a value with a 'T' and
            // fractional seconds is accepted here and its milliseconds are dropped. format2 runs
            // only when format1 throws.
            date = format1.parse(creationDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if (date == null) {
            try {
                date = format2.parse(creationDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        if (date == null) {
            try {
                // Formats 3 and 4 cover a space instead of 'T' between date and time. Each failed
                // attempt prints a stack trace and leaves date null for the next try.
                date = format3.parse(creationDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = format4.parse(creationDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
         // If all four patterns fail, date is still null, so both the field and the return value
         // are null.
         createdByDate = date;
        return createdByDate;
    }


}
