/*
 * Builds a PUT request that records a like on one group announcement, addressed purely by URL: the
 * group base URL, the group id, /announcement/, the instance id and /like. This class supplies no
 * body.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PutGroupAnnouncementLikeNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, instanceId;

    public PutGroupAnnouncementLikeNetworkRequest(int serviceType, String groupIdenedi, String
            instanceId) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/like";
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
