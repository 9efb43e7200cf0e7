package com.belralor.lormetra.core.ion.responsebeans.auth;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

/**
 * OAuth token answer of the identity server ("oauth/token"), for the password and the refresh
 * grant alike. Field names are the JSON keys.
 */
public class LoginAuthResponseBean extends BaseNetworkResponseBean {

    private String access_token;
    private String token_type;
    private long expires_in;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
