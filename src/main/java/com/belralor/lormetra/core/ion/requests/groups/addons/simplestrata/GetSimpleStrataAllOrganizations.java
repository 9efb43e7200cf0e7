/*
 * Builds a POST request for the organisations linked to a group. The URL is the given base plus a
 * fixed path, and Gson writes the body as a JSON object holding the group id.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.simplestrata;

import com.belralor.lormetra.core.ion.BaseSimpleStrataNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetSimpleStrataAllOrganizations extends BaseSimpleStrataNetworkRequest {

    private String apiUrl;
    private String accessToken;
    private String groupId;

    public GetSimpleStrataAllOrganizations(
            int serviceType,
            String apiUrl,
            String accessToken,
            String groupId
    ) {

        super(serviceType);
        this.apiUrl = apiUrl ;
        this.accessToken = accessToken;
        this.groupId = groupId;

    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl + "/webapi/api/OrganizationApi/GetAllLinkedToIdenediGroup";

    }

    @Override
    public String getPostData() {
        // The map holds a single key, so id "42" serialises as {"IdenediGroupId":"42"}; with a
        // null groupId, Gson by default omits null map values and the body becomes {}.
        Map postData = new HashMap();
        postData.put("IdenediGroupId",groupId);
        String raw_data = new Gson().toJson(postData);

        return raw_data;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
