/*
 * Describes a GET to the public Vimeo API for one channel. It uses an absolute URL instead of the
 * Technadopt base URL. The access token comes from remote config, with a bundled string resource
 * as the fallback.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkRequest;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

public class GetVimeoChannelIfoNetworkRequest extends BaseNetworkRequest {
    private String channelId;

    /**
     * The playListId argument is stored as the channel id that goes into the URL path.
     */
    public GetVimeoChannelIfoNetworkRequest(int requestType, String playListId) {
        super(requestType);
        this.channelId = playListId;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vimeo.com/channels/" + channelId;
    }

    @Override
    public String getAccessToken() {
        // The resource token is read only when the remote-config token is empty, so a configured
        // value always wins.
        String token = RemoteConfigManager.getInstance().getExSettings().getVimeoPublicToken();
        if (CommonObjects.testEmpty(token)) {
           token = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.vimeo_channel_check_public_token);
        }
        return token;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
