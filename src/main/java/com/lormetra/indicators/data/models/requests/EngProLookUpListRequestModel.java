/*
 * Builds the request for a lookup-list call: Gson writes the client code, module and auth token as
 * strings and the whole OrganizationList as a nested object under "organizationToken".
 */
package com.lormetra.indicators.data.models.requests;

import com.lormetra.indicators.data.models.engagementpro.OrganizationList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EngProLookUpListRequestModel implements Serializable {

    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    /**
     * Holds an entire OrganizationList, so all of its exposed fields, including its two tokens,
     * are sent nested in this request.
     */
    @SerializedName("organizationToken")
    @Expose
    private OrganizationList organizationToken;

    /**
     * Has no Gson annotations, so a default Gson writes and reads it under "teamId". A Gson built
     * with excludeFieldsWithoutExposeAnnotation skips it in both directions.
     */
    private Integer teamId;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public OrganizationList getOrganizationToken() {
        return organizationToken;
    }

    public void setOrganizationToken(OrganizationList organizationToken) {
        this.organizationToken = organizationToken;
    }

}
