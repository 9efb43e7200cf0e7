package com.lormetra.allappproviders.providers.opppro

import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.OppUserDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.IdenediDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO
import com.lormetra.allappproviders.data.opppro.ResponseAccountOpportuntiesDAO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/*
 * The steps OpportunityProvider runs in its coroutines. Each one forwards to the step file that
 * does the work, so the provider itself only decides when a step starts.
 */

/** Host callback for initialize: stores the code on the login info and loads the user. */
internal fun authorizationCallback(
    info: LoginRequiredInformation,
    provider: OpportunityProvider
): (String?) -> Unit {
    val loginInfo = Ref.ObjectRef<LoginRequiredInformation>()
    loginInfo.element = info
    return InitializeAuthCodeCallback(loginInfo, provider)
}

/** Tenant lookup, tenant login and user details in one go (GetUserDeailAll). */
internal suspend fun CoroutineScope.getUserDeailAllCoroutine(
    info: LoginRequiredInformation,
    provider: OpportunityProvider
) {
    loadUserDetailAll(provider, info)
}

/** GetUserDetail: the three-step login whose user ends up in user_authenicated. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun CoroutineScope.userDetailJob(
    userDetail: ResponseAuthorizationTokenDAO?,
    info: LoginRequiredInformation,
    provider: OpportunityProvider,
    list: ArrayList<IdenediDAO>?
) {
    val idenediDetailList = Ref.ObjectRef<ArrayList<IdenediDAO>?>()
    idenediDetailList.element = list
    val idenediUserDetails = Ref.ObjectRef<PostIdenediDAO?>()
    fetchUserDetail(idenediDetailList, info, provider, idenediUserDetails)
}

internal suspend fun CoroutineScope.opportuniesListJob(
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {
    loadOpportunities(callback)
}

internal suspend fun CoroutineScope.salesJobJob(
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {
    GetSalesJob(callback)
}

internal suspend fun CoroutineScope.customersJob(
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {
    GetCustomers(callback)
}

internal suspend fun CoroutineScope.customerOpportunitiesJob(
    objectId: String,
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {
    GetCustomerOpportunies(objectId, callback)
}

/** Step 1 of fetchUserDetail: the user's tenants for the idenedi authorization code. */
internal suspend fun OpportunityProvider.findIdentityDetail(info: LoginRequiredInformation): ArrayList<IdenediDAO>? =
    fetchTenantUrl(info)

/** Step 2: authenticate against the chosen tenant; the post comes back with the tenant token. */
internal suspend fun OpportunityProvider.getUserDetails(post: PostIdenediDAO): PostIdenediDAO =
    authenticateUser(post)

/** Step 3: the tenant's user record for the authenticated post. */
internal suspend fun OpportunityProvider.login(post: PostIdenediDAO?): OppUserDAO? =
    fetchOppUser(post)

internal suspend fun fetchCustomerOpportunities(objectId: String): ResponseAccountOpportuntiesDAO =
    getCustomerOpportunityRequest(objectId)
