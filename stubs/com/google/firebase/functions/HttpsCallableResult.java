// Stand-in for Firebase Functions (com.google.firebase.functions), which Maven Central does not serve: a plain stand-in with the members this app calls.
package com.google.firebase.functions;

/** What a callable function returned. */
public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) { this.data = data; }

    public Object getData() { return data; }
}
