/*
 * Serializable account result holding grand totals and the customer list, both null by default.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResultAccountDAO {
    var grandTotals: ResultAccountGrandTotalDAO? = null
    var listOfCustomers: List<AccountsDAO>? = null
}
