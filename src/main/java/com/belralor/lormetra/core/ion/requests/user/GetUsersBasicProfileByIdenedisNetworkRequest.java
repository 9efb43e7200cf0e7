/*
 * Builds a GET for basic profiles that passes idenedis as a query parameter and overrides the API
 * version with 1.
 */
package com.belralor.lormetra.core.ion.requests.user;

public class GetUsersBasicProfileByIdenedisNetworkRequest extends BaseUserNetworkRequest {

    private String idenedis;

    public GetUsersBasicProfileByIdenedisNetworkRequest(int apiRequestId, String idenedis) {
        super(apiRequestId);
        this.idenedis = idenedis;
    }

    @Override
    public String getRequestUrl() {
        // The value is appended without URL-encoding, so it must already be usable in a query
        // string.
        return super.getRequestUrl() + "basic?idenedis=" + idenedis;
    }

    @Override
    public String getmApiVersion() {
        return "1";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
