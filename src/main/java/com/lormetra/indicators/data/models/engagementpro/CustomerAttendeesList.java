/*
 * A mutable holder that Gson fills from the lower-case keys "id", "name" and "emails". Its setters
 * also let an attendee be filled in code.
 */
package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer attendee of an Opportunity Pro call: id, name and e-mail addresses.
 */
public class CustomerAttendeesList implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stays null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("emails")
    @Expose
    private ArrayList<String> emails;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show up
     * here.
     */
    public void setEmails(ArrayList<String> emails) {
        this.emails = emails;
    }
}
