package com.belralor.lormetra.core.managers;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Singleton that forwards collection on/off and the user id to Firebase Crashlytics.
 */
public class CrashlyticsManager {

    private final String TAG = getClass().getName();
    private static CrashlyticsManager INSTANCE;
    private boolean isEnabled;
    private Context context = AndroidApplication.Companion.applicationContext();

    public static synchronized CrashlyticsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashlyticsManager();
        }
        return INSTANCE;
    }

    /**
     * Any failure while reading or setting the user id is swallowed so collection is still
     * switched. The isEnabled field records the last value passed here for isEnabled().
     */
    public void setEnabled(boolean isEnabled) {
        try {
            if (!CommonObjects.testEmpty(UserConfig.getInstance().getIdentity())) {
                FirebaseCrashlytics.getInstance().setUserId(UserConfig.getInstance().getIdentity());
            }
        } catch (Exception ex) {

        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled);
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
