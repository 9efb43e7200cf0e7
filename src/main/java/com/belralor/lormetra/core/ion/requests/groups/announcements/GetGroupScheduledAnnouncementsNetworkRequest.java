/*
 * Lists the scheduled announcement drafts of one group with a GET to the group base prefix plus
 * the group id and /announcementdraft, the same draft path DeleteScheduledAnnouncementRequest
 * extends with an instance id.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetGroupScheduledAnnouncementsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public GetGroupScheduledAnnouncementsNetworkRequest(int responseServiceQueueCode, String groupId) {
        super(responseServiceQueueCode);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/announcementdraft";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
