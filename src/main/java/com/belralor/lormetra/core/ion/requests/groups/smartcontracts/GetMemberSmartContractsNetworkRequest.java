/*
 * Builds a GET request for the contracts held by one member of a group. The path under the group
 * base URL is the group id, /member/, the member id and /contract, and there is no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetMemberSmartContractsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, memberId;

    public GetMemberSmartContractsNetworkRequest(int serviceType, String groupIdenedi, String memberId) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.memberId = memberId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/member/" + memberId + "/contract";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
