/*
 * Serializable Gson model carrying module, client code, auth token, an OrganizationList under the
 * key organizationToken and a team id, each with a getter and setter.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EngProLookUpListRequestModel implements Serializable {


    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    /**
     * The key is organizationToken but the type here is OrganizationList, not the
     * OrganizationToken used by EngProGetTacticAndUtilizationRequestModel.
     */
    @SerializedName("organizationToken")
    @Expose
    private OrganizationList organizationToken;

    public Integer getTeamId() {
        return teamId;
    }

    private Integer teamId;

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
