/*
 * Builds a DELETE for one record, with an optional group segment and two URL shapes depending on
 * whether a record type is known.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class DeleteUserRecordNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId;
    private String type;
    private String instanceId;

    public DeleteUserRecordNetworkRequest(int serviceType, String type, String instanceId) {
        super(serviceType);
        this.type = type;
        this.instanceId = instanceId;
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
        requestUrl += "/record";
        // With type "note" and id "42" the path ends in "/record/note/42". With an empty type, the
        // id is appended unencoded as the whole query string, giving "/record?42".
        if (!CommonObjects.testEmpty(type)) {
            requestUrl += "/" + type + "/" + instanceId;
        } else {
            requestUrl += "?" + instanceId;
        }
        return requestUrl;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
