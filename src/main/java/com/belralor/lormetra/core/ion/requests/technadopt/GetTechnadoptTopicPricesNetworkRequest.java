/*
 * Builds a GET for the offer of one category, with categoryId inserted unencoded between
 * /api/category/ and /offer. This path uses a leading slash and a lowercase category.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadoptTopicPricesNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String categoryId;

    public GetTechnadoptTopicPricesNetworkRequest(int serviceType,String categoryId) {
        super(serviceType);
        this.categoryId = categoryId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "/api/category/"+categoryId+"/offer";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
