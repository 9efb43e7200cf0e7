/*
 * Mutable row state per language: label, switch flag, entered text and keys.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings

class FieldLanguageDAO {

    var language: String? = null
    var isEnable: Boolean = false
    var value: String? = null
    var languageKey: String? = null
    var tabKey: String? = null

}
