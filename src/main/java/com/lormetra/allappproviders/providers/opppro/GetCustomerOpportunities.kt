/*
 * Fetches one customer's opportunities on a child coroutine and waits for them. It passes them to
 * the callback as StemexeProviderData rows, each labelled with the title, keyed by opportunityId
 * and typed Items. A failed call and an empty result both pass an empty list, and the second
 * callback argument is always an empty string.
 */
package com.lormetra.allappproviders.providers.opppro

import com.android.stemexeframework.StemexeProviderData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.GetCustomerOpportunies(
    objectId: String,
    callback: (ArrayList<StemexeProviderData>, String) -> Unit
) {

    val deferred = async {
        fetchCustomerOpportunities(objectId)
    }

    // Await the completion of deferred
    val response = deferred.runCatching {
        // runCatching wraps an exception from the fetch in a failed Result, so await does not
        // rethrow it here.
        await()
    }

    if (response.isSuccess) {
        // Only a non-null result with at least one entry builds rows; a null or zero-size result
        // falls to the else branch.
        if (response.getOrNull()?.result != null && response.getOrNull()?.result?.size!! > 0) {
            val list = ArrayList<StemexeProviderData>()
            // One map instance is shared by every row, so three opportunities give three rows that
            // point at the same map.
            val map = hashMapOf(
                "type" to "Items"
            )
            response.getOrNull()?.result?.forEach {
                list.add(
                    StemexeProviderData(
                        it.title,
                        it.opportunityId.toString(),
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
