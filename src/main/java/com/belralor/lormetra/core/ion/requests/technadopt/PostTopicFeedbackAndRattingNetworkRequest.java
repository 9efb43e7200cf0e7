/*
 * Sends a rating with a comment for a topic as a POST to the category rating endpoint. getPostData
 * builds a new JSON body on each call, from a map holding the topic id under CategoryId, the float
 * rating and the comment.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostTopicFeedbackAndRattingNetworkRequest extends BaseTechnadoptNetworkRequest
{
    private String topicId;
    private String userId;
    private String comment;
    private float rating;

    public PostTopicFeedbackAndRattingNetworkRequest(int serviceType, String topicId, String userId, String comment, float rating) {
        super(serviceType);
        this.topicId = topicId;
        this.userId = userId;
        this.comment = comment;
        this.rating = rating;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        requestUrl += "api/Category/Rating";
        return requestUrl;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public String getPostData()
    {
        return getPayloadData();
    }

    private String getPayloadData()
    {
        // A HashMap gives no fixed key order, so the JSON fields may come out in any order. Gson
        // writes a rating of 4.5f as the number 4.5.
        Map<String,Object> payload = new HashMap<>();
        payload.put("CategoryId", topicId);
        payload.put("Rating", rating);
        payload.put("Comment", comment);
        return new Gson().toJson(payload);
    }
}
