/*
 * Describes one organization entry (tenant code, name, map URL, custom header, access and refresh
 * tokens, master/child flags) bound to JSON keys through Gson annotations. It implements
 * Serializable, so whole instances can be written with Java object serialization. No
 * serialVersionUID is declared, so the default one is computed from the class shape, and adding or
 * renaming a field makes older serialized copies fail with InvalidClassException.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * List of organization corresponds to userIdentifier
 */
public class OrganizationList implements Serializable {
    public String getFclJson() {
        return fclJson;
    }

    public void setFclJson(String fclJson) {
        this.fclJson = fclJson;
    }

    /**
     * Fields are declared after their accessors. Gson binds by field, so this order has no effect
     * on parsing.
     */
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


    /**
     * Keys use the spelling tennant exactly, and Gson needs the key to match character for
     * character. tenantIsMaster and tenantIsChild below use the other spelling, so the two must
     * not be aligned.
     */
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
    @SerializedName("idenediAccessToken")
    @Expose
    private String idenediAccessToken;
    @SerializedName("idenediRefreshToken")
    @Expose
    private String idenediRefreshToken;
    /**
     * Boxed Booleans: a missing flag is null, and if (getTenantIsMaster()) throws
     * NullPointerException on unboxing.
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
