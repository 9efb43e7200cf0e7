package com.belralor.lormetra.core.ion.requests.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

/**
 * Gets a token either by refresh token or by username and password.
 */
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
        // A non-empty refresh token takes precedence; when one is set, the password is not sent.
        if(!CommonObjects.testEmpty(mRefreshToken)){
            // None of the values are URL-encoded before being joined into the form body.
            return "username=" + userName 
                    + "&refresh_token=" + mRefreshToken
                    + "&grant_type=refresh_token";
        }else {
            return "username=" + userName
                    + "&password=" + password
                    + "&grant_type=password";
        }
    }

    /**
     * Set this before the body is built so that the refresh grant is used.
     */
    public void setmRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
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
