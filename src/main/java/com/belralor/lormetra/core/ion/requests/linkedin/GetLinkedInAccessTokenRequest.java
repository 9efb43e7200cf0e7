/*
 * Sends a GET to a token URL built entirely by the caller; no path, body or headers are added
 * here, so every parameter must already be in that URL.
 */
package com.belralor.lormetra.core.ion.requests.linkedin;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetLinkedInAccessTokenRequest extends BaseNetworkRequest {

    private final String accessTokenUrl;

    public GetLinkedInAccessTokenRequest(int requestIdentifier, String accessTokenUrl) {
        super(requestIdentifier);
        this.accessTokenUrl = accessTokenUrl;
    }


    @Override
    public String getRequestUrl() {
        return accessTokenUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
