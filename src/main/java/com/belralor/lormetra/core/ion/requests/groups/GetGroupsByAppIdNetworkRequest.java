/*
 * Builds a GET request for the groups of an application. It extends the general base rather than
 * the group base, so the path is base + "app/" + appId + "/group".
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class GetGroupsByAppIdNetworkRequest extends BaseIdenediNetworkRequest {
    private String appId;

    public GetGroupsByAppIdNetworkRequest(int serviceType, String appId) {
        super(serviceType);
        this.appId = appId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "app/" + appId + "/group";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
