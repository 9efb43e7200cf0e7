/*
 * Gson fills this holder from an attendee JSON object, and callers read or replace the nested
 * email object.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One calendar event attendee, holding the attendee's email object.
 */
public class Attendee {

    /**
     * Stays null when the JSON has no "emailAddress" key.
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
