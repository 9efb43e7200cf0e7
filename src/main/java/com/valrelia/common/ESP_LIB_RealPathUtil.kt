package com.valrelia.common

import android.content.Context
import android.net.Uri
import utils.HigherRealPathUtil

/**
 * File path of a picked content Uri (a cached copy when the provider has no path).
 */
object ESP_LIB_RealPathUtil {

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? = HigherRealPathUtil.getRealPath(context, uri)
}
