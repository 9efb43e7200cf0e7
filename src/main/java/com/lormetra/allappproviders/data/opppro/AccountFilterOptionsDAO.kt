/*
 * Serializable account filter options: nullable territory and customer filter lists with their
 * list-type strings, and a status filter defaulting to 0.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class AccountFilterOptionsDAO {
    var territoryListType: String? = null
    var territoryFilter: List<String>? = null
    var accountOwnerListType: String? = null
    var customerFilter: List<String>? = null
    var statusFilter: Int = 0
}
