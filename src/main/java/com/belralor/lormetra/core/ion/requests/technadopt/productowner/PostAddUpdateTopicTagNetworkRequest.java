/*
 * Posts a tag name to create a new topic tag or rename an existing one. isEdit decides what the
 * single id argument identifies.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostAddUpdateTopicTagNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String id;
    private String tagName;
    private boolean isEdit;

    public PostAddUpdateTopicTagNetworkRequest(int requestType, String id, String tagName, boolean isEdit) {
        super(requestType);
        this.id = id;
        this.tagName = tagName;
        this.isEdit = isEdit;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/o365/AddUpdateTopicTag";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The same id field is sent as TopicTagId when editing and as CategoryId when adding.
        // Callers must pass the tag's id for an edit and the owning category's id for a new tag.
        if (this.isEdit) {
            params.put("TopicTagId", this.id);
        } else {
            params.put("CategoryId", this.id);
        }

        params.put("TagName", this.tagName);

        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
