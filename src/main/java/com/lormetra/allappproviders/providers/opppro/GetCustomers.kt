/*
 * Loads the authenticated user's customers from OpportunityServices and passes them to the
 * callback as StemexeProviderData rows. Each row is labelled with organizationName, keyed by
 * organizationId and typed Items. The second callback argument is always an empty string.
 */
package com.lormetra.allappproviders.providers.opppro

import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.apis.OpportunityServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

//Customers: CustomerId : OrganizationId
suspend fun CoroutineScope.GetCustomers(
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {

    val deferred = async {
        // OpportunityProvider.user_authenicated must be set before this runs, or the !! throws
        // inside the deferred.
        OpportunityServices.GetInstance().GetCustomers(OpportunityProvider.user_authenicated!!)
    }

    val response = deferred.runCatching {
        await()
    }

    if (response.isSuccess) {
        // Rows come from result.listOfCustomers, so a null result, a null list and an empty list
        // all reach the else branch.
        if (response.getOrNull()?.result?.listOfCustomers != null && response.getOrNull()?.result?.listOfCustomers?.size!! > 0) {
            val list = ArrayList<StemexeProviderData>()
            // This single map is reused by every row that the loop below adds.
            val map = hashMapOf(
                "type" to "Items"
            )
            response.getOrNull()?.result?.listOfCustomers?.forEach {
                list.add(
                    StemexeProviderData(
                        it.organizationName,
                        it.organizationId.toString(),
                        map
                    )
                )
            }
            callback(
                list,
                ""
            )
        }
        else {
            val list = ArrayList<StemexeProviderData>()
            // This row is built but never added, so the callback receives an empty list.
            StemexeProviderData(
                "",
                "",
                hashMapOf(
                    "type" to "Items"
                )
            )
            callback(
                list,
                ""
            )
        }
    }
    else {
        val list = ArrayList<StemexeProviderData>()
        // A failed call adds one placeholder row with an empty label and id, so the caller gets a
        // list of size one.
        list.add(
            StemexeProviderData(
                "",
                "",
                hashMapOf(
                    "type" to "Items"
                )
            )
        )
        callback(
            list,
            ""
        )
    }

}
