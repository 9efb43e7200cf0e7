/*
 * Carries the token response that Gson maps from JSON: the access and refresh tokens, their expiry
 * values, and the user's identity, time-zone and permission details, plus a few values that are
 * set after parsing. Most fields are read-only; domain, apiBaseUrl, accessToken, userName and the
 * add-on flag also have setters. The getters for domain, apiBaseUrl and accessToken store and
 * return an empty string whenever CommonObjects.testEmpty flags the held value.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class TechnadoptAccessTokenBean extends BaseNetworkResponseBean {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String accessType;
    /**
     * The expiry value is kept as a double, so a JSON value of 3600 reads back as 3600.0.
     */
    @SerializedName("expires_in")
    private double expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("TimeZoneID")
    private String timeZoneID;
    @SerializedName("TimeZoneName")
    private String timeZoneName;
    @SerializedName("TimeZoneOffSet")
    private String timeZoneOffSet;
    @SerializedName("RawOffSet")
    private String rawOffSet;
    /**
     * The JSON keys for the issued and expiry stamps start with a dot, which a Java field name
     * cannot do, so these annotations are what link the keys to the fields.
     */
    @SerializedName(".issued")
    private String issued;
    @SerializedName(".expires")
    private String expires;
    @SerializedName("Permissions")
    private String permissions;

    @SerializedName("ProfilePictureURL")
    private String profilePictureURL;

    /**
     * These four fields have no SerializedName annotation; domain, apiBaseUrl and userName can be
     * filled afterwards through their setters.
     */
    private String roles;
    private String domain;
    private String apiBaseUrl;
    private String userName;

    /**
     * Starts as true and changes only through setAddOnAccessToken.
     */
    private boolean isAddOnAccessToken = true;

    public boolean isAddOnAccessToken() {
        return isAddOnAccessToken;
    }

    public void setAddOnAccessToken(boolean addOnAccessToken) {
        isAddOnAccessToken = addOnAccessToken;
    }

    public String getDomain() {
        if (CommonObjects.testEmpty(this.domain)) {
            domain = "";
        }
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getApiBaseUrl() {
        if (CommonObjects.testEmpty(this.apiBaseUrl)) {
            apiBaseUrl = "";
        }
        return apiBaseUrl;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    /**
     * Like getDomain and getApiBaseUrl, this writes the empty string back into the field, so a
     * flagged token is replaced for every later reader, not just masked for this call.
     */
    public String getAccessToken() {
        if (CommonObjects.testEmpty(this.accessToken)) {
            accessToken = "";
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessType() {
        return accessType;
    }

    public double getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoles() {
        return roles;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getTimeZoneOffSet() {
        return timeZoneOffSet;
    }

    public String getRawOffSet() {
        return rawOffSet;
    }

    public String getProfilePictureURL() {
        return profilePictureURL;
    }

    public String getIssued() {
        return issued;
    }

    public String getExpires() {
        return expires;
    }
}
