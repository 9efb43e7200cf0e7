/*
 * Serves as the base for member requests by appending "Member" directly to the parent's URL with
 * no separator inserted, so subclasses build on that address.
 */
package com.belralor.lormetra.core.ion.requests.members;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class BaseMemberNetworkRequest extends BaseIdenediNetworkRequest {
    public BaseMemberNetworkRequest(int requestIdentifier) {
        super(requestIdentifier);
    }
    @Override
    public String getRequestUrl() {
        return super.getRequestUrl()+"Member";
    }


}
