/*
 * Carries a URL, user name and password for an EPM settings update, which Gson writes under the
 * keys Url, UserName and Password.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationUpdateEPMSettingsModel {

    @Expose
    @SerializedName("Url")
    private String ePMURL;

    @Expose
    @SerializedName("UserName")
    private String ePMUsername;

    /**
     * The password is held as plain String text and written into the JSON exactly as given.
     */
    @Expose
    @SerializedName("Password")
    private String ePMPassword;

    public String getEPMURL() {
        return ePMURL;
    }

    public void setEPMURL(String ePMURL) {
        this.ePMURL = ePMURL;
    }

    public String getEPMUsername() {
        return ePMUsername;
    }

    public void setEPMUsername(String ePMUsername) {
        this.ePMUsername = ePMUsername;
    }

    public String getEPMPassword() {
        return ePMPassword;
    }

    public void setEPMPassword(String ePMPassword) {
        this.ePMPassword = ePMPassword;
    }
}
