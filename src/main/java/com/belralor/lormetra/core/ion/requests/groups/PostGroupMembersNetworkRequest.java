/*
 * Builds a POST request that adds members to a group. The group id goes into the path and the
 * member ids go into the body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import java.util.ArrayList;

import org.json.JSONArray;

public class PostGroupMembersNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private ArrayList<String> membersIds;

    public PostGroupMembersNetworkRequest(int contextType, String groupId, ArrayList<String> membersIds) {
        super(contextType);
        this.groupId = groupId;
        this.membersIds = membersIds;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/member";
    }

    @Override
    public String getPostData() {
        // org.json turns the id list into a bare JSON array, e.g. ids u1 and u2 give ["u1","u2"];
        // an empty list gives [].
        return new JSONArray(membersIds).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
