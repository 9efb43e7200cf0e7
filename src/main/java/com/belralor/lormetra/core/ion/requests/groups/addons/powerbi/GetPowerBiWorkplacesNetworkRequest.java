/*
 * Builds a GET request for the group list under the shared root, sending the caller's access
 * token.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.powerbi;

public class GetPowerBiWorkplacesNetworkRequest extends BasePowerBINetworkRequest {
    private String accessToken;


    public GetPowerBiWorkplacesNetworkRequest(int serviceType,String accessToken) {
        super(serviceType);
        // The token is kept as given and is only returned by getAccessToken for the base class.
        this.accessToken = accessToken;
    }
    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "/myorg/groups";
    }
    @Override
    public String getAccessToken() {
        return this.accessToken;
    }
    @Override
    public boolean isGetRequest() {
        return true;
    }
}
