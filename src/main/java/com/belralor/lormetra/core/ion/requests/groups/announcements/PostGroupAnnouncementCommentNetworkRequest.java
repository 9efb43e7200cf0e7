/*
 * Posts a comment on a group announcement, carrying the text and a notify flag in the query string
 * rather than in a body.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostGroupAnnouncementCommentNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;
    private String message;
    private boolean notifyAllMembers;

    public PostGroupAnnouncementCommentNetworkRequest(int responseServiceQueueCode, String groupIdenedi, String instanceId, String message) {
        super(responseServiceQueueCode);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        try {
            // The message is URL encoded so spaces and symbols survive in the query, so hi & bye
            // becomes hi+%26+bye; if encoding throws, message stays null.
            this.message = URLEncoder.encode(message, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setNotifyAllMembers(boolean notifyAllMembers) {
        this.notifyAllMembers = notifyAllMembers;
    }

    @Override
    public String getRequestUrl() {
        // notifyAllMembers defaults to false and is always sent, so setNotifyAllMembers must be
        // called before the URL is read.
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/comment?message=" + message+"&notifyAllMembers="+notifyAllMembers;
    }


    @Override
    public boolean isPostRequest() {
        return true;
    }
}
