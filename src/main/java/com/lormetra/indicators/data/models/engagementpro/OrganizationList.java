/*
 * Describes one organization entry: its code, name, map URL, custom header, two token strings and
 * master/child flags, each bound by Gson to the JSON key in its @SerializedName.
 * EngProLookUpListRequestModel nests whole instances under "organizationToken", so every exposed
 * field here also becomes part of that request.
 */
package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationList implements Serializable {

    /**
     * Typed as String, so Gson reads a JSON string value under "fclJson" and does not parse its
     * contents into objects.
     */
    @SerializedName("fclJson")
    @Expose
    private String fclJson;

    @SerializedName("userIdentifier")
    @Expose
    private String userIdentifier;

    @SerializedName("tennantCode")
    @Expose
    private String tennantCode;
    @SerializedName("tennantName")
    @Expose
    private String tennantName;
    @SerializedName("tennantMapUrl")
    @Expose
    private String tennantMapUrl;
    @SerializedName("customHeader")
    @Expose
    private String customHeader;
    /**
     * Both token strings stay with this object wherever it is serialized, including inside the
     * request model that nests it.
     */
    @SerializedName("idenediAccessToken")
    @Expose
    private String idenediAccessToken;
    @SerializedName("idenediRefreshToken")
    @Expose
    private String idenediRefreshToken;
    /**
     * The annotation order differs from the other fields, which makes no difference to Gson. The
     * Boolean wrapper means a missing key leaves null, so unboxing getTenantIsMaster() or
     * getTenantIsChild() in a condition throws NullPointerException when no value was sent.
     */
    @Expose
    @SerializedName("tenantIsMaster")
    private Boolean tenantIsMaster;
    @Expose
    @SerializedName("tenantIsChild")
    private Boolean tenantIsChild;

    public String getFclJson() {
        return fclJson;
    }

    public void setFclJson(String fclJson) {
        this.fclJson = fclJson;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getTennantCode() {
        return tennantCode;
    }

    public void setTennantCode(String tennantCode) {
        this.tennantCode = tennantCode;
    }

    public String getTennantName() {
        return tennantName;
    }

    public void setTennantName(String tennantName) {
        this.tennantName = tennantName;
    }

    public String getTennantMapUrl() {
        return tennantMapUrl;
    }

    public void setTennantMapUrl(String tennantMapUrl) {
        this.tennantMapUrl = tennantMapUrl;
    }

    public String getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
    }

    public String getIdenediAccessToken() {
        return idenediAccessToken;
    }

    public void setIdenediAccessToken(String idenediAccessToken) {
        this.idenediAccessToken = idenediAccessToken;
    }

    public String getIdenediRefreshToken() {
        return idenediRefreshToken;
    }

    public void setIdenediRefreshToken(String idenediRefreshToken) {
        this.idenediRefreshToken = idenediRefreshToken;
    }

    public Boolean getTenantIsMaster() {
        return tenantIsMaster;
    }

    public void setTenantIsMaster(Boolean tenantIsMaster) {
        this.tenantIsMaster = tenantIsMaster;
    }

    public Boolean getTenantIsChild() {
        return tenantIsChild;
    }

    public void setTenantIsChild(Boolean tenantIsChild) {
        this.tenantIsChild = tenantIsChild;
    }
}
