/*
 * Holds the organization part of a login: the FclJson string, a refresh and access token pair, the
 * user identifier, the tenant code, name and map URL, a custom header, and two tenant role flags.
 * Gson maps each field by its capitalized key. Because the class is Serializable, it travels with
 * OppProLogin under Java serialization.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationToken implements Serializable {

    /**
     * FclJson is kept as raw text; Gson doesn't parse it into objects here.
     */
    @Expose
    @SerializedName("FclJson")
    private String fclJson;

    public String getFclJson() {
        return fclJson;
    }

    public void setFclJson(String fclJson) {
        this.fclJson = fclJson;
    }


    /**
     * The refresh and access tokens are independent fields; nothing in this class links, checks or
     * renews them.
     */
    @Expose
    @SerializedName("IdenediRefreshToken")
    private String idenediRefreshToken;

    @Expose
    @SerializedName("IdenediAccessToken")
    private String idenediAccessToken;

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    @Expose
    @SerializedName("UserIdentifier")
    private String userIdentifier;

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

    @Expose
    @SerializedName("TennantCode")
    private String tennantCode;

    @Expose
    @SerializedName("TennantName")
    private String tennantName;

    /**
     * Uses the same key, TennantMapUrl, as OppProLoginNew, so the same JSON value maps into either
     * class.
     */
    @Expose
    @SerializedName("TennantMapUrl")
    private String tennantMapUrl;

    @Expose
    @SerializedName("CustomHeader")
    private String customHeader;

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

    /**
     * Both flags are boxed Booleans that stay null when their key is absent, so unboxing
     * getTenantIsMaster() or getTenantIsChild() into a boolean then throws NullPointerException.
     * Nothing here stops both flags from being true.
     */
    @Expose
    @SerializedName("TenantIsMaster")
    private Boolean tenantIsMaster;

    @Expose
    @SerializedName("TenantIsChild")
    private Boolean tenantIsChild;
}
