/*
 * Runs the login chain for the opportunity provider: it looks up identity records for the login
 * information, builds a PostIdenediDAO from the chosen record, fetches user details with it, then
 * logs in and stores the result in OpportunityProvider.user_authenicated for later opportunity
 * requests. Intermediate results go into the caller's Ref holders. Each awaited step catches any
 * Throwable, logs it and ends the chain.
 */
package com.lormetra.allappproviders.providers.opppro

import android.util.Log
import com.lormetra.allappproviders.data.Shared
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.opportunity.IdenediDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.fetchUserDetail(
    idenediDetailList: Ref.ObjectRef<ArrayList<IdenediDAO>?>,
    loginInfo: LoginRequiredInformation,
    provider: OpportunityProvider,
    idenediUserDetails: Ref.ObjectRef<PostIdenediDAO?>
) {
    try {
        idenediDetailList.element = async { provider.findIdentityDetail(loginInfo) }.await()
    } catch (e: Throwable) {
        Log.e("!!!!FAILED", "user not found")
        return
    }
    // An empty identity list ends here, leaving idenediUserDetails and the logged-in user
    // untouched.
    if (idenediDetailList.element!!.isEmpty()) {
        return
    } else {
        val idenediRequest = PostIdenediDAO()
        // A single record is used whatever its tennantCode, and the mode is always sent as mobile.
        if (idenediDetailList.element!!.size == 1) {
            idenediRequest.accessToken = idenediDetailList.element!![0].idenediAccessToken
            idenediRequest.idenedi = idenediDetailList.element!![0].userIdentifier
            idenediRequest.tennantCode = idenediDetailList.element!![0].tennantCode
            idenediRequest.mode = "mobile"
            idenediRequest.refreshToken = idenediDetailList.element!![0].idenediRefreshToken
            idenediRequest.customHeader = idenediDetailList.element!![0].customHeader
            idenediRequest.baseUrl = Shared.instance
                .GetBaseURLWithSlash(idenediDetailList.element!![0].tennantMapUrl)
            idenediRequest.tennantName = idenediDetailList.element!![0].tennantName
        } else if (idenediDetailList.element!!.size > 1) {
            // With several records, the tennant code decides the choice: when isLive is true, the
            // record whose tennantCode is OpportunityProExceed is used, otherwise the OppProDev2
            // one.
            val devi = if (provider.isLive) "OpportunityProExceed" else "OppProDev2"
            val idenediDetail = idenediDetailList.element!!.find { ie -> ie.tennantCode == devi }
            if (idenediDetail != null) {
                idenediRequest.accessToken = idenediDetail.idenediAccessToken
                idenediRequest.idenedi = idenediDetail.userIdentifier
                idenediRequest.tennantCode = idenediDetail.tennantCode
                idenediRequest.mode = "mobile"
                idenediRequest.refreshToken = idenediDetail.idenediRefreshToken
                idenediRequest.customHeader = idenediDetail.customHeader
                idenediRequest.baseUrl = Shared.instance.GetBaseURLWithSlash(idenediDetail.tennantMapUrl)
                idenediRequest.tennantName = idenediDetail.tennantName
            }
        }
        try {
            idenediUserDetails.element = async { provider.getUserDetails(idenediRequest) }.await()
        } catch (e: Throwable) {
            Log.e("!!!!FAILED", "user not found")
            return
        }
        try {
            // This login result becomes the shared user that fetchOpportunities dereferences, so
            // it must be set before opportunities are loaded.
            OpportunityProvider.user_authenicated =
                async { provider.login(idenediUserDetails.element) }.await()
        } catch (e: Throwable) {
            // A failed login is only logged, so user_authenicated keeps whatever value it had
            // before.
            Log.e("!!!!FAILED", "user not found")
        }
    }
}
