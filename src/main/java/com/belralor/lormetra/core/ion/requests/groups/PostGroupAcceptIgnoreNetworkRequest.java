/*
 * Builds a POST request that accepts or ignores pending join requests of a group, sending their
 * instance ids as a JSON array.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import java.util.ArrayList;

import org.json.JSONArray;

public class PostGroupAcceptIgnoreNetworkRequest extends BaseGroupNetworkRequest {
    private String groupIdenedi;
    private int requestType;
    private ArrayList<String> instanceIds;

    public PostGroupAcceptIgnoreNetworkRequest(int serviceType, String groupIdenedi,ArrayList<String> instanceIds, int requestType) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceIds = instanceIds;
        this.requestType = requestType;
    }

    @Override
    public String getRequestUrl() {
        String Action = "";
        // 0 maps to "accept" and 1 to "ignore"; any other value leaves Action empty, so the URL
        // ends in "/request/".
        switch (requestType) {
            case 0:
                Action = "accept";
                break;
            case 1:
                Action = "ignore";
                break;
        }
        return super.getRequestUrl() + groupIdenedi + "/request/" + Action;
    }

    @Override
    public String getPostData() {
        // Ids "a" and "b" are sent as ["a","b"].
        return new JSONArray(instanceIds).toString();
    }

    @Override
    public boolean isPostRequest() {
        return  true;
    }
}
