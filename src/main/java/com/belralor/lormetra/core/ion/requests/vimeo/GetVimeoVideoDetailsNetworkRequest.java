/*
 * Builds a GET to Vimeo's public oEmbed endpoint for a video and does not use the app's base URL.
 */
package com.belralor.lormetra.core.ion.requests.vimeo;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetVimeoVideoDetailsNetworkRequest extends BaseNetworkRequest {

    private String mRefreshToken;
    private String videoUrl;


    public GetVimeoVideoDetailsNetworkRequest(int apiRequestId, String videoUrl) {
        super(apiRequestId);

        this.videoUrl = videoUrl;
    }

    @Override
    public String getRequestUrl() {
        // The video URL is appended as given, so it must already be usable in a query string.
        return "https://vimeo.com/api/oembed.json?url="+this.videoUrl;
    }


    @Override
    public boolean isGetRequest() {
        return true;
    }
}
