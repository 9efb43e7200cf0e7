/*
 * Builds a POST request that publishes a scheduled announcement draft right away. The URL is the
 * group base URL followed by the group id, /announcementdraft/, the draft instance id and
 * /postnow, and this class supplies no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PostNowScheduledAnnouncementNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, instanceId;

    public PostNowScheduledAnnouncementNetworkRequest(int serviceType, String groupIdenedi, String instanceId) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcementdraft/" + instanceId + "/postnow";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
