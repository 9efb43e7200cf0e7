/*
 * Builds a PUT request on a group's global app path for the given app id, with no body and no
 * query.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PutGroupTypeNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String appId;

    public PutGroupTypeNetworkRequest(int contextType, String groupIdenedi, String appId) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.appId = appId;
    }

    @Override
    public String getRequestUrl() {
        // The path matches the one the custom-domain request uses, but without its customDomain
        // parameter.
        return super.getRequestUrl() + groupIdenedi + "/app/global/" + appId;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
