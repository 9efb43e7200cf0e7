package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

/**
 * The current LinkedIn session: valid while it holds an unexpired token.
 */
public class LISession {

    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isValid() {
        return accessToken != null && accessToken.getValue() != null && !accessToken.isExpired();
    }
}
