/*
 * Compares the build number embedded in the remotely configured app version against the installed
 * version code and tells a listener when the remote one is higher. Callers chain
 * with(context).onUpdateNeeded(listener).check(), which builds the checker and runs check once.
 * The listener receives the store URL and the remote force-update flag, and isn't called when no
 * update is needed or the version can't be parsed.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;

public class ForceUpdateChecker {

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();

    private Context context;

    /**
     * Null when the builder's onUpdateNeeded wasn't called; check then skips the callback.
     */
    private OnUpdateNeededListener onUpdateNeededListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static class Builder {

        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Runs the check immediately and returns the checker so it can be checked again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    /**
     * Expects the remote version as 'name(code)', e.g. '2.4.1(57)': splitting on '(' gives '57)',
     * removing ')' gives 57, and with an installed code of 56 the listener fires. A value of '0'
     * or one without '(' does nothing; a non-numeric code or nothing after '(' throws inside the
     * try and is only printed.
     */
    public void check() {
        RemoteAppSettings settings = RemoteConfigManager.getInstance().getRemoteAppSettings();
        final boolean isForceUpdate = settings.getAppVersion().isForceUpdate();
        final String playStoreCode = settings.getAppVersion().getVersion();
        CommonObjects.getAppVersionNameAndCode(context);
        int localAppVersion = CommonObjects.getAppVersionCode(context);

        if (!playStoreCode.equals("0") && playStoreCode.contains("(")) {
            String[] splittedValue = playStoreCode.split("\\(");
            try {
                if (splittedValue[1] == null) {
                    return;
                }
                String playStoreVersionString = splittedValue[1].replaceAll("\\)", "");
                if (Integer.parseInt(playStoreVersionString) > localAppVersion) {
                    if (onUpdateNeededListener != null) {
                        onUpdateNeededListener.onUpdateNeeded(IdenediEnums.APP_PLAY_STORE_URL, isForceUpdate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns versionName with letters and hyphens removed, e.g. '1.4.2-beta' becomes '1.4.2', or
     * '0' when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String result = "0";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.INSTANCE.e(TAG, e.getMessage());
        }

        return result;
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, boolean isForceUpdate);
    }
}
