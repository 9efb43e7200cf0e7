/*
 * Marks a group's announcements as seen with a POST to the group id followed by
 * /announcement/seen; it names only the group, not any single announcement.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class PostGroupAnnouncementSeenNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;

    public PostGroupAnnouncementSeenNetworkRequest(int serviceType, String groupIdenedi) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcement/seen";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
