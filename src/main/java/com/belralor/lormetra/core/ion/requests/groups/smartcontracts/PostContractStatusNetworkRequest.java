/*
 * Builds a POST that changes a contract's status. The new status and an optional share key go in
 * the query string.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PostContractStatusNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, contractId, newStatus, shareKey;

    public PostContractStatusNetworkRequest(int serviceType, String groupIdenedi, String contractId, String newStatus) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.contractId = contractId;
        this.newStatus = newStatus;
    }

    /**
     * Optional. It affects the URL only if it is set before getRequestUrl is called.
     */
    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    @Override
    public String getRequestUrl() {
        // newStatus is appended raw, so a null becomes newStatus=null. shareKey is added only when
        // CommonObjects reports it as non-empty.
        String url = super.getRequestUrl() + groupIdenedi + "/contract/" + contractId + "/status?newStatus=" + newStatus;
        if(!CommonObjects.testEmpty(shareKey)) url += "&shareKey=" + shareKey;
        return url;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
