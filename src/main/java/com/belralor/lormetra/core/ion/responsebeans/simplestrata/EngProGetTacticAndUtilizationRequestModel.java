/*
 * Gson model whose five exposed fields, module, client code, auth token, an OrganizationToken
 * object and a team id, are set through setters and mapped to the keys in their annotations.
 * Unlike several sibling models it does not declare Serializable.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EngProGetTacticAndUtilizationRequestModel {


    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("organizationToken")
    @Expose
    private OrganizationToken organizationToken;
    /**
     * Boxed Integer, so an unset team id is null, and Gson leaves null fields out of its output
     * unless serializeNulls is enabled.
     */
    @SerializedName("teamId")
    @Expose
    private Integer teamId;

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

    public OrganizationToken getOrganizationToken() {
        return organizationToken;
    }

    public void setOrganizationToken(OrganizationToken organizationToken) {
        this.organizationToken = organizationToken;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

}
