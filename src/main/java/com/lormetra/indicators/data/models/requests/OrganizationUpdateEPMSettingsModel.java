/*
 * Holds three settings strings, a URL, a user name and a password, which Gson writes under the
 * keys Url, UserName and Password.
 */
package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationUpdateEPMSettingsModel {

    @Expose
    @SerializedName("Url")
    private String ePMURL;

    @Expose
    @SerializedName("UserName")
    private String ePMUsername;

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
