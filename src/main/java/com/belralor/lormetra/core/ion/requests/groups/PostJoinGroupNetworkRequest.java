/*
 * Builds a POST request that joins a group through its membership path. Callers may set an email
 * address and an invite link key beforehand; both go into the JSON body. The request reports API
 * version "5".
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostJoinGroupNetworkRequest extends BaseGroupNetworkRequest {

    /**
     * emailAddress and inviteLinkKey stay null unless their setters are called before getPostData.
     */
    private String groupId, emailAddress;
    private String inviteLinkKey;

    public PostJoinGroupNetworkRequest(int contextType, String groupId) {
        super(contextType);
        this.groupId = groupId;
    }

    public void setInviteLinkKey(String inviteLinkKey) {
        this.inviteLinkKey = inviteLinkKey;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public String getRequestUrl() {
        // The URL ends in a bare "?" with no parameters after it; all data travels in the body.
        return super.getRequestUrl() + groupId + "/membership" + "?";
    }

    @Override
    public String getPostData() {
        // The body has keys Email and Key taken from the two optional fields.
        Map<String, Object> params = new HashMap<>();
        params.put("Email", emailAddress);
        params.put("Key", inviteLinkKey);
        return new Gson().toJson(params);
    }

    @Override
    public String getmApiVersion() {
        return "5";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
