/*
 * Fetches a group's add-ons with a GET to {base}{groupId}/addon, the same path a create posts to,
 * but without the type query.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetAllAddOnsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public GetAllAddOnsNetworkRequest(int serviceId, String groupId) {
        super(serviceId);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/" + "addon";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
