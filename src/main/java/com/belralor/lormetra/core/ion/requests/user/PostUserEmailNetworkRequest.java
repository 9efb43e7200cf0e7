package com.belralor.lormetra.core.ion.requests.user;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Network request class used to save the the user's emailId
 */
public class PostUserEmailNetworkRequest extends BaseUserNetworkRequest {

    private String email;

    public PostUserEmailNetworkRequest(int apiRequestId, String email) {
        super(apiRequestId);
        this.email = email;
    }

    @Override
    public String getRequestUrl() {
        // The email goes into the query string URL-encoded, and the POST has no body.
        String encodedEmail;
        try {
            encodedEmail = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedEmail = email;
        }
        return super.getRequestUrl() + "email" + "?email=" + encodedEmail;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
