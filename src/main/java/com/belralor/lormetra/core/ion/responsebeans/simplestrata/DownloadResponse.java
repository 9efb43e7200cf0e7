/*
 * Mutable holder for a download's OkHttp body, set after the call rather than parsed from JSON.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import okhttp3.ResponseBody;

/**
 * Wraps the body of a file download.
 */
public class DownloadResponse extends BaseNetworkResponseBean {

    /**
     * An OkHttp ResponseBody is a one-shot stream: it can be read once and must be closed.
     */
    private ResponseBody responseBody;

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }
}
