/*
 * Builds a GET request listing the dashboards of one group under the shared root, sending the
 * caller's access token.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.powerbi;

public class GetPowerBiDashBoardsByGroupIdNetworkRequest  extends BasePowerBINetworkRequest {

    private String accessToken;
    private String groupId;

    public GetPowerBiDashBoardsByGroupIdNetworkRequest(int serviceType, String accessToken ,String groupId) {
        super(serviceType);

        this.accessToken = accessToken;
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        // Example: groupId "abc" gives the root plus "/myorg/groups/abc/dashboards"; the id is
        // inserted as given, without encoding.
        return super.getRequestUrl() + "/myorg/groups/" + this.groupId + "/dashboards";
    }
    @Override
    public String getAccessToken() {
        return this.accessToken;
    }
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
