/*
 * Posts a category id and an external channel id to associate a video source with a category. The
 * endpoint is chosen from the channel type, while the body is the same for every type.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostCreateChannelNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String categoryId;
    private String channelId;
    private TechnadoptTopicChannelModel.ChannelType channelType;

    public PostCreateChannelNetworkRequest(int requestType, String categoryId, String channelId, TechnadoptTopicChannelModel.ChannelType channelType) {
        super(requestType);
        this.categoryId = categoryId;
        this.channelId = channelId;
        this.channelType = channelType;
    }

    @Override public String getRequestUrl() {
        String url = super.getRequestUrl() + "api/Category/";
        // channelType must be non-null, because a switch on a null enum throws
        // NullPointerException.
        switch (this.channelType) {
            case VIMEO:
                url = url + "AssociateVimeoChannel";
                break;

            case YOUTUBE:
                url = url + "AssociateYouTubePlaylist";
                break;

            // Any other type leaves the URL ending at api/Category/ with no action name appended.
            default:
                break;
        }

        return url;
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The body carries no type field, so the type is expressed only by the chosen path.
        params.put("CategoryId", this.categoryId);
        params.put("ChannelId", this.channelId);
        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
