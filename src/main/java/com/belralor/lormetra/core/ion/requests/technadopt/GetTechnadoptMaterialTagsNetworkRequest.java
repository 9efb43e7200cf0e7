package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

/**
 * Fetches the content-channel tags for one topic.
 */
public class GetTechnadoptMaterialTagsNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String topicId;

    public GetTechnadoptMaterialTagsNetworkRequest(int serviceType, String topicId) {
        super(serviceType);
        this.topicId = topicId;
    }

    @Override
    public String getRequestUrl() {
        // The topic id is appended to the path without encoding.
        return super.getRequestUrl() + "api/lormetra/topic-contentchanneltags/" + topicId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
