/*
 * Callbacks reporting Twitter sign-in tokens, a sign-in error, or a received profile.
 */
package com.belralor.lormetra.features.others.socialshare.twitterSignIn;

public interface TwitterResponse {
    void onTwitterSignIn(String authToken, String authTokenSecret);
    void onTwitterError();
    void onTwitterProfileReceived(TwitterUser user);

}
