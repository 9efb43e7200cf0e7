/*
 * Reads the announcement tags of a group with a GET to the group id followed by /announcementTags,
 * the same path PostAnnouncementTagsNetworkRequest posts new tags to.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetTagsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;

    public GetTagsNetworkRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/announcementTags";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
