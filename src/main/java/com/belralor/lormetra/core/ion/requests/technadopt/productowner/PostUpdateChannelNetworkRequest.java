/*
 * Posts a JSON body that points an existing category-channel link at a new external channel id and
 * channel type.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostUpdateChannelNetworkRequest extends BaseTechnadoptNetworkRequest {
    private TechnadoptTopicChannelModel.ChannelType channelType;
    private String channelId;
    private String categoryChannelId;

    /**
     * The constructor takes categoryChannelId before channelId, so callers must keep that argument
     * order.
     */
    public PostUpdateChannelNetworkRequest(int requestType, String categoryChannelId, String channelId, TechnadoptTopicChannelModel.ChannelType channelType) {
        super(requestType);
        this.categoryChannelId = categoryChannelId;
        this.channelId = channelId;
        this.channelType = channelType;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/UpdateCategoryChannel";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        params.put("CategoryChannelId", this.categoryChannelId);
        // The enum's type field is sent, not its name. channelType must be non-null, or this line
        // throws NullPointerException.
        params.put("ChannelType", this.channelType.type);
        params.put("ChannelId", this.channelId);

        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
