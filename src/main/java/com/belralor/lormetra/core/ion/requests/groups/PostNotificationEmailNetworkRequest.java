/*
 * Builds a POST request to a user email key path, derived from the group base URL by removing its
 * group segment. The body carries the email address.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostNotificationEmailNetworkRequest extends BaseGroupNetworkRequest {
    private String email;


    public PostNotificationEmailNetworkRequest(int contextType, String email) {
        super(contextType);
        this.email = email;
    }

    @Override
    public String getRequestUrl() {
        // replaceAll treats "/group" as a regex and removes every occurrence from the base URL
        // before "user/email/key" is appended, moving the request out of the group path.
        return super.getRequestUrl().replaceAll("/group", "") + "user/email" + "/key";
    }

    @Override
    public String getPostData() {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        JSONObject jsonObject = new JSONObject(params);
        // The body is the email alone, serialized by Gson as a quoted JSON string; a null email
        // gives "null".
        return new Gson().toJson(email);

    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
