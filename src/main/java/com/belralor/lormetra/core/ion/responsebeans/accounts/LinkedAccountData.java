package com.belralor.lormetra.core.ion.responsebeans.accounts;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * An external account (e.g. Microsoft) linked to the user or group, with the access token the
 * app uses to call that provider and the account's email.
 */
public class LinkedAccountData extends BaseNetworkResponseBean {

    @SerializedName("InstanceId")
    private String instanceId;

    @SerializedName("Provider")
    private String provider;

    @SerializedName("Email")
    private String email;

    @SerializedName("AccessToken")
    private String accessToken;

    @SerializedName("ExpiresOn")
    private String expiresOn;

    public String getInstanceId() {
        return instanceId;
    }

    public String getProvider() {
        return provider;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresOn() {
        return expiresOn;
    }
}
