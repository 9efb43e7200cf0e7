/*
 * Builds a GET request for the organisation user's personas and hands the caller's access token to
 * the base class through its getter.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.esp;

import com.belralor.lormetra.core.ion.BaseEspNetworkRequest;

public class GetEspPersonas extends BaseEspNetworkRequest {

    private String apiUrl;
    private String accessToken;

    public GetEspPersonas(
            int serviceType,
            String apiUrl,
            String accessToken
    ){

        super(serviceType);
        this.apiUrl = apiUrl + "/webapi/orguser/personasv2";
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
