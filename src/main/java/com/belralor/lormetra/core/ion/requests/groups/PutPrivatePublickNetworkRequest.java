/*
 * Builds a PUT request that sets whether a group announcement is publicly visible. The flag is
 * sent in the query, and no body is supplied.
 */
package com.belralor.lormetra.core.ion.requests.groups;

/**
 * This will send particular announcement to Public or Private
 */
public class PutPrivatePublickNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;
    private boolean isPublicalyVisible;

    public PutPrivatePublickNetworkRequest(int contextType, String groupIdenedi, String instanceId,
                                           boolean isPublicalyVisible) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        this.isPublicalyVisible = isPublicalyVisible;
    }

    @Override
    public String getRequestUrl() {
        // The boolean becomes "true" or "false" in the query; e.g. group g1, announcement a7 and
        // false give base + "g1/announcement/a7/visibility?isPublicalyVisible=false".
        return super.getRequestUrl() + groupIdenedi + "/announcement/" +
                instanceId + "/visibility" + "?" +
                "isPublicalyVisible=" + isPublicalyVisible;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
