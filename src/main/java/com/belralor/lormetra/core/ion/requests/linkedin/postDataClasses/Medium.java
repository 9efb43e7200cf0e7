package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One medium of a LinkedIn share; for an article, status READY and the link as originalUrl.
 */
public class Medium {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("originalUrl")
    @Expose
    private String originalUrl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
