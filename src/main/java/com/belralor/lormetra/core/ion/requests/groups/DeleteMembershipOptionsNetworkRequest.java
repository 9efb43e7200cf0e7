/*
 * Builds a DELETE request for one external id provider entry of a group.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class DeleteMembershipOptionsNetworkRequest extends BaseGroupNetworkRequest {
    private String groupIdenedi;
    private String instanceId;

    public DeleteMembershipOptionsNetworkRequest(int serviceType, String groupIdenedi, String instanceId) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        // Removing "group/" takes the path out from under the group prefix, giving base +
        // groupIdenedi + "/externalIdProvider/" + instanceId.
        return super.getRequestUrl().replaceAll("group/","") + groupIdenedi + "/externalIdProvider/" +instanceId;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
