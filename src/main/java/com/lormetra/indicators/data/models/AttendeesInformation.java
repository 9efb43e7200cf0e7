/*
 * Groups attendee data for one customer as Gson reads it: the customer id and name,
 * emailCreatedBy, separate customer and partner attendee lists, plain email-address lists for each
 * side, and an email signature. It only stores and returns these values, and nothing keeps the
 * email lists in step with the attendee lists.
 */
package com.lormetra.indicators.data.models;

import com.lormetra.indicators.data.models.engagementpro.CustomerAttendeesList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttendeesInformation implements Serializable {

    /**
     * Primitive int, so a missing "customerId" yields 0 rather than null and cannot be told apart
     * from a real id of 0.
     */
    @SerializedName("customerId")
    @Expose
    private int customerId;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("emailCreatedBy")
    @Expose
    private String emailCreatedBy;
    /**
     * All lists start null, so a payload without the key leaves them null and callers must check
     * before iterating.
     */
    @SerializedName("customerAttendeesList")
    @Expose
    private List<CustomerAttendeesList> customerAttendeesList = null;
    /**
     * Plain strings, kept in JSON order without validation.
     */
    @SerializedName("emailListOfCustomerAttendees")
    @Expose
    private List<String> emailListOfCustomerAttendees = null;
    @SerializedName("emailListOfPartners")
    @Expose
    private List<String> emailListOfPartners = null;
    @SerializedName("emailSignature")
    @Expose
    private String emailSignature;
    /**
     * Partner attendees reuse the CustomerAttendeesList element type, so both lists hold the same
     * kind of entry.
     */
    @SerializedName("partnerAttendeesList")
    @Expose
    private List<CustomerAttendeesList> partnerAttendeesList = null;

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public List<CustomerAttendeesList> getCustomerAttendeesList() {
        return customerAttendeesList;
    }

    public void setCustomerAttendeesList(List<CustomerAttendeesList> customerAttendeesList) {
        this.customerAttendeesList = customerAttendeesList;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmailCreatedBy() {
        return emailCreatedBy;
    }

    public void setEmailCreatedBy(String emailCreatedBy) {
        this.emailCreatedBy = emailCreatedBy;
    }

    public List<String> getEmailListOfCustomerAttendees() {
        return emailListOfCustomerAttendees;
    }

    public void setEmailListOfCustomerAttendees(List<String> emailListOfCustomerAttendees) {
        this.emailListOfCustomerAttendees = emailListOfCustomerAttendees;
    }

    public List<String> getEmailListOfPartners() {
        return emailListOfPartners;
    }

    public void setEmailListOfPartners(List<String> emailListOfPartners) {
        this.emailListOfPartners = emailListOfPartners;
    }

    public String getEmailSignature() {
        return emailSignature;
    }

    public void setEmailSignature(String emailSignature) {
        this.emailSignature = emailSignature;
    }

    public List<CustomerAttendeesList> getPartnerAttendeesList() {
        return partnerAttendeesList;
    }

    public void setPartnerAttendeesList(List<CustomerAttendeesList> partnerAttendeesList) {
        this.partnerAttendeesList = partnerAttendeesList;
    }
}
