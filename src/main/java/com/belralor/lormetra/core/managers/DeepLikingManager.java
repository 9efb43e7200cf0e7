/*
 * Holds the Intent the app was launched with until handleDeepLink runs. If that intent is a VIEW
 * action with a data URI, handleDeepLink passes the link string to AppManager for routing and
 * clears the stored intent. setIntentExtraData must be called first, because handleDeepLink reads
 * the stored intent without checking for null.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.gson.Gson;

public class DeepLikingManager {

    private final String TAG = getClass().getName();
    private static DeepLikingManager INSTANCE;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;
    private Context context = AndroidApplication.Companion.applicationContext();
    /**
     * Null until setIntentExtraData is called, and cleared again after a VIEW link is handled, so
     * each link is handled only once.
     */
    private Intent intentExtraData;

    public static synchronized DeepLikingManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DeepLikingManager();
        }
        return INSTANCE;
    }

    public DeepLikingManager() {
        this.commonActions = new CommonActions(context);
        this.preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public Intent getIntentExtraData() {
        return intentExtraData;
    }

    public void setIntentExtraData(Intent intentExtraData) {
        this.intentExtraData = intentExtraData;
    }

    public void handleDeepLink(BaseActivity baseActivity) {
        String action = intentExtraData.getAction();
        String type = intentExtraData.getType();
        Uri data = intentExtraData.getData();
        // Any other action, or a VIEW intent without data, leaves the intent stored.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String recipeId = data.toString();
            System.out.println("DeepLinking Link: " + recipeId);
            AppManager.getInstance().checkLinkToHandleByOtherModule(baseActivity, recipeId);
            // Cleared only after the link is handed over, so a later call does nothing until a new
            // intent is set.
            intentExtraData = null;
        }
    }
}
