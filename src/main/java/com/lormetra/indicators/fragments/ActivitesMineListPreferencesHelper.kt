/*
 * Singleton function object that, when invoked, returns the shared IndicatorPreference instance
 * from getInstance().
 */
package com.lormetra.indicators.fragments

import com.lormetra.indicators.data.preferences.IndicatorPreference

object ActivitesMineListPreferencesHelper : () -> IndicatorPreference {
    override fun invoke(): IndicatorPreference {
        return IndicatorPreference.getInstance()
    }
}
