package com.belralor.lormetra.core.helper.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Small app-information helpers; Java reaches them through CommonUtil.INSTANCE.
 */
object CommonUtil {

    /**
     * The installed versionName, or an empty string when the package can't be read.
     */
    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
