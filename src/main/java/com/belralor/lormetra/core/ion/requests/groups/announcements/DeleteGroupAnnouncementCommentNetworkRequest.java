/*
 * Sends a DELETE for one comment on a group announcement, addressed by group id, announcement
 * instance id and comment id, which are appended directly after the group base prefix without
 * encoding, so a null id would appear in the path as the text null.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

public class DeleteGroupAnnouncementCommentNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;
    private String commentId;

    public DeleteGroupAnnouncementCommentNetworkRequest(int responseServiceQueueCode, String groupIdenedi, String instanceId, String commentId) {
        super(responseServiceQueueCode);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        this.commentId = commentId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/comment/" + commentId;
    }


    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
