/*
 * Builds the GET address for one page of a category's ratings. productId is sent as categoryId,
 * and start and limit become startRowIndex and maximumRows. Start 20 with limit 10 yields
 * "categoryId=P&startRowIndex=20&maximumRows=10".
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTopicRatingsNetworkRequest extends BaseTechnadoptNetworkRequest
{
    private String productId;
    private int start;
    private int limit;

    public GetTopicRatingsNetworkRequest(int serviceType, String productId, int start, int limit) {
        super(serviceType);
        this.productId = productId;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        requestUrl += "api/Category/Rating/GetAll?categoryId="+ productId+"&startRowIndex="+start+"&maximumRows="+limit ;
        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
