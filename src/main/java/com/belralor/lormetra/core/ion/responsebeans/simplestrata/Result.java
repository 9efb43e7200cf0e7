package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "result" of an Engagement Pro / Opportunity Pro answer. Depending on the call it is the
 * service token with the organizations it opens (authToken, customToken, organizationList), the
 * signed-in user, one row of a list (a user, customer contact or call to action: customerId holds
 * the row's id for customers and calls to action), the id of the opportunity an action was saved
 * on, or one tenant of an auth-code lookup (the tenant fields inherited from OrganizationList).
 */
public class Result extends OrganizationList implements Serializable {

    @SerializedName("authToken")
    @Expose
    private String authToken;

    @SerializedName("customToken")
    @Expose
    private String customToken;

    @SerializedName("organizationList")
    @Expose
    private List<OrganizationList> organizationList;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("emails")
    @Expose
    private ArrayList<String> emails;

    @SerializedName("applicationUserId")
    @Expose
    private Integer applicationUserId;

    @SerializedName("customerId")
    @Expose
    private Integer customerId;

    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;

    @SerializedName("opportunityId")
    @Expose
    private Integer opportunityId;

    public String getAuthToken() {
        return authToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public List<OrganizationList> getOrganizationList() {
        return organizationList;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public Integer getApplicationUserId() {
        return applicationUserId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getOpportunityId() {
        return opportunityId;
    }
}
