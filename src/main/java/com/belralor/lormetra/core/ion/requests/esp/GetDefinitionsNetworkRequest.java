/*
 * Builds a GET request for the "/definition" path and lets callers swap in their own base URL and
 * access token. Each value set through a setter wins over the inherited one only when
 * CommonObjects.testEmpty reports it non-empty; otherwise the base request's value is used.
 */
package com.belralor.lormetra.core.ion.requests.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetDefinitionsNetworkRequest extends BaseEspNetworkRequest {
    private String url;
    private String accessToken;

    public GetDefinitionsNetworkRequest(int serviceType) {
        super(serviceType);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        if (!CommonObjects.testEmpty(url)) {
            requestUrl = url;
        }
        // "/definition" carries its own leading slash, so a url of "X" yields "X/definition".
        return requestUrl + "/definition";
    }

    @Override
    public String getAccessToken() {
        String accessTokenValue = super.getAccessToken();
        if (!CommonObjects.testEmpty(accessToken)) {
            accessTokenValue = accessToken;
        }
        return accessTokenValue;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
