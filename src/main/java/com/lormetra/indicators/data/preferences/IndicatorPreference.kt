/*
 * Keeps the indicators module's settings in one private SharedPreferences file, reached through a
 * single lazily created instance. Typed setters and getters sit underneath named accessors for the
 * EPM-linked flag, group and organization ids, source system, tenant, object and team values.
 * Missing values come back as fixed fallbacks: an empty string, false, or -1 for integers.
 * IndicatorConfig.context must be set before the first read or write, since the file is opened on
 * that first access.
 */
package com.lormetra.indicators.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.lormetra.indicators.utils.IndicatorConfig

/**
 * Preferences used by the indicators module only.
 */
class IndicatorPreference private constructor() {

    /**
     * Opened on first use rather than in the constructor, so getInstance alone never touches
     * IndicatorConfig.context.
     */
    private val preferences: SharedPreferences by lazy {
        IndicatorConfig.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setStringPreference(key: String, value: String) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    fun getStringPreference(key: String): String {
        return preferences.getString(key, "") ?: ""
    }

    fun setIntPreference(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getIntPreference(key: String): Int? {
        // -1 is the missing-key marker, so a stored -1 also comes back as null, exactly as if the
        // key were absent.
        val i = preferences.getInt(key, -1)
        return if (i == -1) null else i
    }

    fun setBooleanPreference(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBooleanPreference(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun isEPMLinked(): Boolean {
        return getBooleanPreference(com.lormetra.indicators.data.preferences.IndicatorPreference.Companion.PREF_IS_EPM_LINKED)
    }

    fun setEPMLinked(epmLinked: Boolean) {
        setBooleanPreference(com.lormetra.indicators.data.preferences.IndicatorPreference.Companion.PREF_IS_EPM_LINKED, epmLinked)
    }

    val idenediGroupId: String
        get() = getStringPreference("IDENEDI_GROUP_ID")

    val ssOrganizationId: String
        get() = getStringPreference("SIMPLE_STRATA_ORGANIZATION_ID")

    /**
     * Folds null back to -1, so both a missing key and a stored -1 read as -1 here and in the
     * source and team getters below.
     */
    val sourceSystem: Int
        get() = getIntPreference("SOURCE_SYSTEM_ID") ?: -1

    fun getSourceTenantId(): Int {
        return getIntPreference("SOURCE_TENANT_ID") ?: -1
    }

    fun getSourceObjectId(): Int {
        return getIntPreference("SOURCE_OBJECT_ID") ?: -1
    }

    fun getSourceObjectTypeId(): Int {
        return getIntPreference("SOURCE_OBJECT_TYPE_ID") ?: -1
    }

    fun getSourceObjectTitle(): String {
        return getStringPreference("SOURCE_OBJECT_TITLE")
    }

    fun getSourceObjectIdLevel2(): Int {
        return getIntPreference("SOURCE_OBJECT_ID_LEVEL_2") ?: -1
    }

    fun getSourceObjectIdLevel3(): Int {
        return getIntPreference("SOURCE_OBJECT_ID_LEVEL_3") ?: -1
    }

    val teamId: Int
        get() = getIntPreference("TEAM_ID") ?: -1

    fun getTeamOwnerId(): Int {
        return getIntPreference("TEAM_OWNER_ID") ?: -1
    }

    /**
     * Removes every key in this file, including the EPM-linked flag and all ids read above.
     */
    fun clearPreferences() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREF_NAME = "indicator_preferences"
        const val PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID = "PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"
        const val PREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT = "PREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT"
        const val SIMPLE_STRATA_ACCESS_TOKEN = "SIMPLE_STRATA_ACCESS_TOKEN"
        const val PREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT = "PREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT"
        const val HIDE_INDICATOR_MODULE = "HIDE_INDICATOR_MODULE"

        const val PREF_COMPONENT_ACTIVATED_STATUS = "PREF_COMPONENT_ACTIVATED_STATUS"
        const val PREF_IS_EPM_LINKED = "isEPMLinked"

        private var preference: com.lormetra.indicators.data.preferences.IndicatorPreference? = null

        /**
         * Builds the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): com.lormetra.indicators.data.preferences.IndicatorPreference {
            if (preference == null)
                preference = com.lormetra.indicators.data.preferences.IndicatorPreference()
            return preference!!
        }
    }
}
