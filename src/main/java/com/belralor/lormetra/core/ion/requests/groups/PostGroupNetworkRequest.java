/*
 * Builds a POST request that creates a group from a name and a member id list, sent as a JSON
 * body. If a parent id is set through setGroupId before the URL is read, the same request targets
 * that group's subgroup path instead.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostGroupNetworkRequest extends BaseGroupNetworkRequest {

    private String groupName;
    private ArrayList<String> memberIdenedis;
    private String groupId;

    public PostGroupNetworkRequest(int contextType, String groupName,
                                   ArrayList<String> memberIdenedis) {
        super(contextType);
        this.groupName = groupName;
        this.memberIdenedis = memberIdenedis;
    }

    /**
     * Optional. It must be called before getRequestUrl for the subgroup path to be used; left
     * unset, the URL stays at the base.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl();
        // When CommonObjects.testEmpty reports groupId as empty, the base URL is returned
        // unchanged. Otherwise, e.g. for parent p1, the URL becomes base + "p1/subgroup".
        if (!CommonObjects.testEmpty(groupId)) {
            url = url + groupId + "/subgroup";
        }
        return url;
    }

    @Override
    public String getPostData() {
        // Gson writes the map as a JSON object with keys GroupName and MemberIdenedis, and the id
        // list becomes a JSON array under the second key.
        Map<String, Object> params = new HashMap<>();
        params.put("GroupName", groupName);
        params.put("MemberIdenedis", memberIdenedis);
        return new Gson().toJson(params);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
