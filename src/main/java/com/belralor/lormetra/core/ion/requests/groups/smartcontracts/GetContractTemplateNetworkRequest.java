/*
 * Builds a GET request for a group's contract templates, with no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetContractTemplateNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private boolean activeOnly;

    public GetContractTemplateNetworkRequest(int serviceType, String groupIdenedi, boolean activeOnly) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.activeOnly = activeOnly;
    }

    @Override
    public String getRequestUrl() {
        // The boolean is appended as the text true or false. The parameter is therefore always
        // present, as either activeOnly=true or activeOnly=false.
        return super.getRequestUrl() + groupIdenedi + "/contracttemplate?activeOnly=" + activeOnly;

    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
