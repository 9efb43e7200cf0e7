/*
 * Base for event requests. It appends "event" with no trailing slash, so subclasses start their
 * suffix with "/" or "?".
 */
package com.belralor.lormetra.core.ion.requests.events;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class BaseEventNetworkRequest extends BaseIdenediNetworkRequest {

    public BaseEventNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "event";
    }
}
