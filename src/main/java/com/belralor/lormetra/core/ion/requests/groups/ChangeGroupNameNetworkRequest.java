/*
 * Builds a POST request that renames a group, carrying the new name as a query parameter rather
 * than in a body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangeGroupNameNetworkRequest extends BaseGroupNetworkRequest {
    private String groupIdenedi;
    private String groupName;

    public ChangeGroupNameNetworkRequest(int serviceType, String groupIdenedi, String groupName) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        try {
            // The name is encoded once here, so "My Team" is sent as "My+Team"; if encoding
            // throws, groupName stays null.
            this.groupName = URLEncoder.encode(groupName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/name" + "?groupName=" + groupName;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }


}
