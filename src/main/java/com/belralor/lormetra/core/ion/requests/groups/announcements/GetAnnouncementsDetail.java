/*
 * Fetches one announcement of a group with a GET to the group base prefix followed by the group
 * id, /announcement/ and the instance id, so g1 and 42 give .../g1/announcement/42.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetAnnouncementsDetail extends BaseGroupNetworkRequest {

    private String groupId;
    private String instanceId;

    public GetAnnouncementsDetail(int serviceType, String groupId, String instanceId) {
        super(serviceType);
        this.groupId = groupId;
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/announcement/" + instanceId;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
