/*
 * Builds a PUT request that reports an announcement was shared on a given social media type, with
 * everything carried in the URL and no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;

public class PutGroupAnnouncementSharedOnNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, instanceId;
    private AnnouncementData.SocialMediaType socialMediaType;

    public PutGroupAnnouncementSharedOnNetworkRequest(int serviceType, String groupIdenedi,
                                                      String instanceId, AnnouncementData.SocialMediaType socialMediaType) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        this.socialMediaType = socialMediaType;
    }

    @Override
    public String getRequestUrl() {
        // The enum is inserted by its string form, so a null type puts the text null in the path.
        // The same instanceId is sent twice, once as a path segment and once as the postId query
        // value.
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/sharedon/" +
                socialMediaType + "?postId=" + instanceId;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
