/*
 * Wraps one nested object that Gson reads from the JSON key "emailAddress"; the field is null when
 * that key is absent.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Organizer {
    @Expose
    @SerializedName("emailAddress")
    private EmailAddress_ emailAddress;

    public EmailAddress_ getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(EmailAddress_ emailAddress) {
        this.emailAddress = emailAddress;
    }

}
