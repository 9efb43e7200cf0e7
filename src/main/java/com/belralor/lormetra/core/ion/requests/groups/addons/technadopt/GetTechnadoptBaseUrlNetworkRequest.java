/*
 * Builds a plain GET for the file baseurl.txt under a website link; the link is concatenated as
 * given, so a trailing slash on it yields a double slash before the file name.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetTechnadoptBaseUrlNetworkRequest extends BaseNetworkRequest {

    private String websiteLink;

    public GetTechnadoptBaseUrlNetworkRequest(int responseServiceQueueCode, String websiteLink) {
        super(responseServiceQueueCode);
        this.websiteLink = websiteLink;
    }

    @Override
    public String getRequestUrl() {
        return websiteLink + "/baseurl.txt";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
