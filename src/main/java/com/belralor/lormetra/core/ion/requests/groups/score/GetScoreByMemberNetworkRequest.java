/*
 * Builds a POST to the ML backend's api/ML/GetScoreByMember endpoint, sending the group and member
 * ids as a JSON body.
 */
package com.belralor.lormetra.core.ion.requests.groups.score;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetScoreByMemberNetworkRequest extends BaseIdenediMLNetworkRequest {

    private String groupId;
    private String memberId;

    public GetScoreByMemberNetworkRequest(int serviceType, String groupId, String memberId) {
        super(serviceType);
        this.groupId = groupId;
        this.memberId = memberId;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/ML/GetScoreByMember";
    }

    @Override
    public String getPostData() {
        // Produces a flat object with exactly two keys, for example
        // {"groupId":"g1","memberId":"m7"}. Key order follows the HashMap and is not fixed.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("memberId", memberId);
        JSONObject jsonData = new JSONObject(dataMap);
        return jsonData.toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
