/*
 * Posts a refresh_token grant, as a form-encoded body, to the same oauth/token endpoint the
 * password login uses, to trade a refresh token for a new access token.
 */
package com.belralor.lormetra.core.ion.requests.authentication;

public class LoginWithAuthToRefreshAccessTokenNetworkRequest extends BaseIdenediProviderNetworkRequest {

    private String refreshToken;

    public LoginWithAuthToRefreshAccessTokenNetworkRequest(int requestId, String refreshToken) {
        super(requestId);
        this.refreshToken = refreshToken;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "oauth/token";
    }

    @Override
    public String getPostData() {
        // The refresh token goes into the body as given, with no URL encoding, unlike the identity
        // and password in the password login.
        return String.format("grant_type=%s&client_id=%s&client_secret=%s&refresh_token=%s", "refresh_token", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", refreshToken);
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
