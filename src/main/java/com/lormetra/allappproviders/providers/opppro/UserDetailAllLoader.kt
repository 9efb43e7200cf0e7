/*
 * Runs the login chain in order: tenant lookup, authentication of the post picked from that
 * result, then user fetch, storing the user on OpportunityProvider.
 */
package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadUserDetailAll(provider: OpportunityProvider
                                                                                                  , info: LoginRequiredInformation)
{
    // Each async is awaited at once, so the steps run one after another.
    val tenantList = async { fetchTenantUrl(info)}.await()

    // Throws if the tenant lookup returned null.
    val post = async { authenticateUser(provider.GetPostObjectByList(tenantList!!))}.await()
    val user = async {
        OpportunityServices.GetInstance().GetOpportunitProUser(post)
    }.await()
    OpportunityProvider.user_authenicated = user
}
