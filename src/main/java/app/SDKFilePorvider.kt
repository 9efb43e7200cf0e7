package app

import android.content.Context

/**
 * Gives the vacancies module the authority of the host app's FileProvider, through which
 * downloaded attachments are shared with viewer apps. init() must be called by the host first.
 */
object SDKFilePorvider {

    private const val DEFAULT_AUTHORITY = "com.lormetra.stemexe.provider"

    private var authority: String? = null

    @JvmStatic
    fun init(context: Context?) {
        context?.applicationContext?.let { authority = it.packageName + ".provider" }
    }

    @JvmStatic
    fun getFileProviderAuthority(): String = authority ?: DEFAULT_AUTHORITY
}
