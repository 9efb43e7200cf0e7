package com.belralor.lormetra.core.ion.responsebeans.linkedin;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a LinkedIn share (ugcPosts): the new post's id on success; status (e.g. "409" when
 * already shared) and message when LinkedIn refused it.
 */
public class ShareResponseBean extends BaseNetworkResponseBean {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
