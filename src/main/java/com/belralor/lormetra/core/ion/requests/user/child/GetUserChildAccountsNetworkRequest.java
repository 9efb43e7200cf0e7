/*
 * Builds a GET whose URL is the user base URL followed by child, with no parameters and no body.
 */
package com.belralor.lormetra.core.ion.requests.user.child;

import com.belralor.lormetra.core.ion.requests.user.BaseUserNetworkRequest;

/**
 * Network request class used to download the user's child accounts
 */
public class GetUserChildAccountsNetworkRequest extends BaseUserNetworkRequest {

    public GetUserChildAccountsNetworkRequest(int apiRequestId) {
        super(apiRequestId);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "child";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
