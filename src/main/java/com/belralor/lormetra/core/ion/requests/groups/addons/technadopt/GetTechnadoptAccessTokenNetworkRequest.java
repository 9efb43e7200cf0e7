/*
 * Builds the form-encoded POST to the token endpoint under a supplied base API URL, picking either
 * a password grant or a refresh-token grant. Callers construct it with user name and password and
 * may call setmRefreshToken before the body is read to switch grants; the base class then reads
 * URL, content type and body from these overrides.
 */
package com.belralor.lormetra.core.ion.requests.groups.addons.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetTechnadoptAccessTokenNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String baseApiUrl;
    private String userName;
    private String password;
    /**
     * Null until setmRefreshToken is called; when non-empty it replaces the password in the body.
     */
    private String mRefreshToken;

    public GetTechnadoptAccessTokenNetworkRequest(int responseServiceQueueCode, String baseApiUrl, String userName, String password) {
        super(responseServiceQueueCode);
        this.baseApiUrl = baseApiUrl;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return baseApiUrl + "/token";
    }

    @Override
    public String getAccessToken() {
        // Returns an empty string, as no token exists yet at this step.
        return "";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    @Override
    public String getPostContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public String getPostData() {
        // Use the refresh token grant when a refresh token is set, otherwise the password grant
        if (!CommonObjects.testEmpty(mRefreshToken)) {
            // Values are URL encoded so that characters such as & or = keep the form body intact.
            return "username=" + formEncode(userName) + "&refresh_token=" + formEncode(mRefreshToken) + "&grant_type=refresh_token";
        } else
            return "username=" + formEncode(userName) + "&password=" + formEncode(password) + "&grant_type=password";

    }

    public void setmRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    /**
     * String.valueOf turns null into the text null before encoding, and UTF-8 is a charset every
     * Java runtime supports, so the checked exception is rethrown unchecked; for example a b&c
     * encodes to a+b%26c.
     */
    private static String formEncode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
