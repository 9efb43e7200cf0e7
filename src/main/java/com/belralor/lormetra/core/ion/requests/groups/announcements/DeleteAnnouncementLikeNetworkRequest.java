/*
 * Sends a DELETE that removes a like from one announcement of a group; the URL is the group base
 * prefix followed directly by the group id, /announcement/, the instance id and /like.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class DeleteAnnouncementLikeNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;

    public DeleteAnnouncementLikeNetworkRequest(int responseServiceQueueCode, String goupIdeni, String instanceId) {
        super(responseServiceQueueCode);
        this.groupIdenedi = goupIdeni;
        this.instanceId = instanceId;
    }


    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/like";
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
