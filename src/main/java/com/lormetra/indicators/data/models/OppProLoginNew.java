/*
 * Holds the fields of a login response, each read by Gson from a capitalized JSON key. The
 * @SerializedName values must match the incoming keys exactly, including case and spelling.
 */
package com.lormetra.indicators.data.models;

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
    /**
     * The key is spelled "TennantMapUrl". The field may be renamed freely, but the annotation
     * value must stay as it is.
     */
    @Expose
    @SerializedName("TennantMapUrl")
    private String tennantMapUrl;

    public String getTennantMapUrl() {
        return tennantMapUrl;
    }

    public void setTennantMapUrl(String tennantMapUrl) {
        this.tennantMapUrl = tennantMapUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
    }

}
