/*
 * Builds a POST request for organisation data with no body override. It resolves the URL once in
 * the constructor and exposes the access token through its getter.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.higher;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class GetOrganizationsNetworkRequest extends BaseNetworkRequest {

    private String apiUrl;
    private String accessToken;

    public GetOrganizationsNetworkRequest(
            int serviceType,
            String apiUrl,
            String accessToken
    ){

        super(serviceType);
        if(!apiUrl.contains("webapi"))apiUrl += "/webapi";
        this.apiUrl = apiUrl + "/api/organization/getOrganization";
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
    public boolean isPostRequest() {
        return true;
    }
}
