/*
 * Forms a request tied to one tenant: module and client codes, an auth code, the chosen
 * ExtLibAuthenticationOrganizationDAO and an authenticated flag. Accessors store and return values
 * unchanged, and the organization is held by reference, so edits made to it after
 * setOrganizationToken are seen here.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;

public class ExtLibAuthenticationTenantPostDAO extends ExtLibBaseDAO {
    public static String BUNDLE_KEY = "ExtLibAuthenticationTenantPostDAO";

    private String module;
    private String clientCode;
    private String authCode;
    private ExtLibAuthenticationOrganizationDAO organizationToken;
    private boolean isAuthenticated;


    /**
     * This method shares its name with the boolean field, which Java allows because fields and
     * methods have separate namespaces; the flag defaults to false.
     */
    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public ExtLibAuthenticationOrganizationDAO getOrganizationToken() {
        return organizationToken;
    }

    public void setOrganizationToken(ExtLibAuthenticationOrganizationDAO organizationToken) {
        this.organizationToken = organizationToken;
    }
}
