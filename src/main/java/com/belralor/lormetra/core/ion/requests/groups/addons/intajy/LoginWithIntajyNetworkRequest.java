/*
 * Builds a GET request that carries a domain, user name and password as query parameters. The
 * constructor URL-encodes all three, and getRequestUrl joins them into a fixed URL.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.intajy;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginWithIntajyNetworkRequest extends BaseNetworkRequest {

    private String domain;
    private String userName;
    private String password;

    public LoginWithIntajyNetworkRequest(
            int serviceType,
            String domain,
            String userName,
            String password
    ){

        super(serviceType);
        this.domain = domain;
        this.password = password;
        try {
            // Each value is encoded, e.g. a space becomes "+" and "&" becomes "%26", so no value
            // can add or break a query parameter.
            this.domain = URLEncoder.encode(domain, "utf-8");
            this.userName = URLEncoder.encode(userName, "utf-8");
            this.password = URLEncoder.encode(password, "utf-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        // The host and path are fixed, so the constructor arguments only fill the query string.
        return  "https://api.intajy.com/v1/verify-admin?domain=" + this.domain + "&username=" + this.userName + "&password=" + this.password;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
