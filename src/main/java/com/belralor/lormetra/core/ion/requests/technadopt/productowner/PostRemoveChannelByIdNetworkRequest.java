/*
 * Detaches a channel from its category with a POST. Its only input is the id passed as the
 * categoryChannelId query parameter.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class PostRemoveChannelByIdNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String channelId;

    /**
     * The value stored as channelId is the one sent as categoryChannelId.
     */
    public PostRemoveChannelByIdNetworkRequest(int requestType, String channelId) {
        super(requestType);
        this.channelId = channelId;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/RemoveChannelWithCategory?categoryChannelId=" + this.channelId;
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
