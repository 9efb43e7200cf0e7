/*
 * Persists app state in one private SharedPreferences file, whose name is injected, and implements
 * PreferencesHelper over it. Simple values go straight through the typed SharedPreferences getters
 * and setters. Objects, lists and maps become JSON text through Gson and are stored as strings,
 * then parsed back on read with a Class or a reflected Type. Every write opens a fresh editor and
 * calls apply, so the in-memory value changes at once while the disk write happens later. Reads of
 * absent keys give defaults rather than failing: "", false, 0, an empty set, an empty list or map,
 * or null.
 */
package com.belralor.lormetra.core.helper.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.belralor.lormetra.core.di.PreferenceInfo
import com.belralor.lormetra.core.extension.empty
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBeanItem
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject

class AppPreferencesHelper // PreferenceInfo constructor parameter is just name of shared preference file.
@Inject constructor(
    var context: Context, @PreferenceInfo prefFileName: String,
    val mGson: Gson
) : PreferencesHelper {


    // The stored key is each constant's string value, not its name. Renaming a constant keeps old
    // data readable, but changing its text orphans whatever was saved under it.
    companion object {
        val PREF_NAME = "lormetra_preferences"
        val PREF_KEY_APP_REMOTE_SETTINGS = "PREF_KEY_APP_REMOTE_SETTINGS"

        val PREF_KEY_IDENEDI_ACCESS_TOKEN = "PREF_KEY_IDENEDI_ACCESS_TOKEN"
        val PREF_KEY_IDENEDI_REFRESH_ACCESS_TOKEN = "PREF_KEY_IDENEDI_REFRESH_ACCESS_TOKEN"

        val PREF_KEY_USER_IDENEDI = "PREF_KEY_USER_IDENEDI"
        val PREF_KEY_IDENEDI_USER_CONFIG = "PREF_KEY_IDENEDI_USER_CONFIG"

        val PREF_KEY_NEW_APP_DIALOG_LATER_DATE = "PREF_KEY_NEW_APP_DIALOG_LATER_DATE"

        val PREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG =
            "PREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG"

        val PREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER =
            "PREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER"

        val PREF_KEY_TECHNADOPT_ACCESS_TOKEN = "PREF_KEY_TECHNADOPT_ACCESS_TOKEN"

        val PREF_KEY_PRODUCT_SOCIAL_SHARE_HISTORY = "PREF_KEY_PRODUCT_SOCIAL_SHARE_HISTORY"

        val PREF_KEY_ESP_ACCESS_TOKEN_BEAN = "PREF_KEY_ESP_ACCESS_TOKEN_BEAN"

        val PREF_KEY_ESP_ADD_ON_ORGANIZATION_ID = "PREF_KEY_ESP_ADD_ON_ORGANIZATION_ID"


        val PREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN =
            "PREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN"

        val PREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID =
            "PREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID"
        val PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID = "PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"
        /**
         * Here the value differs from the name, so data lands under "EngProLoggedInUserId", not
         * under "PREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID".
         */
        val PREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID = "EngProLoggedInUserId"
        val PREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT = "EngProLoggedInMainObject"
        val PREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT = "OppProLoggedInMainObject"

        val PREF_KEY_NEW_ANNOUNCEMENT = "PREF_KEY_NEW_ANNOUNCEMENT"

        val PREF_KEY_NEW_COMMENT_ANNOUNCEMENT = "PREF_KEY_NEW_COMMENT_ANNOUNCEMENT"
        val PREF_KEY_ANNOUNCEMENTS_WITH_UNSEEN_COMMENTS =
            "PREF_KEY_ANNOUNCEMENTS_WITH_UNSEEN_COMMENTS"

        val PREF_KEY_STEMEXE_SELECTED_GROUP_ID = "PREF_KEY_STEMEXE_SELECTED_GROUP_ID"
        val PREF_KEY_STEMEXE_SELECTED_GROUP_NAME = "PREF_KEY_STEMEXE_SELECTED_GROUP_NAME"

        val PREF_KEY_APP_SELECTED_GROUP_OBJECT = "PREF_KEY_APP_SELECTED_GROUP_OBJECT"


        /**
         * The word order of the value differs from the constant name: this is stored as
         * "PREF_KEY_APP_APPEARANCE_ADD_ON".
         */
        val PREF_KEY_ADDON_APP_APPEARANCE = "PREF_KEY_APP_APPEARANCE_ADD_ON"
        val PREF_KEY_ADDON_GROUP_LANGUAGES = "PREF_KEY_APP_GROUP_LANGUAGES_ADD_ON"
        val PREF_KEY_ADDON_TAB_ORDER = "PREF_KEY_ADDON_TAB_ORDER"
        val PREF_KEY_ADDON_POWER_BI = "PREF_KEY_ADDON_POWER_BI"
        val PREF_KEY_ADDON_GOOGLE_ANALYTICS = "PREF_KEY_ADDON_GOOGLE_ANALYTICS"
        val PREF_KEY_ADDON_ESP = "PREF_KEY_ADDON_ESP"
        val PREF_KEY_ADDON_CHAT_BOT = "PREF_KEY_ADDON_CHAT_BOT"
        val PREF_KEY_ADDONS_HIGHER = "PREF_KEY_ADDONS_HIGHER"
        val PREF_KEY_ADDONS_CUSTOM_TABS = "PREF_KEY_ADDONS_CUSTOM_TABS"
        val PREF_KEY_HOME_TOPIC_NAME = "PREF_KEY_HOME_TOPIC_NAME"
        val PREF_KEY_ADDON_INTAJY = "PREF_KEY_ADDON_INTAJY"
        val PREF_KEY_ADDON_END_PRO = "PREF_KEY_ADDON_END_PRO"
        val PREF_KEY_ADDON_OPPORTUNITY_PRO = "PREF_KEY_ADDON_OPPORTUNITY_PRO"

        val PREF_KEY_PHONEBOOK= "PREF_KEY_PHONEBOOK"

    }

    // Opened once at construction with MODE_PRIVATE, and every method below reads and writes this
    // single instance, so clearPreference affects every key shown here.
    private val mPrefs: SharedPreferences =
        context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    // Serialises with a new default Gson rather than the injected mGson; getPhoneBookObject reads
    // the list back the same way, so both sides must change together.
    override fun savePhoneBookObject(userProfileBeanItems: List<UserProfileBeanItem>) {
        val baseApplicationBeanString = Gson().toJson(userProfileBeanItems)
        mPrefs.edit().putString(PREF_KEY_PHONEBOOK, baseApplicationBeanString).apply()
    }

    // Starts from an empty list, so a missing key, or text that CommonObjects.testEmpty rejects,
    // yields an empty list rather than null.
    override fun getPhoneBookObject(): ArrayList<UserProfileBeanItem> {
        var tmpProductList: ArrayList<UserProfileBeanItem> = arrayListOf()
        val savedProductList = mPrefs.getString(PREF_KEY_PHONEBOOK, String.empty())
        if (!CommonObjects.testEmpty(savedProductList)) {
            // The anonymous TypeToken keeps the element type, so Gson builds UserProfileBeanItem
            // objects rather than generic maps.
            tmpProductList = Gson().fromJson(savedProductList,
                object : TypeToken<ArrayList<UserProfileBeanItem>>() {
                }.type)

        }
        return tmpProductList
    }

    override fun setAppRemoteConfigObject(remoteAppSettings: RemoteAppSettings) {
        saveObject(PREF_KEY_APP_REMOTE_SETTINGS, remoteAppSettings)
    }

    override fun getAppRemoteConfigObject(): RemoteAppSettings? {
        return getObjectByClass(PREF_KEY_APP_REMOTE_SETTINGS,
            RemoteAppSettings::class.java)
    }

    override fun getIdenediAccessToken(): String? {
        return mPrefs.getString(PREF_KEY_IDENEDI_ACCESS_TOKEN, String.empty())
    }

    override fun setIdenediAccessToken(accessToken: String) {
        mPrefs.edit().putString(PREF_KEY_IDENEDI_ACCESS_TOKEN, accessToken).apply()
    }

    override fun getIdenediRefreshAccessToken(): String? {
        return mPrefs.getString(PREF_KEY_IDENEDI_REFRESH_ACCESS_TOKEN, String.empty())
    }

    override fun setIdenediRefreshAccessToken(accessToken: String) {
        mPrefs.edit().putString(PREF_KEY_IDENEDI_REFRESH_ACCESS_TOKEN, accessToken).apply()
    }

    // Stores the argument under PREF_KEY_USER_IDENEDI, not under either token key, whatever the
    // parameter is called.
    override fun setUserIdenedi(accessToken: String) {
        mPrefs.edit().putString(PREF_KEY_USER_IDENEDI, accessToken).apply()
    }

    override fun getUserIdenedi(): String? {
        return mPrefs.getString(PREF_KEY_USER_IDENEDI, String.empty())
    }

    override fun setUserConfigObject(userConfig: UserConfig) {
        saveObject(PREF_KEY_IDENEDI_USER_CONFIG, userConfig)
    }

    // Returns nothing: it decodes the saved UserConfig, which is null when none was saved, and
    // hands it to UserConfig.setInstance.
    override fun getUserConfigObject() {
        UserConfig.setInstance(getObjectByClass(PREF_KEY_IDENEDI_USER_CONFIG,
            UserConfig::class.java))
    }


    // Use this where the getter defaults hide absence: getIntPreference gives 0 and
    // getBooleanPreference gives false both for a stored value and for a missing key.
    override fun checkIfKeyExist(key: String): Boolean {
        return mPrefs.contains(key)
    }

    override fun setBooleanPreference(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    override fun getBooleanPreference(key: String): Boolean {
        return mPrefs.getBoolean(key, false)
    }

    override fun setStringPreference(key: String, value: String) {
        mPrefs.edit().putString(key, value).apply()
    }

    override fun getStringPreference(key: String): String? {
        return mPrefs.getString(key, String.empty())
    }

    // Writes to the same store as setBooleanPreference, so the two methods can read each other's
    // keys.
    override fun saveShareCardEmail(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    override fun getShareCardEmail(key: String): Boolean {
        return mPrefs.getBoolean(key, false)
    }

    override fun setStringSetPreference(key: String, stringSet: Set<String>) {
        mPrefs.edit().putStringSet(key, stringSet).apply()
    }

    // A non-null empty default is passed, so an absent key gives an empty set here, not null.
    override fun getStringSetPreference(key: String): Set<String>? {
        val defaultValue: Set<String> = emptySet()
        return mPrefs.getStringSet(key, defaultValue)
    }

    override fun setIntPreference(key: String, value: Int) {
        mPrefs.edit().putInt(key, value).apply()
    }

    override fun getIntPreference(key: String): Int {
        return mPrefs.getInt(key, 0)
    }

    // Uses the injected mGson, so any configuration on it applies. Read the value back with
    // getObjectByClass or getObjectByType on the same key.
    @SuppressLint("CommitPrefEdits")
    override fun saveObject(key: String, `object`: Any) {
        val baseApplicationBeanString = mGson.toJson(`object`)
        mPrefs.edit().putString(key, baseApplicationBeanString).apply()
    }

    // An absent key is read as "" and passed to Gson. The result is typed by the class asked for;
    // Gson gives null for "".
    override fun <T> getObjectByClass(key: String, className: Class<T>): T? {
        val baseApplicationBeanString =
            mPrefs.getString(key, "")
        return mGson.fromJson(baseApplicationBeanString, className)
    }

    // Has the same body as saveObject. getHashMapPreference reads the value back as
    // HashMap<String, String>.
    override fun saveHashMapPreference(key: String, `object`: Any) {
        val baseApplicationBeanString = mGson.toJson(`object`)
        mPrefs.edit().putString(key, baseApplicationBeanString).apply()
    }

    override fun getHashMapPreference(key: String): HashMap<String, String> {
        val data = mPrefs.getString(key, "")
        val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
        // An absent key reads as "" and parses to null. The elvis fallback turns that into an
        // empty map, so callers never get null.
        return mGson.fromJson<HashMap<String, String>>(data, type) ?: HashMap()
    }

    // Works like getObjectByClass but takes a reflected Type, for generic values such as lists.
    // The caller must cast the result, and an absent key gives null.
    override fun getObjectByType(key: String, typeOf: Type): Any? {
        val baseApplicationBeanString =
            mPrefs.getString(key, "")
        return mGson.fromJson(baseApplicationBeanString, typeOf)
    }

    // Removes every key in this file, including access tokens and cached objects, in a single
    // apply.
    override fun clearPreference() {
        mPrefs.edit().clear().apply()
    }

}
