/*
 * Builds a POST request that moves one announcement, chosen by instanceId, to the top of a group.
 * The group and announcement ids are carried in the URL path only, and no request body is supplied
 * here.
 */
package com.belralor.lormetra.core.ion.requests.groups;

/**
 * This will send particular announcement to top of the group
 */
public class PostGroupAnnouncementSendToTopRequest extends BaseGroupNetworkRequest {
    private String groupIdenedi;
    private String instanceId;

    public PostGroupAnnouncementSendToTopRequest(int contextType, String groupIdenedi, String instanceId) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
    }

    @Override
    public String getRequestUrl() {
        // Segments are appended straight after the base URL with no separator added, so group g1
        // and announcement a7 give base + "g1/announcement/a7/totop".
        return super.getRequestUrl() + groupIdenedi + "/announcement/" + instanceId + "/totop";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
