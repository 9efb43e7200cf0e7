/*
 * Builds a GET for the access list against a caller-supplied base URL and token. It overrides both
 * getRequestUrl and getAccessToken of the base class, so it can target a given server with a given
 * token.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadopAccessListNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String accessToken;
    private String baseUrl;

    public GetTechnadopAccessListNetworkRequest(int serviceType, String accessToken, String baseUrl) {
        super(serviceType);
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
    }

    @Override
    public String getRequestUrl() {
        // super.getRequestUrl() is not used here, so baseUrl must end with a slash for the path to
        // join correctly.
        return baseUrl + "api/accesslist";
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
