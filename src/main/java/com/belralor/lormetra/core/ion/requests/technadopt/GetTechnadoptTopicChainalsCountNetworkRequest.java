/*
 * Builds a GET for the channel count of one topic, with topicId appended unencoded as the last
 * path segment: "5" gives api/lormetra/topic-channels-count/5.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class GetTechnadoptTopicChainalsCountNetworkRequest extends BaseTechnadoptNetworkRequest {

    String topicId;

    public GetTechnadoptTopicChainalsCountNetworkRequest(int serviceType, String topicId) {
        super(serviceType);
        this.topicId = topicId;
    }


    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/lormetra/topic-channels-count/" + topicId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
