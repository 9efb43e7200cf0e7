/*
 * Carries tenant identity, two token strings, a user identifier and master/child flags, each bound
 * by Gson to a capitalized JSON key through @SerializedName. The class does no checking or
 * conversion, so any key missing from the input leaves its field null.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationToken implements Serializable {
    @Expose
    @SerializedName("TennantCode")
    private String tennantCode;
    @Expose
    @SerializedName("TennantName")
    private String tennantName;
    @Expose
    @SerializedName("TennantMapUrl")
    private String tennantMapUrl;
    @Expose
    @SerializedName("CustomHeader")
    private String customHeader;
    @Expose
    @SerializedName("IdenediAccessToken")
    private String idenediAccessToken;
    @Expose
    @SerializedName("IdenediRefreshToken")
    private String idenediRefreshToken;
    /**
     * Typed as String, so Gson accepts only a JSON string under "FclJson", or a number or boolean
     * kept as text. A nested object or array there makes parsing fail with JsonSyntaxException,
     * and any JSON held in the string has to be parsed separately.
     */
    @Expose
    @SerializedName("FclJson")
    private String fclJson;
    @Expose
    @SerializedName("UserIdentifier")
    private String userIdentifier;


    /**
     * Boxed Boolean, so a missing key leaves null, and unboxing getTenantIsMaster() or
     * getTenantIsChild() into a boolean then throws NullPointerException. Nothing here stops both
     * flags from being true at once.
     */
    @Expose
    @SerializedName("TenantIsMaster")
    private Boolean tenantIsMaster;
    @Expose
    @SerializedName("TenantIsChild")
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
