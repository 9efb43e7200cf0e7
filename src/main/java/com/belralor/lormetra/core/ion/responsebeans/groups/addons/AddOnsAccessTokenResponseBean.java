package com.belralor.lormetra.core.ion.responsebeans.groups.addons;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer of an add-on's own server (ESP, Higher, SimpleStrata) when the admin signs in
 * to connect it.
 */
public class AddOnsAccessTokenResponseBean extends BaseNetworkResponseBean {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
