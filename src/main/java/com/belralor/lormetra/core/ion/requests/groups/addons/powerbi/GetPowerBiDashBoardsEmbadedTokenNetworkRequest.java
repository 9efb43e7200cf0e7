/*
 * Builds a GET request for a dashboard embed token by nesting four ids into a path under the URL
 * from BaseGroupNetworkRequest. It overrides no access token getter.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.powerbi;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetPowerBiDashBoardsEmbadedTokenNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String linkedAccountId;
    private String groupId;
    private String dashboardId;

    public GetPowerBiDashBoardsEmbadedTokenNetworkRequest(int serviceType, String groupIdenedi,String linkedAccountId, String groupId, String dashboardId ) {
        super(serviceType);

        this.groupIdenedi = groupIdenedi;
        this.linkedAccountId = linkedAccountId;
        this.groupId = groupId;
        this.dashboardId = dashboardId;
    }
    @Override
    public String getRequestUrl() {
        // The first id is appended straight to the parent URL with no slash; e.g. parent "X/" with
        // ids g, l, a, d gives "X/g/linkedaccount/l/powerbi/group/a/dashboard/d/embedToken".
        return super.getRequestUrl() + this.groupIdenedi+"/linkedaccount/"+this.linkedAccountId+"/powerbi/group/"+this.groupId+"/dashboard/"+this.dashboardId+"/embedToken";
    }
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
