/*
 * Describes a GET to the Microsoft Graph /me endpoint, which returns the signed-in user's profile;
 * the token given to the constructor is handed back through the getAccessToken override.
 */
package com.belralor.lormetra.core.ion.requests.microsoft;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetMSUserInfoNetworkRequest extends BaseNetworkRequest {

    private String accessToken;

    public GetMSUserInfoNetworkRequest(int serviceType, String accessToken) {
        super(serviceType);
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRequestUrl() {
        return  "https://graph.microsoft.com/v1.0/me";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
