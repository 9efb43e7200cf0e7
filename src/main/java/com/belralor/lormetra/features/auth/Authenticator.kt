/*
 * Reports whether a user counts as logged in from stored preferences. It returns true only when
 * both the access token and the user value are non-empty.
 */
package com.belralor.lormetra.features.auth

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Authenticator
@Inject constructor(val preferencesHelper: PreferencesHelper) {

    fun userLoggedIn(): Boolean {
        return preferencesHelper.getIdenediAccessToken()?.isNotEmpty()!! &&
                preferencesHelper.getUserIdenedi()?.isNotEmpty()!!
    }
}
