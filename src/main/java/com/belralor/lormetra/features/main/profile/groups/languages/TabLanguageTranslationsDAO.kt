/*
 * Holds one tab's name, key, translation text, icon and enabled flag, which starts true.
 */
package com.belralor.lormetra.features.main.profile.groups.languages

import android.graphics.drawable.Drawable

class TabLanguageTranslationsDAO {

    var tabName: String? = null
    var tranlsationValue: String? = null
    var tabkey: String? = null
    var isEnable:Boolean = true
    var icon : Drawable? = null
}
