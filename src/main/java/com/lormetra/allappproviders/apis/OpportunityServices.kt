/*
 * Wraps calls to a tenant-based opportunity backend through one shared Ktor client that decodes
 * JSON with Gson and logs headers with credentials masked. GetTenantUrlByIdenediAuthCode resolves
 * tenant data from an authorization code. AuthenticateUserByTenant then posts the tokens and
 * writes any new access token back into the same PostIdenediDAO. GetOpportunitProUser copies that
 * DAO's base URL, token, custom header and tenant name onto the returned OppUserDAO, so the
 * remaining calls need only the user object. No call catches client exceptions, so callers receive
 * them.
 */
package com.lormetra.allappproviders.apis

import android.util.Log
import com.lormetra.allappproviders.data.Shared
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.OppUserDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.IdenediDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.ResponseIdenendiDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.ResponseUserDAO
import com.lormetra.allappproviders.data.opppro.AccountOppPOST
import com.lormetra.allappproviders.data.opppro.OpportunitySearchPOST
import com.lormetra.allappproviders.data.opppro.ResponseAccountDAO
import com.lormetra.allappproviders.data.opppro.ResponseAccountOpportuntiesDAO
import com.lormetra.allappproviders.data.opppro.ResponseOpportunitySearchDAO
import com.lormetra.allappproviders.data.opppro.ResponseSalesJobDAO
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import java.util.ArrayList

class OpportunityServices {
    /**
     * Set on each GetOpportunitProUser call and read back within that call to fill the returned
     * user.
     */
    var post: PostIdenediDAO? =null


    companion object {
        /**
         * Lives in the companion object, so every instance from GetInstance shares this one client
         * and its settings.
         */
        val client = HttpClient(Android) {
            install(JsonFeature) {
                serializer = GsonSerializer()
            }
            /** for log */
            install(Logging) {
                // HEADERS logs request and response lines with their headers but not bodies; each
                // message passes through maskCredentials before Log.e.
                level = LogLevel.HEADERS
                logger = object: Logger {
                    override fun log(message: String) {
                        Log.e("SERVER", ""+maskCredentials(message))
                    }
                }
            }
        }

        /**
         * Builds a new instance on every call; only the client in the companion object is shared.
         */
        fun GetInstance(): OpportunityServices {
            return OpportunityServices()
        }

        /**
         * Case-insensitive and per line; group 1 keeps the arrow, name and colon, so "->
         * Authorization: bearer abc" is logged as "-> Authorization: ***".
         */
        private val credentialHeaderLine = Regex("(?im)^(\\s*->\\s*(Authorization|CustomHeader)\\s*:).*$")
        /**
         * Hides a value up to the next & or whitespace, so "?accessToken=xyz&Mode=1" becomes
         * "?accessToken=***&Mode=1".
         */
        private val credentialQueryParam = Regex("(?i)([?&](accessToken|refreshToken|authorizationCode)=)[^&\\s]*")

        private fun maskCredentials(message: String): String {
            // Header lines are masked first, then query values, across the whole possibly
            // multi-line message.
            val headersMasked = credentialHeaderLine.replace(message, "$1 ***")
            return credentialQueryParam.replace(headersMasked, "$1***")
        }
    }

    suspend  fun GetTenantUrlByIdenediAuthCode(info: LoginRequiredInformation): ArrayList<IdenediDAO>? {
        // The endpoint name is appended directly to the base URL, so that base must already end
        // with its separator.
        return client.get<ArrayList<IdenediDAO>>("${info.getTanentBaseURL}GetTenantUrlByIdenediAuthCode") {
            contentType(ContentType.Application.Json)
            parameter("authorizationCode", info.code)
            parameter("ClientCode", info.geTanentCode)
        }
    }

    suspend  fun AuthenticateUserByTenant(dao: PostIdenediDAO): PostIdenediDAO {
        // The tokens travel as query parameters, not in a JSON body; the query mask above keeps
        // them out of the logs.
        val item= client.post<ResponseIdenendiDAO>("${dao.baseUrl}AuthenticateUserByTenant") {
            headers {
                // CustomHeader is sent only when the DAO has one.
                dao.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
            parameter("idenedi", dao.idenedi)
            parameter("accessToken", dao.accessToken)
            parameter("refreshToken", dao.refreshToken)
            parameter("Mode", dao.mode)
        }
        // The DAO is changed in place and returned; token and idenedi are replaced only when the
        // response has a non-empty access_token, otherwise the caller's values stay.
        item?.also {
            it.result?.also {
                it.access_token?.apply {
                    if(this.isNotEmpty()) {
                        dao.accessToken = item?.result?.access_token
                        dao.idenedi = item?.result?.idenedi
                    }
                }
            }
        }
        return dao
    }

    suspend  fun GetOpportunitProUser(post_: PostIdenediDAO): OppUserDAO? {
        this.post=post_
        val item= client.get<ResponseUserDAO>("${post_.baseUrl}GetUserDetails") {
            headers {
                // The token is sent with a lowercase "bearer" prefix, as in every later call.
                post_.accessToken?.also { append(HttpHeaders.Authorization,"bearer $it") }
                post_.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
        }
        item?.also {
            it.result?.access_token=post!!.accessToken
        }
        // Throws if the response has no result; the copied fields let later calls read base_url,
        // token and header from the user alone.
        item.result!!.base_url=post!!.baseUrl
        item.result!!.access_token=post!!.accessToken
        item.result!!.customHeader=post!!.customHeader
        item.result!!.tennantName=post!!.tennantName
        return  item.result
    }


    suspend  fun GetOpportunities(user: OppUserDAO): ResponseOpportunitySearchDAO {
        var post= OpportunitySearchPOST()
        // Asks for page 0 with 500 items and an empty phrase, scoped to the user's organization
        // and id.
        post.pageNo=0
        post.pageSize=500
        post.searchPhrase=""
        post.organizationId=user.organizationId
        post.applicationUserId=user.applicationUserId
        return client.post<ResponseOpportunitySearchDAO> ( "${user.base_url}GetOpportunityListForActivities"){
            headers {
                user.access_token?.also { append(HttpHeaders.Authorization,"bearer $it") }
                user.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
            body=post
        }
    }

    suspend  fun GetCustomers(user: OppUserDAO): ResponseAccountDAO {
        // Starts from the filter object that Shared resets; either !! throws if it or its
        // filterOptions is null.
        var post=Shared.instance.ResetAccountFilters()!!
        // The owner filter is the user's first and last name joined by a single space.
        post.filterOptions!!.accountOwnerListType=user.firstName+" "+user.lastName
        return client.post<ResponseAccountDAO> ( "${user.base_url}GetCustomerList_Paging"){
            headers {
                user.access_token?.also { append(HttpHeaders.Authorization,"bearer $it") }
                user.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
            body=post
        }
    }

    suspend  fun GetAllSalesJobListing(user: OppUserDAO):  ResponseSalesJobDAO {
        // A plain GET with no body; only the headers carry the user's credentials.
        return client.get<ResponseSalesJobDAO> ( "${user.base_url}GetAllSalesJobListing"){
            headers {
                user.access_token?.also { append(HttpHeaders.Authorization,"bearer $it") }
                user.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
        }
    }

    suspend  fun GetCustomerOpportunity(customerId:String,user: OppUserDAO):ResponseAccountOpportuntiesDAO
    {
        val post=AccountOppPOST()
        // This endpoint is called with page 1, while GetOpportunities sends page 0.
        post.pageNo=1
        post.pageSize=500
        // The customer id is sent in the organizationId field.
        post.organizationId=customerId
        return client.post<ResponseAccountOpportuntiesDAO> ( "${user.base_url}LoadOpportunityByCustomerId"){
            headers {
                user.access_token?.also { append(HttpHeaders.Authorization,"bearer $it") }
                user.customHeader?.also {append("CustomHeader", it) }
            }
            contentType(ContentType.Application.Json)
            body=post
        }
    }
}
