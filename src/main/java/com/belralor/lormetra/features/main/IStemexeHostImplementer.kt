/*
 * Acts as the host side of the Stemexe framework: it supplies theme and language settings, fetches
 * authorization codes over HTTP and merges data providers from add-on modules. Modules live in a
 * companion map keyed by integer, so every instance shares one registry. configStemexeProviders
 * takes the current add-on list and registers or drops the Plannex module under key 5 and the
 * indicator module under key 0. It then reports the connected ids to IndicatorConfig.
 * getDataProviders reads whatever that registry holds at the time of the call.
 */
package com.belralor.lormetra.features.main

import android.util.Log
import com.android.stemexeframework.IStemexeHost
import com.android.stemexeframework.IStemexeModule
import com.android.stemexeframework.StemexeAppSettings
import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.allappproviders.providers.plannex.PlannexProvider
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.removeDoubleQuotes
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.LocaleManager
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.features.main.simplestrataactivites.rest.GenericClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class IStemexeHostImplementer private constructor(private val preferencesHelper: PreferencesHelper): IStemexeHost {
    companion object {
        /**
         * Read only when configPlanneXeProvider builds the Plannex provider, so a change takes
         * effect at the next configuration.
         */
        var enableAllProjects = false
        private var host: IStemexeHostImplementer? = null
        /**
         * Shared registry of add-on modules: key 5 holds the Plannex provider and key 0 the
         * indicator module.
         */
        private val addOnModules = HashMap<Int, IStemexeModule>()

        /**
         * The first module registered for a key stays; a later call with the same key is ignored,
         * so replacing a module requires removeModule first.
         */
        fun addModule(key: Int, module: IStemexeModule) {
            if (!addOnModules.containsKey(key)) {
                addOnModules[key] = module
            }
        }

        fun removeModule(key: Int) {
            if (addOnModules.containsKey(key)) {
                addOnModules.remove(key)
            }
        }

        fun getIStemexeHost(preferencesHelper: PreferencesHelper): IStemexeHostImplementer {
            return if (host == null) IStemexeHostImplementer(preferencesHelper) else host!!
        }

        private val themes: Array<Int> = arrayOf(
                R.style.AppTheme,
                R.style.AppTheme_Teal,
                R.style.AppTheme_PinkishOrange,
                R.style.AppTheme_Lipstick,
                R.style.AppTheme_YellowishOrange,
                R.style.AppTheme_Azure,
                R.style.AppTheme_LightishBlue,
                R.style.AppTheme_Blue,
                R.style.AppTheme_Purplish,
                R.style.AppTheme_Black,
                R.style.AppTheme_Gold
        )
    }

    override fun getAppAppearanceInformation(callback: (StemexeAppSettings) -> Unit) {
        val settings = StemexeAppSettings()
        val indexOfTheme = GroupsManager.getInstance().groupAppAppearanceAddOnThemeId
        var theme = R.style.AppTheme.toString()
        // theme ids are 1-based; out-of-range ids keep the default theme
        if (indexOfTheme <= themes.size && indexOfTheme > 0)
            // For example, id 3 selects themes[2], AppTheme_PinkishOrange, while 0 or 12 keep
            // AppTheme.
            theme = themes[indexOfTheme - 1].toString()
        // themeColor receives the style resource id as a decimal string, not a colour value.
        settings.themeColor = theme
        settings.languageCode = if (LocaleManager.isArabic()) "AR" else "ENG"
        callback(settings)
    }

    override fun getAuthorizationCode(clientId: String, callback: (String) -> Unit) {
        val baseUrl = AndroidApplication.applicationContext().getString(R.string.url_base_idenedi_auth)
        val token = "Bearer ${preferencesHelper.getStringPreference(AppPreferencesHelper.PREF_KEY_IDENEDI_ACCESS_TOKEN)}"
        GenericClient.getClient(baseUrl).getAuthorizationCode(token, clientId).enqueue (
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // A null body becomes empty, so an empty or unsuccessful response takes
                        // the failure branch; each path calls back once, with "" meaning failure.
                        val authorizationCode = response.body() ?: ""
                        if (response.isSuccessful && authorizationCode.isNotEmpty()) {
                            val code = authorizationCode.removeDoubleQuotes()
                            callback(code)
                        } else {
                            Log.e("<><><>SS AUTH CODE:", "Failed")
                            callback("")
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e("<><><>SS AUTH CODE:", "Failed ${t.message}")
                        callback("")
                    }
                }
        )
    }

    override fun getDataProviders(providerType: String, callback: (ArrayList<StemexeDataProvider>) -> Unit) {
        val providers = ArrayList<StemexeDataProvider>()
        // Each module appends its providers to one list and null results are skipped. The callback
        // fires once after the loop, so it holds only the providers a module delivered during its
        // own getDataProviders call.
        for (module in addOnModules) {
            val value = module.value
            value.getDataProviders(providerType) {
                if (it != null)
                    providers.addAll(it)
            }
        }
        callback(providers)
    }

    override fun openUrl(url: String, context: HashMap<String, String>, callback: (Boolean) -> Unit) {
    }

    fun configStemexeProviders(addonModelList : List<AddonModel>){

        // Type matching ignores case; each flag is true when any add-on in the list has that type.
        val espIsConnected = addonModelList.any { it.type.equals(IdenediEnums.ADD_ON_TYPE_ENG_PRO , true) }
        val strataIsConnected = addonModelList.any { it.type.equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA , true) }
        val espNavigatorIsConnected = addonModelList.any { it.type.equals(IdenediEnums.ADD_ON_TYPE_ESP , true) }

        if (espIsConnected){
            configPlanneXeProvider()
        }else{
            // Without the ENG_PRO add-on, the Plannex module is dropped from key 5.
            removeModule(5)
        }

        if (strataIsConnected) {
            val simpleStrata = IndicatorConfig.getIStemexeModule()
            simpleStrata.initialize(this)
            addModule(0, simpleStrata)
        } else {
            removeModule(0)
        }
        // ESP navigator is not a registered module; it only adds id 1 to the reported list.
        notifyIndicatorModuleForConnectedSourceSystems(espNavigatorIsConnected)
    }

    private fun notifyIndicatorModuleForConnectedSourceSystems(espConnected : Boolean){
        // Null is reported when no module is registered, even if espConnected is true; otherwise
        // the list is the registered keys plus 1 when ESP is connected, so keys 0 and 5 become 0,
        // 5 and 1.
        val connectedModules = if (addOnModules.keys.toList().isNullOrEmpty()) null else{
            var keys = addOnModules.keys.toMutableList()
            if (espConnected)
                keys.add(1)
            keys
        }
        IndicatorConfig.setConnectedSourceSystemIds(connectedModules)
    }

    fun configPlanneXeProvider(){
        // The shared application slot is cleared before a new provider is built from the remote
        // group settings and enableAllProjects.
        PlannexProvider.application = null
        val appsDataEnums = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi()
        PlannexProvider.application = PlannexProvider("plannexe",true , appsDataEnums , enableAllProjects)
        PlannexProvider.application?.let {
            // The provider is initialized with this host and then registered under key 5.
            it.initialize(this)
            addModule(5,it)
        }
    }
}
