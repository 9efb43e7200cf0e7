package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

/**
 * Body of LoadOpportunityByCustomerId: one page of the opportunities of the customer whose id is
 * sent as organizationId.
 */
@Serializable
class AccountOppPOST {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var organizationId: String? = null
}
