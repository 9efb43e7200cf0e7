/*
 * Builds a GET request for linked accounts, using the same URL layout as the delete request but
 * spelling the segment LinkedAccount. Both groupId and instanceId are optional and are read only
 * when getRequestUrl runs.
 */
package com.belralor.lormetra.core.ion.requests.accounts;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

public class GetLinkedAccountNetworkRequest extends BaseIdenediNetworkRequest {

    private String groupId;
    private String instanceId;

    public GetLinkedAccountNetworkRequest(int id) {
        super(id);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl();

        // If the group id is not empty
        if (!CommonObjects.testEmpty(this.groupId)) {
            url += "group/" + this.groupId + "/LinkedAccount";
        } else {
            url += "LinkedAccount";
        }

        // If the instance id is not empty
        if (!CommonObjects.testEmpty(this.instanceId)) {
            // Example: group g1 with instance i9 gives group/g1/LinkedAccount/i9 after the base,
            // while instance i9 alone gives LinkedAccount/i9.
            url += "/" + this.instanceId;
        }

        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
