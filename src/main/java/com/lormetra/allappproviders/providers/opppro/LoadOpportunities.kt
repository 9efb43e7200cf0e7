/*
 * Fetches opportunities and turns each result into a StemexeProviderData entry tagged with type
 * Items, then passes the list to the callback. On every path the callback runs exactly once,
 * always with an empty error string, and nothing is thrown from the fetch.
 */
package com.lormetra.allappproviders.providers.opppro

import com.android.stemexeframework.StemexeProviderData
import com.lormetra.allappproviders.data.opppro.ResponseOpportunitySearchDAO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadOpportunities(callback: (ArrayList<StemexeProviderData>, error: String) -> Unit) {
    var opportunties: ResponseOpportunitySearchDAO? = null
    try {
        opportunties = async { fetchOpportunities() }.await()
    } catch (e: Throwable) {
        // A fetch failure, including the case where no user is logged in yet, is reported through
        // this callback rather than rethrown.
        callback(ArrayList<StemexeProviderData>().apply {
            StemexeProviderData("", "", HashMap<String, String>().apply {
                this["type"] = "Items"
            })
        }, "")
        return
    }


    // A null response, a null result or an empty result all fall through to the else branch.
    if (opportunties?.result != null && opportunties.result!!.size > 0) {

        val msg = ArrayList<StemexeProviderData>()
        // one map instance is shared by every item
        val itemType = HashMap<String, String>().apply {
            this["type"] = "Items"
        }
        // Each entry uses the opportunity title as its first value and opportunityId as a string
        // as its second, for example id 42 becomes "42".
        opportunties.result!!.forEach { opp ->
            msg.add(
                StemexeProviderData(
                    opp.title,
                    opp.opportunityId.toString(),
                    itemType)
            )
        }



        callback(
            msg, ""
        )
    } else {
        callback(
            ArrayList<StemexeProviderData>().apply {
                StemexeProviderData("", "", HashMap<String, String>().apply {
                    this["type"] = "Items"
                })
            },
            ""
        )
    }
}
