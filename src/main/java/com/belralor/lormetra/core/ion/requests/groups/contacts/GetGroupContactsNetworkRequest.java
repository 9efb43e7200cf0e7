/*
 * Builds a GET request for a group's contact records. The URL is the group base URL, the group id
 * and /record/ with a trailing slash, and there is no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.contacts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetGroupContactsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public GetGroupContactsNetworkRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/record/";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
