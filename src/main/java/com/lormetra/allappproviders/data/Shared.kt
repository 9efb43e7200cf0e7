/*
 * Looks up per-module login and provider settings by a module key ("plannexe", "opportunity" or
 * "engpro") and an isLive flag, through one lazily created instance. GetLoginInformation calls the
 * five string lookups and bundles their results into a LoginRequiredInformation. Each lookup
 * starts from an empty string and returns it unchanged for a key or mode it does not set.
 * GetProviderByName builds a StemexeDataProvider for the same keys. Two helpers normalise a URL's
 * trailing slash and build a default accounts filter.
 */
package com.lormetra.allappproviders.data

import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.opppro.AccountFilterOptionsDAO
import com.lormetra.allappproviders.data.opppro.AccountsFilter

class Shared {

    companion object{
        /**
         * This is the backing field for the lazy instance, and it is a public var, so any caller
         * can replace it or reset it to null.
         */
        var shared: Shared?=null
        val instance:Shared
            @JvmName("instance") get(){
                if(shared == null){
                    shared = Shared()
                }
                return shared as Shared
            }

        // Call form used by the providers; same lazy instance as the property above.
        fun getInstance(): Shared = instance
    }


    fun GetLoginInformation(module:String, isLive:Boolean): LoginRequiredInformation {
        // The arguments follow the constructor's parameter order. For example, "opportunity" fills
        // the client code, tenant code and tenant URL, while the base URL and redirect URL come
        // back empty.
        return LoginRequiredInformation(GetClientCode(module, isLive), GeTanentCode(module, isLive), GetTanentBaseURL(module, isLive), GetBaseURL(module, isLive), GetRedirectURL(module, isLive))
    }

    fun GetClientCode(module: String, isLive: Boolean): String {
        var code = ""
        // Keys match exactly and case-sensitively, and with no else branch an unknown module gets
        // "".
        when (module) {
            "plannexe" -> code = if(isLive) "YOUR_PLANNER_LIVE_CLIENT_CODE" else "YOUR_PLANNER_DEV_CLIENT_CODE"
            "opportunity" -> code = "YOUR_OPPORTUNITY_CLIENT_CODE"
            "engpro" -> code = "YOUR_ENGAGEMENT_CLIENT_CODE"
        }
        return code
    }

    fun GeTanentCode(module: String, isLive: Boolean): String {
        var code = ""
        // Only "opportunity" gets a tenant code. The empty branches for the other keys keep "".
        when (module) {
            "plannexe" -> {}
            "opportunity" -> code = if (isLive) "OpportunityLive" else "OpportunityDev"
            "engpro" -> {}
        }
        return code
    }

    fun GetTanentBaseURL(module: String, isLive: Boolean): String {
        var url = ""
        when (module) {
            "plannexe" -> {}
            "opportunity" -> url = if (isLive) "https://tenant-live.example/tenant/" else "https://tenant-dev.example/tenant/"
            "engpro" -> {}
        }
        return url
    }

    fun GetBaseURL(module: String, isLive: Boolean): String {
        var url = ""
        // Only "plannexe" and "engpro" set a base URL here. "opportunity" returns "".
        when (module) {
            "plannexe" -> url = if(isLive) "https://planner-api.example/" else "https://planner-api-dev.example/"
            "opportunity" -> {}
            "engpro" -> url = if(isLive) "https://portal-api.example/webapi/" else "https://portal-api-dev.example/api/"
        }
        return url
    }

    fun GetRedirectURL(module: String, isLive: Boolean): String {
        var url = ""
        // "engpro" returns the same redirect URL whether isLive is true or false.
        when (module) {
            "plannexe" -> url = if(isLive) "https://planner.example/auth/login/idenedi" else "https://planner-dev.example/auth/login/idenedi"
            "opportunity" -> {}
            "engpro" -> url = "https://portal-dev.example/blank.html"
        }
        return url
    }

    fun GetProviderByName(module: String, isLive: Boolean): StemexeDataProvider {
        var provider:StemexeDataProvider? = null
        // Within each key, the live and non-live branches pass identical arguments, so isLive does
        // not change the provider.
        when(module) {
            "plannexe" -> {
                provider = if (isLive) StemexeDataProvider(
                    "PlanneXe",
                    "com.plannex.com",
                    "1",
                    "1",
                    "Activties"
                ) else StemexeDataProvider("PlanneXe", "com.plannex.com", "1", "1", "Activties")
            }
            "opportunity" -> {
                provider = if (isLive) StemexeDataProvider(
                    "Opportunity Pro",
                    "com.opportunitypro.com",
                    "1",
                    "3",
                    "Activties"
                ) else StemexeDataProvider(
                    "Opportunity Pro",
                    "com.opportunitypro.com",
                    "1",
                    "3",
                    "Activties"
                )
            }
            "engpro" -> {
                provider = if(isLive) StemexeDataProvider(
                    "Engagement Pro",
                    "com.engagementpro.com",
                    "1",
                    "2",
                    "Activties"
                ) else StemexeDataProvider(
                    "Engagement Pro",
                    "com.engagementpro.com",
                    "1",
                    "2",
                    "Activties"
                )
            }
        }
        // For a module outside the three keys, provider stays null and !! throws
        // NullPointerException.
        return provider!!
    }

    // Appends a trailing slash unless the URL already ends with one
    fun GetBaseURLWithSlash(url:String?): String? {
        var text = url
        // Null or empty input skips the check and is returned as given.
        if(url != null && url.isNotEmpty()) {
            val checkValue = url.substring(url.length - 1, url.length)
            if(checkValue != null && checkValue.isNotEmpty() && checkValue == "/"){
                text = url
            }else{
                text = "$url/"
            }
        }
        return text
    }

    /*Account Filter Reset*/
    fun ResetAccountFilters(): AccountsFilter {
        // Builds the default filter: page 1, 500 per page, sort type 0, and not marked as applied.
        var obj = AccountsFilter()
        obj.pageNo = 1
        obj.pageSize = 500
        obj.sortType = 0
        obj.filterApplied = false
        var filterObjData = AccountFilterOptionsDAO()
        // New lists are made on each call, so filters from separate calls never share list
        // instances.
        var tList: List<String> = ArrayList()
        var cList:List<String> = ArrayList()
        filterObjData.territoryListType = "All"
        filterObjData.territoryFilter = tList
        filterObjData.customerFilter = cList
        filterObjData.statusFilter = 2
        obj.filterOptions = filterObjData
        return obj
    }
}
