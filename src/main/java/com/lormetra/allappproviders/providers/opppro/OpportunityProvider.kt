/*
 * OpportunityProvider plugs an opportunity data source into a Stemexe host, and keeps module-wide
 * state in its companion: the singleton instance, the host and the signed-in user. initialize
 * stores the host and asks it for an authorization code using the client code from Shared's login
 * information. GetOpportunityProProvider later puts a code on that login information and starts
 * the user-detail coroutine. getDataProviders returns one provider whose data callback lists three
 * categories (Opportunities, Customers, Sales Job), and each category's fetch launches a job on
 * mainScope. Every fetch returns without calling its callback while user_authenicated is null, so
 * authentication has to finish before data can load.
 */
package com.lormetra.allappproviders.providers.opppro

import androidx.fragment.app.Fragment
import com.android.stemexeframework.IStemexeHost
import com.android.stemexeframework.IStemexeModule
import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.data.Shared
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.OppUserDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.IdenediDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * moduel and isLive are the keys used to look up the provider and the login information in Shared.
 */
class OpportunityProvider constructor(
    val moduel: String,
    val isLive: Boolean,
) : IStemexeModule {

    companion object {
        /**
         * Set only by the first getInstance call. Later calls ignore their arguments, so
         * getInstance("a", true) followed by getInstance("b", false) returns the instance with
         * module "a".
         */
        var application: OpportunityProvider? = null
        var stemexeHost: IStemexeHost? = null
        /**
         * Each data entry point checks this value, and the tenant id in getDataProviders is taken
         * from it.
         */
        var user_authenicated: OppUserDAO? = null


        @JvmStatic
        fun getInstance(module: String, isLive: Boolean): OpportunityProvider {
            if (application == null) {
                application = OpportunityProvider(module, isLive)
            }
            return application!!
        }
    }

    /**
     * MainScope runs launched coroutines on Dispatchers.Main, so the jobs below start on the main
     * thread.
     */
    val mainScope = MainScope()

    override fun activate(
        config: HashMap<String, String>,
        callback: (Fragment) -> Unit

    ) {
        TODO("Not yet implemented")
    }

    override fun getDataProviders(
        providerType: String,
        callback: (ArrayList<StemexeDataProvider>) -> Unit
    ) {
        val provider: StemexeDataProvider
        provider = Shared.getInstance().GetProviderByName(moduel, isLive)
        val list =
            ArrayList<StemexeDataProvider>()
        // The category list is built by onGetTypeList. The objectId it receives is not used there.
        provider.onGetProviderData = { objectId, callback ->
            onGetTypeList(objectId, callback)
        }

        // Falls back to tenant "1" until a user has been authenticated
        val tenat_id = if (user_authenicated != null) user_authenicated!!.organizationId.toString() else "1"

        provider.tenatId = tenat_id

        list.add(provider)


        callback(list)
        return
    }


    override fun initialize(host: IStemexeHost) {
        stemexeHost = host
        var authenticationInformation =
            Shared.getInstance().GetLoginInformation(moduel, isLive)

        if (stemexeHost != null) {
            // With no login information, the host is never asked for a code and authentication
            // does not start.
            if (authenticationInformation != null) {
                // The host receives the client code together with a callback built from the login
                // information and this instance.
                host.getAuthorizationCode(
                    authenticationInformation.getClientCode,
                    authorizationCallback(authenticationInformation, this)
                )
            }
        }
    }


    fun GetOpportunityProProvider(code: String) {

        // Stores the code on the object that Shared returns, then starts loading user details with
        // it.
        var authenticationInformation =
            Shared.getInstance().GetLoginInformation(moduel, isLive)
        authenticationInformation.code = code
        GetUserDetail(authenticationInformation)


    }


    override fun openUrl(
        url: String,
        context: HashMap<String, String>,
        callback: (Boolean) -> Unit
    ) {
        TODO("Not yet implemented")
    }


    fun GetUserDeailAll(
        info: LoginRequiredInformation
    ) {

        // GlobalScope is not tied to mainScope and runs on Dispatchers.Default.
        GlobalScope.launch {
            getUserDeailAllCoroutine(info, this@OpportunityProvider)
        }
    }

    /**
     * Requires a non-empty list. A single entry is copied whatever its tenant code is.
     */
    fun GetPostObjectByList(list: ArrayList<IdenediDAO>): PostIdenediDAO {

        var cObj: IdenediDAO? = null
        var authenticationRequest: PostIdenediDAO? = null
        if (list.size > 0) {
            authenticationRequest = PostIdenediDAO()


            if (list.size == 1) {

                cObj= list[0]
                authenticationRequest.accessToken = cObj.idenediAccessToken
                authenticationRequest.idenedi = cObj.userIdentifier
                authenticationRequest.tennantCode = cObj.tennantCode
                authenticationRequest.mode = "mobile"
                authenticationRequest.refreshToken = cObj.idenediRefreshToken
                authenticationRequest.customHeader = cObj.customHeader
                authenticationRequest.baseUrl =
                    Shared.getInstance().GetBaseURLWithSlash(cObj.tennantMapUrl)
                authenticationRequest.tennantName = cObj.tennantName

            } else {
                // Several tenants: pick the one matching the current environment
                var cTennant = "OppProDev2"

                if (isLive) cTennant = "OpportunityProExceed"
                for (c in list) {

                    if (c.tennantCode.equals(
                            cTennant,
                            ignoreCase = false
                        )
                    ) {
                        authenticationRequest.accessToken = c.idenediAccessToken
                        authenticationRequest.idenedi = c.userIdentifier
                        authenticationRequest.tennantCode = c.tennantCode
                        authenticationRequest.mode = "mobile"
                        authenticationRequest.refreshToken = c.idenediRefreshToken
                        authenticationRequest.customHeader = c.customHeader
                        authenticationRequest.baseUrl =
                            Shared.getInstance().GetBaseURLWithSlash(c.tennantMapUrl)
                        authenticationRequest.tennantName = c.tennantName

                        break
                    }
                }

            }


        }

        // For an empty list authenticationRequest stays null, so the !! throws.
        return authenticationRequest!!
    }


    fun onGetOpportuniesList(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {

        // Returning early means the caller's callback is never called, not called with an empty
        // result.
        if (user_authenicated == null) {
            return
        }
        mainScope.launch {
            // objectId is not passed on. The same holds for GetSalesJob and GetCustomers.
            opportuniesListJob(callback)
        }


    }

    fun GetSalesJob(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {
        if (user_authenicated == null) {
            return
        }
        mainScope.launch {

            salesJobJob(callback)
        }



    }

    fun GetSalesJob__(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {

    }


    fun GetCustomers(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {
        if (user_authenicated == null) {
            return
        }

        mainScope.launch {
            customersJob(callback)
        }

    }



    fun onGetTypeList(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {
        if (user_authenicated == null) {
            return
        }

        val list = ArrayList<StemexeProviderData>()
        // All three categories share this one context map, so a change to it affects all of them.
        var context = HashMap<String, String>()
        context.put("type", "Items")
        val data = StemexeProviderData("Opportunities", "1", context)
        // The lambda parameters shadow the outer objectId and callback. Each category forwards the
        // values it is given.
        data.onGetData = { objectId, callback ->
            onGetOpportuniesList(objectId, callback)

        }
        val customer = StemexeProviderData("Customers", "2", context)
        customer.onGetData = { objectId, callback ->
            GetCustomers(objectId, callback)

        }

        val sales_job = StemexeProviderData("Sales Job", "3", context)
        sales_job.onGetData = { objectId, callback ->
            GetSalesJob(objectId, callback)

        }
        list.add(data)
        list.add(customer)
        list.add(sales_job)

        // The category list is built synchronously and returned with an empty string as the second
        // argument.
        callback(list, "")

    }

    fun GetUserDetail(info: LoginRequiredInformation) {

        // Both locals are still null when they are passed to the job.
        var userDetail: ResponseAuthorizationTokenDAO? = null
        var list: ArrayList<IdenediDAO>? = null

        mainScope.launch {
            userDetailJob(userDetail, info, this@OpportunityProvider, list)
        }

    }


    fun GetCustomerOpportunies(
        objectId: String,
        callback: (ArrayList<StemexeProviderData>, String) -> Unit
    ) {

        if (user_authenicated == null) {
            return
        }

        mainScope.launch {
            // Unlike the list fetches, this one passes objectId on to the job.
            customerOpportunitiesJob(objectId, callback)
        }


    }


}
