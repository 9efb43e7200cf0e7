/*
 * Builds a POST that asks the server to share one contract. The path under the group base URL is
 * the group id, /contract/, the contract id and /share, and there is no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PostContractShareNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, contractId;

    public PostContractShareNetworkRequest(int serviceType, String groupIdenedi, String contractId) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.contractId = contractId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/contract/" + contractId + "/share";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
