/*
 * Serializable per-language entry with label, key, active and enabled flags and optional per-tab
 * Settings map.
 */
package com.belralor.lormetra.features.main.profile.groups.languages

import java.io.Serializable
import java.util.HashMap

data class GroupLanguageDAO(
    var language: String?,
    val languageKey: String?,
    var isActive: Boolean,
    var isEnable: Boolean,
    var hashMapTabsList: HashMap<String, Settings>? = null
) : Serializable
