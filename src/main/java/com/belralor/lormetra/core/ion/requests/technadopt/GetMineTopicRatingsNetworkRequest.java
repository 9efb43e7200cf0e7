/*
 * Builds a GET to the GetMine rating path for one category, passing productId unencoded as
 * categoryId: "7" gives api/Category/Rating/GetMine?categoryId=7.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetMineTopicRatingsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String productId;

    public GetMineTopicRatingsNetworkRequest(int serviceType,String productId) {
        super(serviceType);
        this.productId = productId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/Rating/GetMine?categoryId="+productId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
