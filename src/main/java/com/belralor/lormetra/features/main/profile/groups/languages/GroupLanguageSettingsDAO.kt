/*
 * Mutable holder wrapping one optional Settings object, null until assigned.
 */
package com.belralor.lormetra.features.main.profile.groups.languages

class GroupLanguageSettingsDAO {
    var settings: Settings? = null
}
