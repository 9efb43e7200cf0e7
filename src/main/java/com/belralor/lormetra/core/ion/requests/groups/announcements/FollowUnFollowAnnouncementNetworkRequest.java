/*
 * Follows or unfollows one announcement through the same /listen path, taking the HTTP method from
 * the isFollow flag given at construction.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class FollowUnFollowAnnouncementNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String announcementId;
    private boolean isFollow;

    public FollowUnFollowAnnouncementNetworkRequest(int serviceType, String groupId, String announcementId, boolean isFollow) {
        super(serviceType);
        this.groupIdenedi = groupId;
        this.announcementId = announcementId;
        this.isFollow = isFollow;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + announcementId + "/listen";
    }

    /**
     * Exactly one of isPutRequest and isDeleteRequest is true: follow sends PUT, unfollow sends
     * DELETE.
     */
    @Override
    public boolean isPutRequest() {
        return isFollow;
    }

    @Override
    public boolean isDeleteRequest() {
        return !isFollow;
    }
}
