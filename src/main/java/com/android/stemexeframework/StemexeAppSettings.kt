package com.android.stemexeframework

/**
 * The host's look: themeColor is the theme style resource id as text, languageCode "AR" or "ENG".
 */
class StemexeAppSettings {
    var themeColor: String? = null
    var languageCode: String? = null
}
