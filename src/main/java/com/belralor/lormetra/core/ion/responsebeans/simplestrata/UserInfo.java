package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "userInfo" part of the Engagement Pro authentication request: uniqueKey carries the user's
 * idenedi access token, from which the service identifies the user.
 */
public class UserInfo implements Serializable {

    @SerializedName("uniqueKey")
    @Expose
    private String uniqueKey;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
