/*
 * Sends an HTTP DELETE for the rating of one category, with productId inserted unencoded as a path
 * segment: "12" gives api/Category/12/Rating.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class DeleteTopicRatingsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String productId;

    public DeleteTopicRatingsNetworkRequest(int serviceType,String productId) {
        super(serviceType);
        this.productId = productId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/" + productId + "/Rating";
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
