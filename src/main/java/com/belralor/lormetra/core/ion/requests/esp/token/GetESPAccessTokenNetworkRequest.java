/*
 * Builds a GET request that exchanges a code for an access token, putting the code and the
 * inherited organization id into the path.
 */
package com.belralor.lormetra.core.ion.requests.esp.token;

import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetESPAccessTokenNetworkRequest extends BaseEspNetworkRequest {
    String code;

    public GetESPAccessTokenNetworkRequest(int serviceType, String code) {
        super(serviceType);
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        // Code "c" and organization "o" give base + "orguser/idenediTokenV2/c/o".
        return super.getRequestUrl() + "orguser/idenediTokenV2/" + code + "/" + getOrganizationId();
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
