package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

/**
 * Body of GetCustomerList_Paging; Shared.ResetAccountFilters builds the unfiltered first page.
 */
@Serializable
class AccountsFilter {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var sortType: Int = 0
    var filterApplied: Boolean = false
    var filterOptions: AccountFilterOptionsDAO? = null
}
