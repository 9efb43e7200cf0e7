/*
 * Builds a GET request that fetches a definition by key, always using the inherited base URL and
 * token.
 */
package com.belralor.lormetra.core.ion.requests.esp;

import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetESPDefinitionByKeyNetworkRequest extends BaseEspNetworkRequest {

    private String key;

    public GetESPDefinitionByKeyNetworkRequest(int serviceType,String key) {
        super(serviceType);
        this.key = key;
    }

    @Override
    public String getRequestUrl() {
        // A base of "X/" and key "k" give "X/definition/key/k".
        return super.getRequestUrl() + "definition" + "/key/" + key;
    }
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
