/*
 * Gson holder for a name and address pair nested inside Attendee under "emailAddress"; both fields
 * map to JSON keys of the same name.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Calendar email object: the person's display name and mail address.
 */
public class EmailAddress_ {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as given; no format check is made on the address.
     */
    @SerializedName("address")
    @Expose
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
