/*
 * Turns Twitter tweet-composer broadcasts into a toast, then a local "ShareTweet" broadcast. Its
 * "success" extra tells in-app listeners whether the upload succeeded. Every received intent
 * produces that local broadcast, including actions it does not recognise.
 */
package com.belralor.lormetra.features.others.socialshare.twitterSignIn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.ToastUtils;

public class MyTweetResultReceiver extends BroadcastReceiver {
    private final String TAG = MyTweetResultReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the upload-success action sets this to true; failure, cancel and any other action
        // send false.
        boolean isSuccess  = false;
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
            ToastUtils.showToast(context,context.getString(R.string.tweet_succes));
            isSuccess = true;
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {

            // If you want to retry the tweet
            Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");

            ToastUtils.showToast(context,context.getString(R.string.tweet_failed));
        }
        else if("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            Toast.makeText(context,"User cancelled Tweet compose..",Toast.LENGTH_SHORT).show();
        }
        // Sent through LocalBroadcastManager, so only receivers registered for "ShareTweet" inside
        // this app see it.
        Intent broadcastintent = new Intent();
        broadcastintent.putExtra("success",isSuccess);
        broadcastintent.setAction("ShareTweet");
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastintent);
    }
}
