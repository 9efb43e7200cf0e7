// Stand-in for Twitter Kit core (com.twitter.sdk.android.core), which Maven Central does not serve: a plain
// stand-in with only the types this app names.
package com.twitter.sdk.android.core;

/** A failed Twitter call; the message carries the HTTP status when there was one. */
public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }

    public TwitterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
