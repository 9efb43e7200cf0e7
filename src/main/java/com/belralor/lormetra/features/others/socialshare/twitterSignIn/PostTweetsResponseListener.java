/*
 * Callback pair for a tweet post, receiving either the Twitter SDK result holding the Tweet or its
 * TwitterException.
 */
package com.belralor.lormetra.features.others.socialshare.twitterSignIn;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public interface PostTweetsResponseListener {

    void onTweetSuccess(Result<Tweet> result);
    void onTweetError(TwitterException e);

}
