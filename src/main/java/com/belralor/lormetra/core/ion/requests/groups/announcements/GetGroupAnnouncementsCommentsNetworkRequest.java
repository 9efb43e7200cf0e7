/*
 * Fetches a page of comments on one announcement with a GET whose query carries afterCommentId and
 * top as given; both are strings inserted without encoding, so a null value appears as the text
 * null, for example .../announcement/42/comment?afterCommentId=null&top=20.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class GetGroupAnnouncementsCommentsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private String instanceId;
    private String afterCommentId;
    private String top;

    public GetGroupAnnouncementsCommentsNetworkRequest(int serviceType, String groupId, String instanceId, String afterCommentId, String top) {
        super(serviceType);
        this.groupId = groupId;
        this.instanceId = instanceId;
        this.afterCommentId = afterCommentId;
        this.top = top;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/announcement/" + instanceId + "/comment?afterCommentId=" + afterCommentId + "&top=" + top;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
