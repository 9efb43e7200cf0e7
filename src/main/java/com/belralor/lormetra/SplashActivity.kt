/*
 * Launch screen that fetches remote app configuration and then picks the first real screen.
 * onCreate enables crash reporting, injects the navigator, starts the fetch or, when offline,
 * shows a retry dialog, and logs an app-open event. onRemoteConfigFetched is the callback that
 * receives the fetch result. For the stemexe flavors it resolves a group id from preferences or
 * remote settings and writes it back into the remote settings. It then routes by login state:
 * logged-in users load add-on configs before the main screen, and guests are sent to guest login
 * or the main screen depending on dynamic link extras. Both retry dialogs loop back into the same
 * fetch.
 */
package com.belralor.lormetra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.DialogAction
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.esp.EspAccessTokenResponseBean
import com.belralor.lormetra.core.managers.AuthenticationManager
import com.belralor.lormetra.core.managers.CrashlyticsManager
import com.belralor.lormetra.core.managers.FireBaseManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.navigation.Navigator
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.auth.Authenticator
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

class SplashActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_splash

    private val appComponent by lazy(LazyThreadSafetyMode.NONE) {
        (application as AndroidApplication).appComponent
    }

    @Inject
    internal lateinit var navigator: Navigator

    companion object {
        fun callingIntent(context: Context) = Intent(context, SplashActivity::class.java)
    }

    /**
     * Back presses are ignored while the splash screen is showing.
     */
    override fun onBackPressedSupport() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled before super.onCreate so crash reporting is active while the base activity sets
        // up.
        CrashlyticsManager.getInstance().setEnabled(true)
        super.onCreate(savedInstanceState)

        // Must run before navigator is used; reading the lateinit field earlier throws.
        appComponent.inject(this)
        changeStatusBarColor(true)

        fetchAppConfigFromServer()

        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.APP_OPEN, null)

        // Overwrites whatever was stored under the ESP token key with a newly constructed bean on
        // every launch.
        preferencesHelper.saveObject(AppPreferencesHelper.PREF_KEY_ESP_ACCESS_TOKEN_BEAN, EspAccessTokenResponseBean())


    }

    private fun fetchAppConfigFromServer() {

        // When offline no fetch is made; the dialog's positive button re-runs this check, its
        // negative button closes the splash screen, and the dialog is dismissed for any button.
        if (isNetworkConnected)
            RemoteConfigManager.getInstance().getRemoteAppConfigFromServer()
        else
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                    ca.getResourceString(R.string.error_message_failure_network_connection),
                    ca.getResourceString(R.string.dialog_btn_positive_retry),
                    ca.getResourceString(R.string.dialog_btn_positive_ok)
            ) { dialog, which ->
                when (which) {
                    DialogAction.NEGATIVE -> finish()
                    DialogAction.POSITIVE -> fetchAppConfigFromServer()
                    else -> {
                    }
                }
                dialog.dismiss()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showRetryToFetchAppConfigsDialog() {
        // Defaults to the server error message and switches to the network message if the device
        // is offline when the dialog is built.
        var errorMessage = ca.getResourceString(R.string.error_message_failure_server)
        if (!isNetworkConnected)
            errorMessage = ca.getResourceString(R.string.error_message_failure_network_connection)
        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_saving_energy),
                errorMessage,
                ca.getResourceString(R.string.dialog_btn_positive_retry),
                ca.getResourceString(R.string.dialog_btn_positive_ok)
        ) { dialog, which ->
            when (which) {
                DialogAction.NEGATIVE -> finish()
                DialogAction.POSITIVE -> fetchAppConfigFromServer()
                else -> {
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * Decides which screen to open once the remote configs are fetched, otherwise retries fetching them.
     * @param [isSuccess] whether the remote configs were fetched.
     */
    override fun onRemoteConfigFetched(isSuccess: Boolean) {
        // A failed fetch shows a dialog that lets the user retry or close the splash screen.
        if (isSuccess) {

            // Cleared only when the stemexe branch resolves a group id, which stops the guest
            // login path below.
            var navigateToSignIn = true

            if (AndroidApplication.isStemeXeAppFlavor()) {
                // The group id saved in preferences takes priority over the remote value.
                var stemeXeGroupId = preferencesHelper.getStringPreference(AppPreferencesHelper.PREF_KEY_STEMEXE_SELECTED_GROUP_ID)

                val appFlavor = BuildConfig.FLAVOR.toLowerCase()
                if (appFlavor.contains("ebuild")
                        || appFlavor.contains("aswaq")
                        || appFlavor.contains("alberwaz")) {
                    // Only the ebuild, aswaq and alberwaz flavors fall back to the group id from
                    // the remote settings; the plain stemexe flavor keeps the preference value,
                    // even an empty one.
                    if (CommonObjects.testEmpty(stemeXeGroupId)) {
                        stemeXeGroupId = RemoteConfigManager.getInstance()
                                .getRemoteAppSettings()
                                .getGroupSettings()
                                .getIdenedi()
                    }
                }

                val groupSettings = RemoteConfigManager.getInstance()
                        .getRemoteAppSettings()
                // Writes the resolved id into the remote group settings, replacing the remote
                // value whenever a preference value was saved, so later readers of the settings
                // see the same group.
                groupSettings
                        .getGroupSettings()
                        .setIdenedi(stemeXeGroupId)
                RemoteConfigManager.getInstance().setRemoteAppSettings(groupSettings)
                // With no group id the user goes to the authenticator screen, and the login checks
                // below are skipped.
                if (CommonObjects.testEmpty(stemeXeGroupId)) {
                    navigator.showAuthenticatorActivity(this)
                    finish()
                    return
                }
                navigateToSignIn = false
            }

            val authenticator = Authenticator(preferencesHelper)
            if (authenticator.userLoggedIn()) {
                //Init our services' Add-on configs.
                GroupsManager.getInstance().fetchAddOnsAndSetupConfigs { messageId, response, responseObject ->
                        if (null == response) {
                            //NON-EXCEPTIONAL RESPONSE
                            navigator.showMain(this)
                            finish()
                        } else {
                            //EXCEPTIONAL RESPONSE: OUR API REQUEST FAILED
                            if(response.errorMessage != "Authorization failed") {
                                showRetryToFetchAppConfigsDialog()
                            }

                        }
                    }


            } else {

                var dynamicLinkData: Intent? = FireBaseManager.getInstance().intentExtraData
                // Guest login starts only outside the stemexe path, and only when the stored
                // dynamic-link intent carries one of the four content extras; this branch does not
                // finish the splash screen.
                if (dynamicLinkData != null && navigateToSignIn && (dynamicLinkData.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_PRODUCT_DATA)
                                || dynamicLinkData.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_WEBINAR_DATA)
                                || dynamicLinkData.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ANNOUNCEMENT_DATA)
                                || dynamicLinkData.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ACTIVITY_DATA))) {

                    AuthenticationManager.getInstance().doSkipRegistrationAndLoginWithGuest(this)
                } else {
                    // A user who is not logged in and has no qualifying dynamic link goes straight
                    // to the main screen.
                    navigator.showMain(this)
                    finish()
                }
            }
        } else
            showRetryToFetchAppConfigsDialog()
    }
}
