/*
 * Builds a GET that lists records, scoped to a group when setGroupId was given a non-empty id
 * before the URL is read.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class GetUserRecordsNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId;

    public GetUserRecordsNetworkRequest(int serviceType) {
        super(serviceType);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();
        if (!CommonObjects.testEmpty(groupId)) {
            requestUrl += "group/" + groupId;
        }
        // Gives base + "/record" without a group, or base + "group/g1/record" for group "g1".
        requestUrl += "/record";
        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
