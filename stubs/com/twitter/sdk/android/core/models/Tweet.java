// Stand-in for Twitter Kit core (com.twitter.sdk.android.core.models), which Maven Central does not serve: a
// plain stand-in with only the types this app names.
package com.twitter.sdk.android.core.models;

/** A posted tweet. */
public class Tweet {
    public final long id;
    public final String text;

    public Tweet(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
