/*
 * Builds a GET request whose URL is the inherited base, then accountprovider/, then the provider
 * name given at construction. The name is appended as is, with no encoding.
 */
package com.belralor.lormetra.core.ion.requests.accounts;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class GetAccountProviderNetworkRequest extends BaseIdenediNetworkRequest {

    private String providerName;

    public GetAccountProviderNetworkRequest(int requestId, String providerName) {
        super(requestId);
        this.providerName = providerName;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        requestUrl += "accountprovider/" + providerName;

        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
