package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

/**
 * Body of GetOpportunityListForActivities: a page of the user's opportunities matching
 * searchPhrase (empty for all) in the given organization.
 */
@Serializable
class OpportunitySearchPOST {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var searchPhrase: String? = null
    var organizationId: String? = null
    var applicationUserId: String? = null
}
