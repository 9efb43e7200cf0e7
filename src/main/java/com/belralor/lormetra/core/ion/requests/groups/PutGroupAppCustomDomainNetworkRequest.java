/*
 * Builds a PUT request that sets a custom domain for one app in a group. The app id goes in the
 * path and the domain goes in the query, so no body is supplied.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PutGroupAppCustomDomainNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String appId;
    private String customDomain;

    public PutGroupAppCustomDomainNetworkRequest(int contextType, String groupIdenedi, String appId,
                                                 String customDomain) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.appId = appId;
        this.customDomain = customDomain;
    }

    @Override
    public String getRequestUrl() {
        // The domain is appended as given; e.g. group g1, app a1 and domain d give base +
        // "g1/app/global/a1?customDomain=d".
        return super.getRequestUrl() + groupIdenedi + "/app/global/" + appId +
                "?" + "customDomain=" + customDomain;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
