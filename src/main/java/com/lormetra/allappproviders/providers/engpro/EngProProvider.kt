/*
 * Connects the host framework to a project service: initialization takes login information from
 * Shared, asks the host for an authorization code, and then loads the current user into a
 * companion field. getDataProviders hands back one provider from Shared whose data requests go to
 * onGetEngproProjectList and whose tenant id comes from the loaded user's organizationId. Project
 * lists stay empty until GetUserDetail has stored a user, so initialize or GetEngProProvider has
 * to finish first. The host, the singleton and the user live in the companion object, so every
 * instance shares them.
 */
package com.lormetra.allappproviders.providers.engpro

import android.util.Log
import androidx.fragment.app.Fragment

import com.android.stemexeframework.IStemexeHost
import com.android.stemexeframework.IStemexeModule
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.apis.EngProServices
import com.lormetra.allappproviders.data.Shared
import com.lormetra.allappproviders.data.engpro.ProjectsResultDAO
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.UserDAO

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * moduel and isLive are the keys used to look up both the login information and the provider in
 * Shared.
 */
class EngProProvider(val moduel: String, val isLive: Boolean) : IStemexeModule {

    /**
     * Coroutines launched from MainScope run on the main dispatcher, so the callbacks invoked
     * inside them run on the main thread.
     */
    val mainScope: CoroutineScope = MainScope()

    companion object {
        var stemexeHost: IStemexeHost? = null

        var application: EngProProvider? = null
        // Written only by GetUserDetail; read by getDataProviders for the tenant id and by
        // onGetEngproProjectList.
        var user_authenicated: UserDAO? = null

        @JvmStatic
        fun getInstance(module: String, isLive: Boolean): EngProProvider {
            // Only the first call builds the instance; for example, getInstance("a", true)
            // followed by getInstance("b", false) returns the instance built for "a".
            if (application == null) {
                application = EngProProvider(module, isLive)
            }
            return application!!
        }
    }


    override fun initialize(host: IStemexeHost) {
        stemexeHost = host
        var requiredInfo = Shared.getInstance().GetLoginInformation(this.moduel, this.isLive)

        if (stemexeHost != null && requiredInfo != null) {
            // A null authorization code skips the user fetch, so user_authenicated keeps its
            // previous value.
            host.getAuthorizationCode(requiredInfo.getClientCode) {
                if (it != null) {
                    requiredInfo.code = it
                    this.GetUserDetail(requiredInfo)
                }
            }
        }
    }

    /**
     * Lets a caller supply the authorization code directly instead of getting it through the host
     * in initialize.
     */
    fun GetEngProProvider(code: String) {
        var requiredInfo = Shared.getInstance().GetLoginInformation(this.moduel, this.isLive)
        requiredInfo.code = code
        this.GetUserDetail(requiredInfo)
    }

    override fun getDataProviders(providerType: String,
                                  callback: (ArrayList<StemexeDataProvider>) -> Unit) {
        var providerItems = ArrayList<StemexeDataProvider>()

        var provider = Shared.getInstance().GetProviderByName(this.moduel, this.isLive)
        // The provider's data requests are routed to onGetEngproProjectList, with objectId and the
        // result callback passed through unchanged.
        provider.setOnGetProviderData { objectId, callback ->
            onGetEngproProjectList(objectId, callback)
        }
        // Falls back to "1" when no user is loaded yet; an organizationId of 42 becomes "42".
        val organizationId = user_authenicated?.let { it.organizationId.toString()
        }  ?: "1"
        provider.setTenatId(organizationId)
        providerItems.add(provider)
        callback(providerItems)
        return
    }

    override fun activate(config: HashMap<String, String>, callback: (Fragment) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun openUrl(url: String, context: HashMap<String, String>,
                         callback: (Boolean) -> Unit) {
        TODO("Not yet implemented")
    }

    //MARK API CALLINGS METHODS
    fun GetUserDetail(requiredInfo: LoginRequiredInformation) {
        mainScope.launch {
            try {
                // Any exception from the service is caught below and only logged, so the stored
                // user stays unchanged.
                val user: UserDAO = async {
                    EngProServices.GetInstance().GetEngProUsers(requiredInfo)
                }.await()
                user_authenicated = user
            } catch (ex: Throwable) {
                Log.e("!!!!FAILED", "user not found")
            }
        }
    }


    fun onGetEngproProjectList(objectId: String,
                               callback: (ArrayList<StemexeProviderData>, String) -> Unit) {
        // With no user loaded yet the callback gets an empty list and an empty string.
        if (user_authenicated == null) {
            callback(ArrayList<StemexeProviderData>(), "")
            return
        }
        mainScope.launch {
            // An exception here becomes null, and null goes down the same empty-result path as an
            // empty list.
            val projectsList: ArrayList<ProjectsResultDAO>? = try {
                async {
                    EngProServices.GetInstance().GetEngProProjects(user_authenicated!!)
                }.await()
            } catch (ex: Throwable) {
                null
            }
            if (projectsList != null && projectsList.size > 0) {
                var networkItems = ArrayList<StemexeProviderData>()
                // All items built in the loop share this one metaData map.
                var metaData = hashMapOf<String, String>().apply {
                    this["type"] = "Items"
                }
                for (item in projectsList) {
                    // The project title becomes the item's first argument and its id, as a string,
                    // the second.
                    val provider = StemexeProviderData(item.getTitle(), item.getId().toString(),
                        metaData).apply {
                    }
                    networkItems.add(provider)
                }
                callback(networkItems, "")
            } else {
                // The callback receives an empty list and an empty string.
                var networkItems = ArrayList<StemexeProviderData>()
                var metaData = hashMapOf<String, String>().apply {
                    this["type"] = "Items"
                }
                var provider = StemexeProviderData("", "", metaData).apply {
                }
                callback(networkItems, "")
            }
        }
    }
}
