/*
 * Declares the contract for saving and reading app preferences. It covers tokens and user
 * identity, user and remote configuration objects, and typed values under string keys. It also
 * covers generic objects rebuilt by class or by reflective Type, and a phone book list of profile
 * items. Each getter is paired with a setter and reads back what that setter stored under the same
 * key.
 */
package com.belralor.lormetra.core.helper.prefs

import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBeanItem
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings

import java.lang.reflect.Type

/**
 * Interface that holds prototypes of the methods required for
 * reading and storing preferences.
 */
interface PreferencesHelper {

    fun setIdenediRefreshAccessToken(accessToken: String)

    fun getIdenediRefreshAccessToken(): String?

    fun setIdenediAccessToken(accessToken: String)

    fun getIdenediAccessToken(): String?

    fun setUserIdenedi(accessToken: String)

    fun getUserIdenedi(): String?

    fun setUserConfigObject(userConfig: UserConfig)

    fun getUserConfigObject()


    fun setAppRemoteConfigObject(remoteAppSettings: RemoteAppSettings)

    fun getAppRemoteConfigObject(): RemoteAppSettings?

    fun setStringPreference(key: String, value: String)

    fun getStringPreference(key: String): String?

    fun setBooleanPreference(key: String, value: Boolean)

    /**
     * The result is a non-null Boolean, so the implementation decides what a missing key yields;
     * checkIfKeyExist tells a missing key from a stored false.
     */
    fun getBooleanPreference(key: String): Boolean

    fun setIntPreference(key: String, value: Int)

    fun getIntPreference(key: String): Int

    fun setStringSetPreference(key: String, stringSet: Set<String>)

    fun getStringSetPreference(key: String): Set<String>?

    fun checkIfKeyExist(key: String): Boolean

    fun clearPreference()

    fun saveObject(key: String, `object`: Any)
    fun saveHashMapPreference(key: String, `object`: Any)

    /**
     * Lookup by Class suits plain types; getObjectByType takes a reflective Type, which generic
     * containers need because a Class carries no type arguments.
     */
    fun <T> getObjectByClass(key: String, className: Class<T>): T?

    fun getObjectByType(key: String, typeOf: Type): Any?

    fun getHashMapPreference(key: String): HashMap<String,String>?

    fun savePhoneBookObject(userProfileBeanItems: List<UserProfileBeanItem>)

    fun getPhoneBookObject(): ArrayList<UserProfileBeanItem>

    fun getShareCardEmail(key: String): Boolean

    fun saveShareCardEmail(key: String,isChecked: Boolean)

}
