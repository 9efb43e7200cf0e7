/*
 * Carries an access token, mapped from the JSON key access_token, and a role taken from a network
 * response.
 */
package com.belralor.lormetra.core.ion.responsebeans.higher;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class HigherAccessTokenResponseBean extends BaseNetworkResponseBean {

    @SerializedName("access_token")
    private String accessToken;

    private String role;

    public String getAccessToken() {
        return accessToken;
    }


    public String getRole() {
        // A role that testEmpty flags is replaced by an empty string and stored back, so later
        // calls skip the check.
        if (CommonObjects.testEmpty(role))
            role = "";
        return role;
    }
}
