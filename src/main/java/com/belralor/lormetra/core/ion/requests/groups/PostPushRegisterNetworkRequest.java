/*
 * Builds a POST request that registers a push token for a group's app. The token goes in the
 * regToken query parameter, and there is no body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PostPushRegisterNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private String token;

    public PostPushRegisterNetworkRequest(int contextType, String groupId, String token) {
        super(contextType);
        this.groupId = groupId;
        this.token = token;
    }

    @Override
    public String getRequestUrl() {
        // This is the same URL that UnRegisterGroupPushNetworkRequest builds; only the HTTP method
        // differs.
        return super.getRequestUrl() + groupId + "/app/push_register" +
                "?" +
                "regToken=" + token;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
