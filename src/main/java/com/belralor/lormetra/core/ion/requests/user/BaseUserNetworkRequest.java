/*
 * Adds the user path segment to the parent's base URL, and subclasses append their endpoint after
 * its trailing slash.
 */
package com.belralor.lormetra.core.ion.requests.user;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

/**
 * Base Class For User related Network requests
 */
public abstract class BaseUserNetworkRequest extends BaseIdenediNetworkRequest {

    public BaseUserNetworkRequest(int apiRequestId) {
        super(apiRequestId);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "user/";
    }
}
