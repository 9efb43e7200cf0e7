/*
 * Sends a GET that looks up one product, placing the stored id after "?id=" on a path under the
 * API URL read from LeadLineManager at the moment the URL is built.
 */
package com.belralor.lormetra.core.ion.requests.leadline;

import com.belralor.lormetra.core.ion.BaseLeadLineNetworkRequest;
import com.belralor.lormetra.core.managers.LeadLineManager;

public class GetLeadLineVerifyProductNetworkRequest extends BaseLeadLineNetworkRequest {

    private String productId;

    public GetLeadLineVerifyProductNetworkRequest(int requestIdentifier, String productId) {
        super(requestIdentifier);
        this.productId = productId;
    }

    @Override
    public String getRequestUrl() {
        // For example, a productId of "42" gives a URL ending in
        // "/GetProductByTechnadoptId?id=42".
        return LeadLineManager.getInstance().getLeadLineApiUrl() + "/GetProductByTechnadoptId?id=" + productId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
