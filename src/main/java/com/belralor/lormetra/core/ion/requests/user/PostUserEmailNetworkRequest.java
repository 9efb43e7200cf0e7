package com.belralor.lormetra.core.ion.requests.user;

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
        // The email goes into the query string without encoding. Characters such as "+" may change
        // on the way, and the POST has no body.
        return super.getRequestUrl() + "email" + "?email=" + email;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
