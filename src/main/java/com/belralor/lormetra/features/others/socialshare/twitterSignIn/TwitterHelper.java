package com.belralor.lormetra.features.others.socialshare.twitterSignIn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Twitter sharing without Twitter Kit: tweets are handed to Twitter's web composer
 * (twitter.com/intent/tweet), which uses the browser's own Twitter login, so no app session is
 * needed for sharing. Signing in to read the user's profile needs the Twitter SDK, which this
 * build does not have, so performSignIn reports onTwitterError.
 */
public class TwitterHelper {

    private static final String WEB_INTENT_URL = "https://twitter.com/intent/tweet?text=";

    private final Activity mActivity;
    private final TwitterResponse mListener;

    public TwitterHelper(Activity activity, TwitterResponse listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Sharing needs no session of this app, see the class comment.
     */
    public boolean isSessionActive() {
        return true;
    }

    public void performSignIn() {
        if (mListener != null) {
            mActivity.runOnUiThread(mListener::onTwitterError);
        }
    }

    public void logout() {
        // No session is held by this app.
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in does not go through an activity result.
    }

    /**
     * Opens the web composer prefilled with text. Success means the composer was opened; a device
     * with nothing to open it reports an error with no exception.
     */
    public void postNewTweet(String text, PostTweetsResponseListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_INTENT_URL + Uri.encode(text == null ? "" : text)));
        try {
            mActivity.startActivity(intent);
            if (listener != null) {
                listener.onTweetSuccess(null);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onTweetError(null);
            }
        }
    }
}
