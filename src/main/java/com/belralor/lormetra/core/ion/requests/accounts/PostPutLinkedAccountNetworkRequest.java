/*
 * Sends a linked-account result (provider, code, redirect URI and scope) to the server. It chooses
 * POST to create or PUT to update depending on whether instanceId is set. The URL and the verb
 * both read instanceId when they are called, so setInstanceId and setGroupId must run before the
 * request is sent. The POST and PUT bodies are the same JSON, built by getBodyParams.
 */
package com.belralor.lormetra.core.ion.requests.accounts;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PostPutLinkedAccountNetworkRequest extends BaseIdenediNetworkRequest {

    private String instanceId, groupId, provider, code, redirectUri, scope;

    public PostPutLinkedAccountNetworkRequest(int id, String provider, String code, String redirectUri, String scope) {
        super(id);
        this.provider = provider;
        this.code = code;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + "LinkedAccount";

        // If the group id is not empty
        if (!CommonObjects.testEmpty(this.groupId)) {
            // A set group replaces the default URL rather than appending to it. For example, group
            // g1 gives base + group/g1/linkedaccount, while no group gives base + LinkedAccount.
            url = super.getRequestUrl() + "group/" + this.groupId + "/linkedaccount";
        }

        // If the instance id is not empty -> updating an existing account
        if (!CommonObjects.testEmpty(this.instanceId)) {
            url += "/" + this.instanceId;
        }

        return url;
    }

    @Override
    public boolean isPostRequest() {
        // Exactly one of isPostRequest and isPutRequest is true, because both test the same
        // condition with opposite results.
        return CommonObjects.testEmpty(this.instanceId);
    }

    @Override
    public boolean isPutRequest() {
        return !CommonObjects.testEmpty(this.instanceId);
    }

    @Override
    public String getPostData() {
        return getBodyParams();
    }

    @Override
    public String getPutData() {
        return getBodyParams();
    }

    private String getBodyParams() {
        // Prepare post arguments
        Map<String, String> params = new HashMap<>();
        params.put("Provider", provider);
        params.put("Code", code);
        params.put("RedirectUri", redirectUri);
        params.put("Scope", scope);
        // Gson writes the keys in HashMap iteration order, which is not fixed.
        Gson gson = new Gson();
        return gson.toJson(params);
    }
}
