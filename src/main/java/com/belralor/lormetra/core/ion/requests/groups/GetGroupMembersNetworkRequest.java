/*
 * Builds a paged GET request for a group's members, filtered by a search query and a member type.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetGroupMembersNetworkRequest extends BaseGroupNetworkRequest {
    private String groupId;
    private String query;
    private int skip;
    private int top;
    private String memType;

    public GetGroupMembersNetworkRequest(int serviceType, String groupId, String query, String memType, int skip, int top) {
        super(serviceType);
        this.groupId = groupId;
        this.memType = memType;
        this.skip = skip;
        this.top = top;
        try {
            // The query is URL-encoded once here, so "a b" is sent as "a+b"; memType goes into the
            // URL as given.
            this.query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        // skip and top are sent as plain integers, so skip 20 and top 10 give "&skip=20&top=10".
        return super.getRequestUrl() + groupId + "/member?query="+query+"&skip="+skip+"&top="  +top + "&memType="+memType;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
