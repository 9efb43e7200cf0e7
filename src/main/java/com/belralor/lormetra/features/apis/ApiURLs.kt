/*
 * Supplies base URLs and access tokens for API calls, drawing on remote config, string resources,
 * product state and stored preferences. Every value is a getter, so it is recomputed on each read
 * and picks up config or token changes.
 */
package com.belralor.lormetra.features.apis

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.google.gson.Gson

class ApiURLs {

    companion object {


        /*Technadopt Start*/
        val technaDoptBaseURL: String
            get() {
                /* Domain from remote config, falling back to the bundled url when empty */
                var technaDoptDomainURL = RemoteConfigManager.getInstance().technadoptSettings.domain
                // The remote config domain wins unless it is empty; only then is the bundled
                // resource URL used.
                if (CommonObjects.testEmpty(technaDoptDomainURL)) {
                    technaDoptDomainURL = AndroidApplication.applicationContext().resources.getString(R.string.url_base_technadopt)
                }
                // Guarantees a trailing slash so relative endpoint paths append after it; for
                // example a domain without one gains a single slash.
                if (!technaDoptDomainURL.endsWith("/")) {
                    technaDoptDomainURL += "/"
                }
                return technaDoptDomainURL
            }

        /* The method retrieves Access Token */
        val technaDoptAccessToken: String
            get() = if (ProductsManager.getInstance().tokenBean == null) "" else ProductsManager.getInstance().tokenBean.accessToken
        /*Technadopt end*/

        fun getBaseUrl(isAppendUser: Boolean): String {
            var base = AndroidApplication.applicationContext().resources.getString(R.string.url_base_idenedi_api)
            // The user/ segment is joined with no separator, so the resource URL has to end with a
            // slash for this to form a valid path.
            if (isAppendUser)
                base = "${base}user/"
            return base
        }

        /**
         * Builds a fresh preferences helper on every read; the !! throws if no token has been
         * stored.
         */
        val idenediAccessToken: String
            get() = AppPreferencesHelper(AndroidApplication.applicationContext(), AppPreferencesHelper.PREF_NAME, Gson()).getIdenediAccessToken()!!
    }
}
