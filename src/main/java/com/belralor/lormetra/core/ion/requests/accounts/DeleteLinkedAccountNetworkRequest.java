/*
 * Builds the URL for deleting linked accounts. The URL is scoped to a group when groupId is set
 * and to one account when instanceId is set. Both setters must run before getRequestUrl for their
 * values to count, and isDeleteRequest selects the verb.
 */
package com.belralor.lormetra.core.ion.requests.accounts;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class DeleteLinkedAccountNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId, instanceId;

    public DeleteLinkedAccountNetworkRequest(int requestId) {
        super(requestId);
    }

    public void setGroupId(String groupId) { this.groupId = groupId;}

    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }

    @Override
    public String getRequestUrl() {
        String requestUrl = super.getRequestUrl();

        // If the group id is not empty
        if (!CommonObjects.testEmpty(groupId)) {
            requestUrl += "group/" + groupId + "/linkedaccount";
        } else {
            requestUrl += "linkedaccount";
        }

        // If the instance id is not empty
        if (!CommonObjects.testEmpty(instanceId)) {
            // Example: with group g1 and instance i9 the suffix after the base is
            // group/g1/linkedaccount/i9; with neither set it is just linkedaccount.
            requestUrl += "/" + instanceId;
        }
        return requestUrl;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
