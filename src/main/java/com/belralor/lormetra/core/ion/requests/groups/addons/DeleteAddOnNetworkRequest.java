/*
 * Sends a DELETE for one add-on of a group to {base}{groupId}/addon/{addOnId}, the same path
 * AddUpdatedAddOnNetworkRequest uses for updates. Both ids are fixed at construction, and the
 * class supplies no body of its own.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class DeleteAddOnNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private String addOnId;

    public DeleteAddOnNetworkRequest(int serviceId, String groupId, String addOnId) {
        super(serviceId);
        this.groupId = groupId;
        this.addOnId = addOnId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/" + "addon" + "/" + addOnId;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
