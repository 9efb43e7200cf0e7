/*
 * Gson maps one calendar event, with nested Start, End, Body, Location, Attendee and Organizer
 * objects. CalendarViewActivity reads only start, end and subject: it parses each dateTime in its
 * own timeZone and marks every half-hour slot the event overlaps as busy.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One event of an external calendar listing. "converted" and "dismissed" mark events that were
 * already turned into an activity or dismissed in the app.
 */
public class Value {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("bodyPreview")
    @Expose
    private String bodyPreview;
    @SerializedName("body")
    @Expose
    private Body body;
    /**
     * Start and End carry the date-time as text plus a zone id, and parsing is left to the reader.
     */
    @SerializedName("start")
    @Expose
    private Start start;
    @SerializedName("end")
    @Expose
    private End end;
    @SerializedName("location")
    @Expose
    private Location location;
    /**
     * Stays null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("attendees")
    @Expose
    private List<Attendee> attendees = null;
    @SerializedName("organizer")
    @Expose
    private Organizer organizer;
    /**
     * The class has a no-argument constructor, so Gson keeps these initial false values when the
     * key is absent. The getters return the boxed Boolean.
     */
    @SerializedName("converted")
    @Expose
    private Boolean converted = false;
    @SerializedName("dismissed")
    @Expose
    private Boolean dismissed = false;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBodyPreview() {
        return bodyPreview;
    }

    public Body getBody() {
        return body;
    }

    public Start getStart() {
        return start;
    }

    public End getEnd() {
        return end;
    }

    public Location getLocation() {
        return location;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public Organizer getOrganizer() {
        return organizer;
    }

    public Boolean getConverted() {
        return converted;
    }

    public Boolean isDismissed() {
        return dismissed;
    }
}
