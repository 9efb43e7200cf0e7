// Stand-in for Twitter Kit core (com.twitter.sdk.android.core), which Maven Central does not serve: a plain
// stand-in with only the types this app names.
package com.twitter.sdk.android.core;

/** The outcome of a successful Twitter API call: the parsed body and the raw response. */
public class Result<T> {
    public final T data;
    public final retrofit2.Response<?> response;

    public Result(T data, retrofit2.Response<?> response) {
        this.data = data;
        this.response = response;
    }
}
