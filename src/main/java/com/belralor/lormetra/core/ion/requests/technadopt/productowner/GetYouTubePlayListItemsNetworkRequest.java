/*
 * Describes a GET to the YouTube Data API that lists the items of one playlist, requesting only
 * the id part of each item.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetYouTubePlayListItemsNetworkRequest extends BaseNetworkRequest {
    private String playListId;

    public GetYouTubePlayListItemsNetworkRequest(int requestType, String playListId) {
        super(requestType);
        this.playListId = playListId;
    }

    @Override
    public String getRequestUrl() {
        // The playlist id is concatenated without encoding, so it must already be URL-safe.
        return "https://www.googleapis.com/youtube/v3/playlistItems?part=id&playlistId=" + playListId
                + "&key=YOUR_YOUTUBE_API_KEY";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
