package com.belralor.lormetra.features.others.socialshare.facebookSignIn;

/**
 * Callbacks from FacebookHelper: sign-in result, the profile fetched after it, and sign-out.
 */
public interface FacebookResponse {
    void onFbSignInFail();

    void onFbSignInSuccess();

    void onFbProfileReceived(FacebookUser facebookUser);

    void onFBSignOut();
}
