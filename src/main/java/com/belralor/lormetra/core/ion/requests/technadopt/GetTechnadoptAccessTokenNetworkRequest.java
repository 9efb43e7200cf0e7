/*
 * Builds the form-encoded POST to the token endpoint for either a password grant or a
 * refresh-token grant. The constructor sets the username and password. Calling setmRefreshToken
 * with a non-empty value before the body is built switches getPostData to the refresh grant, which
 * sends the username and refresh token but no password.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetTechnadoptAccessTokenNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String userName, password, mRefreshToken;

    public GetTechnadoptAccessTokenNetworkRequest(int serviceType, String userName, String password) {
        super(serviceType);
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "/token";
    }

    @Override
    public String getPostData() {
        // The refresh token takes priority, so a non-empty refresh token means the password is
        // left out even when it is set.
        if(!CommonObjects.testEmpty(mRefreshToken)){
            // The values are URL-encoded before being joined into the form body.
            return "username=" + encode(userName) 
                    + "&refresh_token=" + encode(mRefreshToken)
                    + "&grant_type=refresh_token";
        }else {
            return "username=" + encode(userName)
                    + "&password=" + encode(password)
                    + "&grant_type=password";
        }
    }

    public void setmRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    private static String encode(String value) {
        // A null value stays null, and string concatenation then writes the literal text null
        // after the key.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the JVM, so this branch is treated as unreachable and
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getPostContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
