/*
 * Builds a GET request for a group's summary, giving base + "group/" + groupId + "/summary".
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class GetGroupSummeryNetworkRequest extends BaseGroupNetworkRequest {
    private String groupId;

    public GetGroupSummeryNetworkRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/summary";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
