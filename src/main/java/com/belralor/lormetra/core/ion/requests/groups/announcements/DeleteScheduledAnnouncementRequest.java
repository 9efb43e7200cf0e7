/*
 * Sends a DELETE against a scheduled announcement draft of a group, targeting either the draft
 * itself or, when the draft flag is set, its schedule.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class DeleteScheduledAnnouncementRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;
    private boolean isSetAsDraft;

    public DeleteScheduledAnnouncementRequest(int responseServiceQueueCode, String groupId, String instanceId) {
        super(responseServiceQueueCode);
        this.groupIdenedi = groupId;
        this.instanceId = instanceId;
    }

    public boolean isSetAsDraft() {
        return isSetAsDraft;
    }

    public void setSetAsDraft(boolean setAsDraft) {
        isSetAsDraft = setAsDraft;
    }

    @Override
    public String getRequestUrl() {
        // With setSetAsDraft(true) called before sending, the path gains /schedule, so group g1
        // and instance 42 give .../g1/announcementdraft/42/schedule instead of
        // .../g1/announcementdraft/42; the flag defaults to false.
        String requestUrl = super.getRequestUrl() + groupIdenedi + "/announcementdraft/" + instanceId;
        if (isSetAsDraft)
            requestUrl += "/schedule";
        return requestUrl;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
