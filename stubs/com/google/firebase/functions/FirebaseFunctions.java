// Stand-in for Firebase Functions (com.google.firebase.functions), which Maven Central does not serve: a plain stand-in with the members this app calls.
package com.google.firebase.functions;

/**
 * Callable functions (the region is not needed here). The endpoint comes from the system property
 * "firebase.functions.url" (the functions are reached at that URL plus "/" plus their name).
 */
public class FirebaseFunctions {
    private FirebaseFunctions() { }

    public static FirebaseFunctions getInstance(String region) { return new FirebaseFunctions(); }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(System.getProperty("firebase.functions.url"), name);
    }
}
