/*
 * Sends a GET for members matching the given idenedis value, appended as a query parameter to the
 * Member URL from the parent. It also overrides getmApiVersion to report API version "4".
 */
package com.belralor.lormetra.core.ion.requests.members;

public class GetMembersByIdenedisNetworkRequest extends BaseMemberNetworkRequest {
    private String idenedis;

    public GetMembersByIdenedisNetworkRequest(int requestIdentifier, String idenedis) {
        super(requestIdentifier);
        this.idenedis = idenedis;
    }
    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "?idenedis=" + idenedis;
    }

    @Override
    public String getmApiVersion() {
        return "4";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
