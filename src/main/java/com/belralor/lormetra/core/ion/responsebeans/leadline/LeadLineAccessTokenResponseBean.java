/*
 * Carries a single access token from a network response, filled from the JSON key access_token
 * through the annotated field below.
 */
package com.belralor.lormetra.core.ion.responsebeans.leadline;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class LeadLineAccessTokenResponseBean extends BaseNetworkResponseBean {

    public String getAccessToken() {
        return accessToken;
    }

    @SerializedName("access_token")
    private String accessToken;
}
