/*
 * Handles the confirm dialog for resetting add-ons. On confirm it shows progress, blanks the ESP,
 * technadopt and SimpleStrata domains, and empties the stored chat bot list and
 * PREF_KEY_ADDON_POWER_BI value. It then stores the settings and refetches add-ons through
 * GroupsManager. Declining does nothing.
 */
package com.belralor.lormetra.core.managers;

import androidx.appcompat.app.AppCompatActivity;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;

import java.util.ArrayList;

class ResetAddOnsConfirmationListener implements ConfirmationDialogFragment.ConfirmationDialogButtonsListener {

    final GroupsManager groupsManager;
    final AppCompatActivity activity;

    ResetAddOnsConfirmationListener(GroupsManager groupsManager, AppCompatActivity activity) {
        this.groupsManager = groupsManager;
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked() {
        groupsManager.commonActions.showProgress(activity);

        RemoteAppSettings appSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
        appSettings.getEspSettings().setDomain("");
        appSettings.getTechnadoptSettings().setDomain("");
        appSettings.getSimpleStrataSettings().setDomain("");

        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), new ArrayList<>());
        groupsManager.preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());

        RemoteConfigManager.getInstance().setRemoteAppSettings(appSettings);
        // The refetch rewrites the add-on settings. Progress is hidden on every result, but the
        // main tabs screen is started only when no error came back.
        groupsManager.fetchAddOnsAndSetupConfigs((serviceType, error, responseBean) -> {
            groupsManager.commonActions.hideProgress();
            if (error == null) {
                activity.startActivity(MainTabsActivity.callingIntent(activity));
            }
        });
    }

    @Override
    public void onNegativeClicked() {

    }
}
