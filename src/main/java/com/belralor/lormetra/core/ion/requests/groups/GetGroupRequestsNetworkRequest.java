/*
 * Builds a GET request for the pending requests of a group: base + "group/" + groupId +
 * "/request".
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class GetGroupRequestsNetworkRequest extends BaseGroupNetworkRequest {
    private String groupId;

    public GetGroupRequestsNetworkRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/request";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
