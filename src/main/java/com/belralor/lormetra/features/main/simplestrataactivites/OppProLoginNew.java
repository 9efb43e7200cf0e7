/*
 * Maps a login response of three strings, AccessToken, CustomHeader and TennantMapUrl, read by
 * Gson; the class implements Serializable.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OppProLoginNew implements Serializable {


    @Expose
    @SerializedName("AccessToken")
    private String accessToken;

    @Expose
    @SerializedName("CustomHeader")
    private String customHeader;

    public String getTennantMapUrl() {
        return tennantMapUrl;
    }

    public void setTennantMapUrl(String tennantMapUrl) {
        this.tennantMapUrl = tennantMapUrl;
    }

    @Expose
    @SerializedName("TennantMapUrl")
    private String tennantMapUrl;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Assigns its argument, whatever its name, to accessToken, which Gson writes as AccessToken.
     */
    public void setAccessToken(String customHeaderParam) {
        this.accessToken = customHeaderParam;
    }

    public String getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(String customHeaderValue) {
        this.customHeader = customHeaderValue;
    }


}
