/*
 * Wraps one EmailAddress_ object under the key emailAddress for Gson.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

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
