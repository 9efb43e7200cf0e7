/*
 * Builds a PUT request that sets one member's title within a group. The member is addressed in the
 * path, and the title is the JSON body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

public class PutTitleInGroupNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, memberIdenedi, title;

    public PutTitleInGroupNetworkRequest(int contextType, String groupIdenedi, String memberIdenedi,
                                         String title) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.memberIdenedi = memberIdenedi;
        this.title = title;

    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/member/" +
                memberIdenedi + "/title";
    }

    @Override
    public String getPutData() {
        // Gson writes the title as a quoted JSON string, escaping characters as JSON requires; a
        // null title becomes "null".
        return new Gson().toJson(title);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
