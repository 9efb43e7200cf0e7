/*
 * Gson model of one calendar event attendee: only its email address.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attendee of a calendar event.
 */
public class Attendee {

    /**
     * Bound to the JSON key emailAddress; Expose keeps it when Gson serializes only exposed
     * fields.
     */
    @SerializedName("emailAddress")
    @Expose
    private EmailAddress_ emailAddress;

    public EmailAddress_ getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(EmailAddress_ emailAddress) {
        this.emailAddress = emailAddress;
    }
}
