/*
 * Posts a JSON body that either links a topic tag to a category or deactivates an existing tag
 * mapping. The mode depends on whether a category id was given.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostAddRemoveTopicTagNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String topicTagId;
    private String categoryId;

    public PostAddRemoveTopicTagNetworkRequest(int requestType, String topicTagId, String categoryId) {
        super(requestType);
        this.topicTagId = topicTagId;
        this.categoryId = categoryId;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/o365/AddRemoveTopicTagMapper";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();

        // When categoryId is empty, topicTagId is treated as a mapping id, so topicTagId "t1"
        // yields {Deactivate:true, TopicTagsMapperId:"t1"}. With categoryId "c1" the same tag
        // yields {CategoryId:"c1", TopicTagId:"t1"}.
        if (CommonObjects.testEmpty(this.categoryId)) {
            params.put("Deactivate", true);
            params.put("TopicTagsMapperId", this.topicTagId);
        } else {
            params.put("CategoryId", this.categoryId);
            params.put("TopicTagId", this.topicTagId);
        }

        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
