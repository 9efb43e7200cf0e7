/*
 * Asks the Technadopt server whether a playlist id is valid by posting it as PlayListId. The
 * verdict comes back in the response, not from this class.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostIsValidPlayListNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String playListId;

    public PostIsValidPlayListNetworkRequest(int requestType, String playListId) {
        super(requestType);
        this.playListId = playListId;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Video/IsValidPlayList";
    }

    @Override public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The id is sent exactly as given, with no trimming or checks here.
        params.put("PlayListId", this.playListId);
        return new Gson().toJson(params);
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
