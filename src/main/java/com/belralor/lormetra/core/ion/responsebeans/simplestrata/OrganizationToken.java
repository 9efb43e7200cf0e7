/*
 * Holds the same JSON keys and accessors as OrganizationList, bound the same way through Gson
 * annotations. Unlike that class it does not implement Serializable, so an instance cannot be
 * written with Java object serialization. The two share no supertype beyond Object, so one cannot
 * be passed where the other is expected.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationToken {

    public String getFclJson() {
        return fclJson;
    }

    public void setFclJson(String fclJson) {
        this.fclJson = fclJson;
    }

    @SerializedName("fclJson")
    @Expose
    private String fclJson;

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    @SerializedName("userIdentifier")
    @Expose
    private String userIdentifier;

    public String getTennantCode() {
        return tennantCode;
    }

    public void setTennantCode(String tennantCode) {
        this.tennantCode = tennantCode;
    }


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
     * Access and refresh tokens are plain strings, and no expiry value is carried with them in
     * this class.
     */
    @SerializedName("idenediAccessToken")
    @Expose
    private String idenediAccessToken;
    @SerializedName("idenediRefreshToken")
    @Expose
    private String idenediRefreshToken;
    /**
     * Boxed flags, so null when absent; check for null before using them in a condition.
     */
    @SerializedName("tenantIsMaster")
    @Expose
    private Boolean tenantIsMaster;
    @SerializedName("tenantIsChild")
    @Expose
    private Boolean tenantIsChild;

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
