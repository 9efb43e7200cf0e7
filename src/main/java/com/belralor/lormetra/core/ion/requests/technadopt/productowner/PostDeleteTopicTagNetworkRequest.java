/*
 * Removes a topic tag by posting its id in a JSON body to the RemoveTopicTag endpoint.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostDeleteTopicTagNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String topicTagId;

    public PostDeleteTopicTagNetworkRequest(int requestType, String topicTagId) {
        super(requestType);
        this.topicTagId = topicTagId;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/o365/RemoveTopicTag";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The body has a single key, so tag "t1" gives {"TopicTagId":"t1"}.
        params.put("TopicTagId", this.topicTagId);
        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
