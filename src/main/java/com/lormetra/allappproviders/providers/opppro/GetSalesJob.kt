/*
 * Fetches every sales job for the authenticated user and passes them to the callback as
 * StemexeProviderData rows. Each row is labelled with salesJobTitle, keyed by salesJobId and typed
 * Items. The second callback argument is always an empty string.
 */
package com.lormetra.allappproviders.providers.opppro

import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.apis.OpportunityServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

//Sales jobs
suspend fun CoroutineScope.GetSalesJob(
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {

    val deferred = async {
        // OpportunityProvider.user_authenicated must be non-null before this is called, or the !!
        // throws inside the deferred.
        OpportunityServices.GetInstance().GetAllSalesJobListing(OpportunityProvider.user_authenicated!!)
    }

    val response = deferred.runCatching {
        await()
    }

    if (response.isSuccess) {
        // The size check runs only after result is known to be non-null, so a null or empty result
        // goes to the else branch.
        if (response.getOrNull()?.result != null && response.getOrNull()?.result?.size!! > 0) {
            val list = ArrayList<StemexeProviderData>()
            // Every row shares this one map instance.
            val map = hashMapOf(
                "type" to "Items"
            )
            response.getOrNull()?.result?.forEach {
                list.add(
                    StemexeProviderData(
                        it.salesJobTitle,
                        it.salesJobId.toString(),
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
            // This row is never added to the list, so an empty result passes an empty list.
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
        // A failed call passes a one-row list whose label and id are both empty strings.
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
