/*
 * Builds a DELETE request that removes a group app's push token registration. It uses the same URL
 * as PostPushRegisterNetworkRequest, with the token in the regToken query parameter.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class UnRegisterGroupPushNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private String token;

    public UnRegisterGroupPushNetworkRequest(int contextType, String groupId, String token) {
        super(contextType);
        this.groupId = groupId;
        this.token = token;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/app/push_register" + "?" +
                "regToken=" + token;
    }

    /**
     * Only the delete flag is overridden; the other method flags are left to the base class.
     */
    @Override
    public boolean isDeleteRequest() {
        return true;
    }

}
