/*
 * Serves a host app's module framework with a three-level drill-down (projects, then requirements,
 * then deliverables) built from a planning service. initialize gets an authorization code from the
 * host, and GetUserDetail then loads the user on mainScope and stores it in the shared
 * user_authenicated. getDataProviders returns one provider whose data callback is
 * onGetProjectList. Each project item links to onGetRequirementByByproejctID, and each requirement
 * item links to onGetDeliverablesByRequirementID. Every level reads user_authenicated, so no real
 * data is listed until the user lookup has finished. Failed or empty lookups are reported as an
 * empty list with an empty string.
 */
package com.lormetra.allappproviders.providers.plannex

import android.util.Log
import androidx.fragment.app.Fragment
import com.android.stemexeframework.IStemexeHost
import com.android.stemexeframework.IStemexeModule
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.apis.PlannexeServices
import com.lormetra.allappproviders.data.Shared
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.PlanneXeUserDAO
import com.lormetra.allappproviders.data.plannex.ResponseDelierablesMiniResultDAO
import com.lormetra.allappproviders.data.plannex.ResponseProjectMiniResultDAO
import com.lormetra.allappproviders.data.plannex.ResponseRequirementMiniResultDAO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Locale

class PlannexProvider(val moduel:String,val isLive:Boolean,val linkGroupIdenedi:String,val showAllProjects:Boolean): IStemexeModule {
    /**
     * These fields are shared by every instance. user_authenicated is the user that
     * getDataProviders and all three list methods read.
     */
    companion object {
        var application: PlannexProvider? = null
        var stemexeHost: IStemexeHost? = null
        var user_authenicated: PlanneXeUserDAO? = null
        @JvmStatic
        fun getInstance(module: String,isLive: Boolean,linkG:String,showall:Boolean): PlannexProvider {
            if (application == null)
                application = PlannexProvider(module,isLive,linkG,showall)
            return application!!
        }
    }
    /**
     * Holds the user exactly as the service returned it, before any narrowing to one organization.
     */
    var user_: PlanneXeUserDAO? = null
    /**
     * Coroutines launched here run on the main dispatcher. Each async below is awaited at once, so
     * the service calls inside one launch run one after another.
     */
    val mainScope = MainScope()
    override fun activate(config: HashMap<String, String>, callback: (Fragment) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun getDataProviders(providerType: String, callback: (ArrayList<StemexeDataProvider>) -> Unit) {
        // The provider is looked up by the module name and the live flag, so the settings passed
        // to the constructor choose which provider is handed out.
        var provider = Shared.getInstance().GetProviderByName(moduel, isLive)
        var list = ArrayList<StemexeDataProvider>()
        provider.setOnGetProviderData { objectId, callback -> onGetProjectList(objectId, callback) }
        // The tenant id is read when this method is called. If the user lookup has not finished
        // yet, the tenant is "1"; otherwise it is the user's organization id.
        provider.setTenatId(if(user_authenicated == null)"1" else user_authenicated!!.organizationId.toString())
        list.add(provider)
        callback(list)
    }

    override fun initialize(host: IStemexeHost) {
        stemexeHost = host
        var authenticationModel = Shared.getInstance().GetLoginInformation(moduel, isLive);
        if (stemexeHost != null && authenticationModel != null) {
            // A null code skips the user lookup, so user_authenicated stays as it was.
            host.getAuthorizationCode(authenticationModel.getClientCode) {
                if (it != null) {
                    authenticationModel.code = it
                    GetUserDetail(authenticationModel)
                }
            }
        }
    }

    /**
     * Takes the same path as initialize, but with an authorization code supplied by the caller
     * instead of one requested from the host.
     */
    public fun GetPlanneXeProvider(code:String){
        var information = Shared.getInstance().GetLoginInformation(moduel,isLive)
        information.code = code
        GetUserDetail(information)
    }

    override fun openUrl(url: String, context: HashMap<String, String>, callback: (Boolean) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * Starts the lookup and returns at once. user_authenicated is set later, inside the coroutine,
     * and is left unchanged when the first service call throws.
     */
    fun GetUserDetail(info:LoginRequiredInformation): Unit{
         mainScope.launch {
             runCatching {
                 user_ = async { PlannexeServices.GetInstance().GetPlanneXeUsers(info) }.await()
             }.onSuccess {
                 // With several organizations, narrow the user to the one matching the configured link group
                 if(user_ != null && user_!!.organizations != null && user_!!.organizations!!.size > 1 && linkGroupIdenedi.length > 0 && !user_!!.linkedGroupId.equals(linkGroupIdenedi)){
                     // Compares linked group ids in lowercase, using the default locale, so a
                     // difference in case alone still counts as a match. An entry that is null,
                     // or whose linkedGroupId is null, never matches.
                     var first = user_!!.organizations!!.firstOrNull{x-> x?.linkedGroupId?.lowercase(Locale.getDefault()) == linkGroupIdenedi.lowercase(Locale.getDefault()) }
                     // For example, with three organizations, linkGroupIdenedi "ABC" and a user
                     // linkedGroupId of "xyz", an entry whose id is "abc" is picked here.
                     if(first != null){
                         user_!!.linkedGroupId = first.linkedGroupId
                         user_!!.organizationId = first.id
                         // The organization list is reduced to the matched entry before the second
                         // call, so that call receives a user tied to a single organization.
                         user_!!.organizations!!.clear()
                         user_!!.organizations!!.add(first)
                         runCatching {
                             // If this call throws, the assignment is skipped and
                             // user_authenicated keeps its previous value, which is null on a
                             // first run.
                             user_authenicated = async {
                                 PlannexeServices.GetInstance().GetPlanneXeOrganziedUsers(user_!!, info.getBaseURL)
                             }.await()
                             user_authenicated?.showAllProjects = showAllProjects
                         }.onSuccess {
                             Log.e("!!!!SUCCESS","user assigned")
                         }.onFailure {
                             Log.e("!!!!FAILED","user not found")
                         }
                     }else{
                        // No organization matched, so the user is used without narrowing.
                        user_authenicated = user_
                         user_authenicated?.showAllProjects = showAllProjects
                     }
                 }else if(user_ != null){
                     user_authenicated = user_
                     user_authenicated?.showAllProjects = showAllProjects
                 }
             }.onFailure {
                 Log.e("!!!!FAILED","user not found")
             }
        }
    }

    /**
     * Top level of the drill-down, called through the provider set up in getDataProviders.
     */
    fun onGetProjectList(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {
        // Until GetUserDetail has set user_authenicated, this answers the callback with an empty
        // list.
        if(user_authenicated == null) {
            callback(ArrayList(), "")
            return
        }
        mainScope.launch {
            var response: ResponseProjectMiniResultDAO? = null
            runCatching {
                // The showAllProjects flag, copied from the constructor during the user lookup,
                // decides which service call runs.
                response = if (user_authenicated!!.showAllProjects)
                    async {
                        PlannexeServices.GetInstance().GetPlanneXeAllProjects(user_authenicated!!)
                    }.await()
                else
                    async {
                        PlannexeServices.GetInstance().GetPlanneXeProjects(user_authenicated!!)
                    }.await()
            }.onSuccess {
                var projects = response?.result
                if (projects != null && projects.size > 0) {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    for (proj in projects) {
                        var data =
                            StemexeProviderData(proj.projectName, proj.projectId.toString(), type)
                        // The callback parameters shadow the outer objectId and callback, so the
                        // inner call works with the opened item's id.
                        data.setOnGetData { objectId, callback ->
                            onGetRequirementByByproejctID(objectId, callback)
                        }
                        list.add(data)
                    }
                    callback(list, "")
                } else {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    var data = StemexeProviderData("", "", type)
                    callback(list, "")
                }
            }.onFailure {
                var list = ArrayList<StemexeProviderData>()
                var type = HashMap<String, String>()
                type.put("type", "Items")
                var data = StemexeProviderData("", "", type)
                callback(list, "")
            }
        }
    }

    /**
     * Second level of the drill-down. objectId is a project id produced by onGetProjectList.
     */
    fun onGetRequirementByByproejctID( objectId: String,
                            callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ){
        // Without a user, this returns before launching anything, and the callback is not invoked.
        if(user_authenicated == null)
            return
        mainScope.launch {
            var response: ResponseRequirementMiniResultDAO? = null
            runCatching {
                response = async {
                    PlannexeServices.GetInstance()
                        .GetPlanneXeProjectRequirements(objectId.toInt(), user_authenicated!!)
                }.await()
            }.onSuccess {
                var items = response?.result
                if (items != null && items.size > 0) {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    for (proj in items) {
                        var data =
                            StemexeProviderData(proj.title, proj.requirementId.toString(), type)
                        data.setOnGetData { objectId, callback ->
                            onGetDeliverablesByRequirementID(
                                objectId,
                                callback
                            )
                        }
                        list.add(data)
                    }
                    callback(list, "")
                } else {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    var data = StemexeProviderData("", "", type)
                    callback(list, "")
                }
            }.onFailure {
                var list = ArrayList<StemexeProviderData>()
                var type = HashMap<String, String>()
                type.put("type", "Items")
                var data = StemexeProviderData("", "", type)
                callback(list, "")
            }
        }
    }

    /**
     * Leaf level of the drill-down. objectId is a requirement id produced by
     * onGetRequirementByByproejctID.
     */
    fun onGetDeliverablesByRequirementID(objectId: String,
                               callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ){
        // Without a user, this returns without calling the callback, as the requirement level
        // does.
        if(user_authenicated == null)
            return
        mainScope.launch {
            var response: ResponseDelierablesMiniResultDAO? = null
            runCatching {
                response = async {
                    PlannexeServices.GetInstance()
                        .GetPlanneXeProjectRequirementsDeliverables(
                            objectId.toInt(),
                            user_authenicated!!
                        )
                }.await()
            }.onSuccess {
                var items = response?.result
                if (items != null && items.size > 0) {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    for (proj in items) {
                        // Deliverable items get no data callback, so the drill-down ends at this
                        // level.
                        var data =
                            StemexeProviderData(proj.deliverableName, proj.deliverableId.toString(), type)
                        list.add(data)
                    }
                    callback(list, "")
                } else {
                    var list = ArrayList<StemexeProviderData>()
                    var type = HashMap<String, String>()
                    type.put("type", "Items")
                    var data = StemexeProviderData("", "", type)
                    callback(list, "")
                }
            }.onFailure {
                var list = ArrayList<StemexeProviderData>()
                var type = HashMap<String, String>()
                type.put("type", "Items")
                var data = StemexeProviderData("", "", type)
                callback(list, "")
            }
        }
    }


}
