/*
 * Holds the app's remote settings, fetched from the server and persisted through
 * AppPreferencesHelper. getRemoteAppConfigFromServer requests them when a network is available,
 * saves a successful response through setRemoteAppSettings and reports the outcome to one optional
 * listener. Readers go through getRemoteAppSettings, which prefers the persisted copy, and the
 * section accessors return parts of it.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.NetworkUtils;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.remotesettings.GetRemoteAppConfigRequest;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.google.gson.Gson;

public class RemoteConfigManager {

    private Context context;
    private CommonActions commonActions;
    private RemoteAppSettings remoteAppSettings;
    private static RemoteConfigManager INSTANCE;
    private AppPreferencesHelper preferencesHelper;

    public static synchronized RemoteConfigManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteConfigManager();
        }
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way in. The defaults carry the installed app version and
     * shouldUpdate "0", and are served only until a settings object has been saved to preferences.
     */
    private RemoteConfigManager() {

        this.context = AndroidApplication.Companion.applicationContext();
        this.commonActions = new CommonActions(context);

        remoteAppSettings = new RemoteAppSettings();
        remoteAppSettings.getAppVersion().setVersion(CommonObjects.getAppVersionNameAndCode(context));
        remoteAppSettings.getAppVersion().setShouldUpdate("0");

        preferencesHelper = new AppPreferencesHelper(context,AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * The listener gets false with no network, on a request exception, or when the response is not
     * a RemoteAppSettings, and gets true only after the new settings are saved. If the request
     * returns neither an exception nor a response, no branch runs and the listener is not called.
     */
    public void getRemoteAppConfigFromServer() {
        if (NetworkUtils.isNetworkAvailable(context)) {

            GetRemoteAppConfigRequest networkRequest = new GetRemoteAppConfigRequest(131);

            NetworkManager.getInstance().execute(networkRequest, (serviceTypeId, e, response) -> {
                if (e != null) {
                    // Some error has occurred.
                    if (onRemoteConfigFetchListener != null) {
                        onRemoteConfigFetchListener.onRemoteConfigFetched(false);
                    }
                    return;
                } else if (response != null) {
                    try {
                        RemoteAppSettings remoteAppSettingsObj = (RemoteAppSettings) response;
                        setRemoteAppSettings(remoteAppSettingsObj);
                        if (onRemoteConfigFetchListener != null) {
                            onRemoteConfigFetchListener.onRemoteConfigFetched(true);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        if (onRemoteConfigFetchListener != null) {
                            onRemoteConfigFetchListener.onRemoteConfigFetched(false);
                        }
                    }
                }
            });
        } else {
            if (onRemoteConfigFetchListener != null) {
                onRemoteConfigFetchListener.onRemoteConfigFetched(false);
            }
        }
    }

    public RemoteAppSettings getRemoteAppSettings() {
        // Re-reads preferences on each call, so a saved copy wins over the in-memory defaults and
        // also replaces the in-memory field.
        if (preferencesHelper.getAppRemoteConfigObject() != null) {
            remoteAppSettings = preferencesHelper.getAppRemoteConfigObject();
        }
        return remoteAppSettings;
    }

    /**
     * Each section accessor goes through getRemoteAppSettings, so every call reads preferences
     * again.
     */
    public RemoteAppSettings.IdendiApiSettings getIdendiApiSettings() {
        return getRemoteAppSettings().getIdendiApiSettings();
    }

    public RemoteAppSettings.GroupSettings getGroupSettings() {
        return getRemoteAppSettings().getGroupSettings();
    }

    public RemoteAppSettings.TechnadoptSettings getTechnadoptSettings() {
        return getRemoteAppSettings().getTechnadoptSettings();
    }

    public RemoteAppSettings.ESPSettings getEspSettings() {
        return getRemoteAppSettings().getEspSettings();
    }

    public RemoteAppSettings.SimpleStrataSettings getSimpleStrataSettings() {
        return getRemoteAppSettings().getSimpleStrataSettings();
    }

    public RemoteAppSettings.ExSettings getExSettings() {
        return getRemoteAppSettings().geteXSettings();
    }

    public RemoteAppSettings.AppMenuTitles getAppMenuTitles(){
        return getRemoteAppSettings().getAppMenuTitles();
    }

    /**
     * Updates memory and preferences together, so the next getRemoteAppSettings returns this
     * object.
     */
    public void setRemoteAppSettings(RemoteAppSettings remoteAppSettings) {
        this.remoteAppSettings = remoteAppSettings;
        preferencesHelper.setAppRemoteConfigObject(remoteAppSettings);
    }

    /**
     * A single slot: a later setOnRemoteConfigFetchListener replaces the earlier listener, and
     * null stops the reports.
     */
    private OnRemoteConfigFetchListener onRemoteConfigFetchListener;

    public void setOnRemoteConfigFetchListener(OnRemoteConfigFetchListener onRemoteConfigFetchListener) {
        this.onRemoteConfigFetchListener = onRemoteConfigFetchListener;
    }

    public interface OnRemoteConfigFetchListener {
        void onRemoteConfigFetched(boolean isSuccess);
    }
}
