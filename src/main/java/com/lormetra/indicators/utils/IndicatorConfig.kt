/*
 * Plugs the indicators module into the host framework and keeps its process-wide state in a
 * companion object: the host, the application, a one-shot retry flag and the ids of connected
 * source systems. Activation runs in a fixed order: activate writes the host's config map into
 * IndicatorPreference, asks the host for an authorization code and exchanges it through
 * SimpleStrataAPI. Only on success does it set a persisted activated flag and hand back the main
 * listing fragment, and getDataProviders answers only once that flag is set. The instance
 * initialize must run before activate can reach the host, and the companion initialize must run
 * before anything reads context.
 */
package com.lormetra.indicators.utils

import android.app.Application
import android.content.Context

import androidx.fragment.app.Fragment

import com.android.stemexeframework.IStemexeHost
import com.android.stemexeframework.IStemexeModule
import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.indicators.activities.FollowingInnerScreenActivity
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.ssauth.SimpleStrataAPI
import com.lormetra.indicators.exceptions.ComponentNotInitializedException
import com.lormetra.indicators.fragments.ActivitesFollowingFragment
import com.lormetra.indicators.fragments.MainActivityListingFragment
import com.lormetra.indicators.interfaces.ActivityModuleListener
import com.lormetra.indicators.ssdataprovider.SSDataProvider
import com.lormetra.indicators.utils.java.SharedPrefsUtil

import java.util.ArrayList
import java.util.HashMap

/**
 * The private constructor leaves getIStemexeModule as the only way to get an instance.
 */
class IndicatorConfig private constructor() : IStemexeModule {
    companion object {
        /**
         * Stays null until the instance initialize runs. Until then every host?. call in this file
         * does nothing, so activate and the appearance getters fall back silently.
         */
        var host: IStemexeHost? = null
        private var module: IStemexeModule? = null
        private var ctx: Application? = null
        /**
         * Allows exactly one automatic retry of a failed token exchange. activateComponent sets it
         * back to true, so after a failed retry no later failure retries again until some
         * activation succeeds.
         */
        private var retry = true
        var connectedSourceSystemIds: List<Int>? = null
            @JvmName("connectedSourceSystemIds") get
            @JvmName("connectedSourceSystemIds") set

        // The get/set call forms the callers use, on the same value.
        fun getConnectedSourceSystemIds(): List<Int>? = connectedSourceSystemIds

        fun setConnectedSourceSystemIds(ids: List<Int>?) {
            connectedSourceSystemIds = ids
        }

        /**
         * Throws ComponentNotInitializedException until the companion initialize has run, and
         * returns the application context rather than the stored Application itself.
         */
        val context: Context
            get() {
                if (ctx == null) {
                    throw ComponentNotInitializedException()
                }
                return ctx!!.applicationContext
            }

        /**
         * Keeps the first Application passed in; later calls have no further effect.
         */
        fun initialize(context: Application) {
            if(ctx == null){
                this.ctx = context
            }
        }

        /**
         * Clears stored calendar selections and the module's preferences, but leaves host, the
         * application, retry and connectedSourceSystemIds in memory as they were.
         */
        fun cleanComponentResourcesOnLogout() {
            SharedPrefsUtil.persistSavedCalendarsEmails(null)
            SharedPrefsUtil.persistSavedCalendars(null)
            IndicatorPreference.getInstance().clearPreferences()
        }

        /**
         * Hands the same listener to both the following fragment and the inner following screen.
         */
        fun registerListener(activityModule: ActivityModuleListener) {
            ActivitesFollowingFragment.setActivityModuleListener(activityModule)
            FollowingInnerScreenActivity.setActivityModuleListener(activityModule)
        }

        /**
         * These setters each write a single key that applyConfiguration also writes, so they
         * change the source object after activation without touching the other values.
         */
        fun setSourceObjectId(objectId: Int) {
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID", objectId)
        }

        fun setSourceObjectTypeId(objectTypeId: Int) {
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_TYPE_ID", objectTypeId)
        }

        fun setSourceObjectTitle(objectTitle: String) {
            IndicatorPreference.getInstance()
                .setStringPreference("SOURCE_OBJECT_TITLE", objectTitle)
        }

        fun setSourceObjectIdLevel2(objectId2: Int) {
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID_LEVEL_2", objectId2)

        }


        fun setSourceObjectIdLevel3(objectId2: Int) {
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID_LEVEL_3", objectId2)

        }

        /**
         * Restores the same defaults that applyConfiguration uses for missing keys: -1 for ids, an
         * empty title and true for TEAM_OWNER_CAN_UPDATE. IDENEDI_GROUP_ID and
         * SIMPLE_STRATA_ORGANIZATION_ID keep their values.
         */
        fun resetSourceSystemValues() {
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_SYSTEM_ID", -1)
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_TENANT_ID", -1)
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_TYPE_ID", -1)
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID", -1)
            IndicatorPreference.getInstance()
                .setStringPreference("SOURCE_OBJECT_TITLE","")
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID_LEVEL_2", -1)
            IndicatorPreference.getInstance()
                .setIntPreference("SOURCE_OBJECT_ID_LEVEL_3", -1)
            IndicatorPreference.getInstance().setIntPreference("TEAM_ID", -1)
            IndicatorPreference.getInstance()
                .setIntPreference("TEAM_OWNER_ID", -1)
            IndicatorPreference.getInstance()
                .setBooleanPreference("TEAM_OWNER_CAN_UPDATE", true)

        }


        /**
         * Creates the single instance on the first call and returns the same one afterwards.
         */
        fun getIStemexeModule(): IStemexeModule {
            if (module == null) {
                module = IndicatorConfig()
            }
            return module!!
        }

        /**
         * The result is whatever the callback assigned before getAppAppearanceInformation
         * returned. If there is no host, or the callback runs later, null comes back.
         */
        fun getCurrentTheme(): Int? {
            var theme: Int? = null
            host?.getAppAppearanceInformation {
               theme=  it?.themeColor?.toInt()
            }
            return theme
        }
        /**
         * The match is exact and case-sensitive: languageCode "AR" gives true, while "ar", another
         * code or missing appearance information gives false.
         */
        fun isArabicLocale(): Boolean {
            var isArabic= false
            host?.getAppAppearanceInformation {
                isArabic = it?.languageCode =="AR"
            }
            return isArabic
        }

        /**
         * True only when both the source system and the team are -1. That matches the value
         * applyConfiguration writes for a missing SOURCE_SYSTEM_ID or TEAM_ID, so a config with
         * TEAM_ID "5" makes it false.
         */
        fun isFromMainActivities(): Boolean {
            return (IndicatorPreference.getInstance().sourceSystem == -1 && IndicatorPreference.getInstance().teamId == -1)
        }
    }


    /**
     * Stores the host in the companion, so it is shared through static state rather than held by
     * this instance.
     */
    override fun initialize(host: IStemexeHost) {
        IndicatorConfig.host = host
    }



    /**
     * If the config cannot be applied, nothing else happens and callback is never invoked.
     */
    override fun activate(config: HashMap<String, String>, callback: (Fragment) -> Unit) {
        if (applyConfiguration(config)) {
            // A null or empty authorization code ends the flow silently, again without invoking
            // callback.
            IndicatorConfig.host?.getAuthorizationCode("XSS1977020300") { authCode ->
                authCode?.let { token ->
                    if (token.isNotEmpty()) {
                        val ssAPI = SimpleStrataAPI()
                        // On success the activated flag is persisted before the fragment is handed
                        // back, so getDataProviders already answers once the fragment exists. On
                        // the first failure the whole of activate reruns, reapplying config and
                        // requesting a new code.
                        ssAPI.fetchSimpleStrataToken(token) {success ->
                            if (success) {
                                activateComponent()
                                callback(MainActivityListingFragment())
                            } else if (retry) {
                                // Cleared before the nested call so that a second failure stops
                                // instead of recursing again.
                                retry = false
                                activate(config,callback)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Before activation the callback is never called, so callers receive no result at all rather
     * than an empty list.
     */
    override fun getDataProviders(
        providerType: String,
        callback: (ArrayList<StemexeDataProvider>) -> Unit
    ) {
        if (isComponentActivated()) {
            SSDataProvider().getSSDataProvider(providerType,callback)
        }
    }

    /**
     * Each value is parsed and written in turn, and a missing key stores -1, an empty string or
     * true. A non-numeric value, such as SOURCE_OBJECT_TYPE_ID "abc", throws NumberFormatException
     * and returns false, while the keys written before it stay updated.
     */
    private fun applyConfiguration(config: HashMap<String, String>): Boolean {
        return try {
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_SYSTEM_ID",
                    config["SOURCE_SYSTEM_ID"]?.toInt() ?: -1
                )
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_TENANT_ID",
                    config["SOURCE_TENANT_ID"]?.toInt() ?: -1
                )
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_OBJECT_TYPE_ID",
                    config["SOURCE_OBJECT_TYPE_ID"]?.toInt() ?: -1
                )
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_OBJECT_ID",
                    config["SOURCE_OBJECT_ID"]?.toInt() ?: -1
                )
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_OBJECT_ID_LEVEL_2",
                    config["SOURCE_OBJECT_ID_LEVEL_2"]?.toInt() ?: -1
                )
            IndicatorPreference.getInstance()
                .setIntPreference(
                    "SOURCE_OBJECT_ID_LEVEL_3",
                    config["SOURCE_OBJECT_ID_LEVEL_3"]?.toInt() ?: -1
                )

            IndicatorPreference.getInstance()
                .setStringPreference(
                    "IDENEDI_GROUP_ID",
                    config["IDENEDI_GROUP_ID"] ?: ""
                )

            IndicatorPreference.getInstance()
                .setStringPreference(
                    "SIMPLE_STRATA_ORGANIZATION_ID",
                    config["SIMPLE_STRATA_ORGANIZATION_ID"] ?: ""
                )

            IndicatorPreference.getInstance()
                .setIntPreference(
                    "TEAM_ID",
                    config["TEAM_ID"]?.toInt() ?: -1
                )

            IndicatorPreference.getInstance()
                .setIntPreference(
                    "TEAM_OWNER_ID",
                    config["TEAM_OWNER_ID"]?.toInt() ?: -1
                )

            // String.toBoolean is true only for "true" in any letter case, so a present value like
            // "yes" stores false while a missing key stores true.
            IndicatorPreference.getInstance()
                .setBooleanPreference(
                    "TEAM_OWNER_CAN_UPDATE",
                    config["TEAM_OWNER_CAN_UPDATE"]?.toBoolean() ?: true
                )
            IndicatorPreference.getInstance()
                .setStringPreference(
                    "SOURCE_OBJECT_TITLE",
                    config["SOURCE_OBJECT_TITLE"] ?: ""
                )
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Rearms the single retry for the next activation and records the activated state in
     * IndicatorPreference, where isComponentActivated reads it.
     */
    private fun activateComponent() {
        retry = true
        IndicatorPreference.getInstance().setBooleanPreference("PREF_COMPONENT_ACTIVATED_STATUS",true)

    }

    private fun isComponentActivated() : Boolean {
       return IndicatorPreference.getInstance().getBooleanPreference("PREF_COMPONENT_ACTIVATED_STATUS")

    }

    override fun openUrl(
        url: String,
        context: HashMap<String, String>,
        callback: (Boolean) -> Unit
    ) {
    }


}
