/*
 * Process-wide holder of one LISession, backed by a private preferences file. On first use, any
 * stored token is loaded back into the session. init replaces the token both in memory and on
 * disk, and clearSession wipes both. Callers check validity through getSession().isValid().
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the LinkedIn session for the whole app and stores its token in private preferences, so a
 * sign-in survives restarts until the token expires or the session is cleared.
 */
public class LISessionManager {

    private static final String PREFS_NAME = "li_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRES_ON = "expiresOn";

    private static LISessionManager instance;

    private final SharedPreferences preferences;
    private final LISession session = new LISession();

    private LISessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token != null) {
            // A missing expiry reads as 0, so such a token is treated as expired at once.
            session.setAccessToken(new AccessToken(token, preferences.getLong(KEY_EXPIRES_ON, 0)));
        }
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is used, so the singleton keeps no activity alive.
            instance = new LISessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public LISession getSession() {
        return session;
    }

    public void init(AccessToken accessToken) {
        session.setAccessToken(accessToken);
        if (accessToken == null) {
            // clear() removes both keys, so nothing is reloaded on the next start.
            preferences.edit().clear().apply();
        } else {
            preferences.edit()
                    .putString(KEY_TOKEN, accessToken.getValue())
                    .putLong(KEY_EXPIRES_ON, accessToken.getExpiresOn())
                    .apply();
        }
    }

    public void clearSession() {
        init(null);
    }
}
