/*
 * Holds one organization (tenant) entry of an authentication result: identifying strings, a JSON
 * string, a custom header value, an access and a refresh token, and two master/child booleans. The
 * same type appears as list elements in ExtLibAuthenticationDAO and as the single
 * organizationToken of ExtLibAuthenticationTenantPostDAO and ExtLibBoardPostDAO. Each accessor
 * reads or writes its field directly, with no validation.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;

public class ExtLibAuthenticationOrganizationDAO extends ExtLibBaseDAO {

    private String fclJson;
    private String userIdentifier;
    private String tennantCode;
    private String tennantName;
    private String tennantMapUrl;
    private String customHeader;
    /**
     * The access and refresh tokens are plain strings with separate setters; nothing here keeps
     * them in step or checks their expiry.
     */
    private String idenediAccessToken;
    private String idenediRefreshToken;
    /**
     * Both flags default to false and are set independently, so nothing here stops both from being
     * true at once.
     */
    private boolean tenantIsMaster;
    private boolean tenantIsChild;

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

    public boolean isTenantIsMaster() {
        return tenantIsMaster;
    }

    public void setTenantIsMaster(boolean tenantIsMaster) {
        this.tenantIsMaster = tenantIsMaster;
    }

    public boolean isTenantIsChild() {
        return tenantIsChild;
    }

    public void setTenantIsChild(boolean tenantIsChild) {
        this.tenantIsChild = tenantIsChild;
    }
}
