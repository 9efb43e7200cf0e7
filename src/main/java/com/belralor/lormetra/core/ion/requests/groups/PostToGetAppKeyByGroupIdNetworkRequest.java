/*
 * Builds a POST request to a group's app path from the group id alone, with no body supplied, to
 * obtain the app key.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PostToGetAppKeyByGroupIdNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public PostToGetAppKeyByGroupIdNetworkRequest(int contextType, String groupId) {
        super(contextType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/app";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
