/*
 * Builds a POST request to a group's invite path from the group id alone. No body is supplied
 * here, so the URL is the whole request.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PostGroupInvitationNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public PostGroupInvitationNetworkRequest(int contextType, String groupId) {
        super(contextType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/invite";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
