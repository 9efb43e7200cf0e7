/*
 * Base for group requests. It appends "group/" with a trailing slash, so subclasses append the
 * group id directly, and some subclasses strip "group/" back out.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class BaseGroupNetworkRequest extends BaseIdenediNetworkRequest {

    public BaseGroupNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "group/";
    }
}
