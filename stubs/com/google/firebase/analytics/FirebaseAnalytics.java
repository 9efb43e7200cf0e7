/*
 * Stand-in for Firebase Analytics, an analytics service that is not rebuilt here: it logs the
 * events and user properties that the app sends, so the app runs without a Firebase project.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "Analytics";
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserId(String id) {
        Log.d(TAG, "user " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "property " + name + "=" + value);
    }
}
