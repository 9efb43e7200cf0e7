/*
 * Builds a PUT that activates or deactivates a contract template, with the flag in the query
 * string.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PutContractTemplateStatusNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateId;
    private boolean isActive;

    public PutContractTemplateStatusNetworkRequest(int serviceType, String groupIdenedi, String templateId, boolean isActive) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.templateId = templateId;
        this.isActive = isActive;
    }

    @Override
    public String getRequestUrl() {
        // The boolean is written as true or false, so the isActive parameter is always present.
        // The request has no body.
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate/"
                + templateId + "/status?isActive=" + isActive;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
