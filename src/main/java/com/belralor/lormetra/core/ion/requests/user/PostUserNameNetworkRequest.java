/*
 * Builds a POST that sets the user's first and last name, sending both as a JSON object built with
 * org.json.
 */
package com.belralor.lormetra.core.ion.requests.user;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network request class used to save the the user's name
 */
public class PostUserNameNetworkRequest extends BaseUserNetworkRequest {

    private String firstName;
    private String lastName;

    public PostUserNameNetworkRequest(int apiRequestId, String firstName, String lastName) {
        super(apiRequestId);

        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "setname";
    }

    @Override
    public String getPostData() {
        // JSONObject leaves out entries whose value is null, so a null first or last name drops
        // that key from the body.
        Map params = new HashMap();
        params.put("FirstName", firstName);
        params.put("LastName", lastName);

        return (new JSONObject(params)).toString();
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
