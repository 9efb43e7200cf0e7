/*
 * Deletes one slide from a topic by posting its id as SlideId in a JSON body.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostDeleteTopicSlideNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String topicSlideId;

    public PostDeleteTopicSlideNetworkRequest(int requestType, String topicSlideId) {
        super(requestType);
        this.topicSlideId = topicSlideId;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/Slide/Delete";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The map is built fresh on each call and holds this single key, so slide "s1" gives
        // {"SlideId":"s1"}.
        params.put("SlideId", this.topicSlideId);
        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
