package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "result" of an Engagement Pro / Opportunity Pro answer: the signed-in user (names,
 * application user and organization ids), the service token with the organizations it opens, or
 * the id of the opportunity an action was saved on.
 */
public class Result implements Serializable {

    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("organizationList")
    @Expose
    private List<OrganizationList> organizationList;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("applicationUserId")
    @Expose
    private Integer applicationUserId;
    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;
    @SerializedName("opportunityId")
    @Expose
    private Integer opportunityId;

    public String getAuthToken() {
        return authToken;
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

    public Integer getApplicationUserId() {
        return applicationUserId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getOpportunityId() {
        return opportunityId;
    }
}
