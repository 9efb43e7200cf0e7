/*
 * Builds a POST request that sets a group's announcers. The whole announcer value rides in the URL
 * query, and this class supplies no body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

/**
 * This will set the announcers of the group
 */
public class PostGroupAnnouncersNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String groupAnnouncers;

    public PostGroupAnnouncersNetworkRequest(int contextType, String groupIdenedi,
                                             String groupAnnouncers) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.groupAnnouncers = groupAnnouncers;
    }

    @Override
    public String getRequestUrl() {
        // groupAnnouncers is concatenated exactly as given, with no encoding or splitting. Any
        // separator between several announcers must already be in the caller's string, e.g.
        // "u1,u2" yields "?groupAnnouncers=u1,u2".
        return super.getRequestUrl() + groupIdenedi + "/announcement/" +
                "announcers" + "?" +
                "groupAnnouncers=" + groupAnnouncers;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
