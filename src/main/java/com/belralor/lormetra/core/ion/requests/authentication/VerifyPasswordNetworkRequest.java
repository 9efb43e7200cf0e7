/*
 * Posts the user's password as a single-key JSON object to the VerifyPassword endpoint under the
 * account base path, serialized with Gson rather than org.json.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordNetworkRequest extends BaseAccountNetworkRequest {

    private String password;

    public VerifyPasswordNetworkRequest(int id, String password) {
        super(id);
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "VerifyPassword";
    }

    @Override
    public String getPostData() {
        // Prepare post arguments
        Map<String, String> params = new HashMap<>();
        // Example: password p1 produces the body {"Password":"p1"}.
        params.put("Password", password);
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
