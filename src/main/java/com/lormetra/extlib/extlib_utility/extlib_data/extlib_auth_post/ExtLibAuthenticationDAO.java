/*
 * Carries the result of an authentication call as a mutable bean: client and module codes, several
 * token strings, a selected organization number and a list of organization records.
 * ExtLibAuthenticationResponseDAO holds one of these as its result, and each list entry is an
 * ExtLibAuthenticationOrganizationDAO. Fields stay null, or 0 for the int, until their setters
 * run, and no method checks or transforms a value.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;

import java.util.List;

public class ExtLibAuthenticationDAO extends ExtLibBaseDAO {
    public static String BUNDLE_KEY = "ExtLibAuthenticationDAO";

    private String token_passed;
    private  String clientCode;
    private  String module;
    private  int SelectedOrganization;
    private  String authToken;
    private  String customToken;
    private  String customObject;
    /**
     * Package-private, so classes in this package can replace the list without the setter; the
     * getter returns this same List instance, not a copy.
     */
    List<ExtLibAuthenticationOrganizationDAO> organizationList;


    public String getToken_passed() {
        return token_passed;
    }

    public void setToken_passed(String token_passed) {
        this.token_passed = token_passed;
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

    public int getSelectedOrganization() {
        return SelectedOrganization;
    }

    /**
     * The field name is capitalized, so the lowercase parameter does not shadow it and this plain
     * assignment reaches the field.
     */
    public void setSelectedOrganization(int selectedOrganization) {
        SelectedOrganization = selectedOrganization;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public List<ExtLibAuthenticationOrganizationDAO> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(List<ExtLibAuthenticationOrganizationDAO> organizationList) {
        this.organizationList = organizationList;
    }
}
