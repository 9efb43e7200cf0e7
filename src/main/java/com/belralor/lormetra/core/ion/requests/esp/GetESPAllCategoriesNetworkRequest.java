/*
 * Builds a GET request for the "category/AllWithQuery" path. A base URL or access token set
 * through the setters replaces the inherited value only when CommonObjects.testEmpty reports it
 * non-empty.
 */
package com.belralor.lormetra.core.ion.requests.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetESPAllCategoriesNetworkRequest extends BaseEspNetworkRequest {
    private String url;
    private String accessToken;

    public GetESPAllCategoriesNetworkRequest(int serviceType) {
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
        if(!CommonObjects.testEmpty(url)){
            requestUrl = url;
        }
        // No slash is added here, so the chosen base must end with one: a base of "X/" gives
        // "X/category/AllWithQuery".
        return requestUrl + "category/AllWithQuery";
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
