/*
 * Sends a GET straight to the tenant URL given to the constructor; nothing is added to it, so the
 * caller must pass the complete address to query.
 */
package com.belralor.lormetra.core.ion.requests.leadline;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetLeadLineApiDetailsFromTenantUrlNetworkRequest extends BaseNetworkRequest {

    private String tenantBaseUrl;

    public GetLeadLineApiDetailsFromTenantUrlNetworkRequest(int requestIdentifier, String tenantBaseUrl) {
        super(requestIdentifier);
        this.tenantBaseUrl = tenantBaseUrl;
    }

    @Override
    public String getRequestUrl() {
        return tenantBaseUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
