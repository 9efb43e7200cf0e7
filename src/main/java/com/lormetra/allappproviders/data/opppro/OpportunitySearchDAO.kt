/*
 * Serializable search hit for one opportunity. It holds customer, organization, territory, owner
 * and date fields plus three flags. Every property has a private setter, so only this class or its
 * serializer can fill it, and other code can only read the values.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class OpportunitySearchDAO {
    var customerName: String? = null
        private set
    var isFromOppOrAccount = false
        private set
    var isFromSelection = false
        private set
    var shortTitle: String? = null
        private set
    var isActive = false
        private set
    var title: String? = null
        private set
    var organizationName: String? = null
        private set
    var organizationId: String? = null
        private set
    var territoryId: String? = null
        private set
    var territoryName: String? = null
        private set
    var actualClosingDate: String? = null
        private set
    /**
     * customerId is an Int that defaults to 0, while organizationId, territoryId and opportunityId
     * are nullable strings.
     */
    var customerId = 0
        private set
    var estimatedClosedDate: String? = null
        private set
    var opportunityId: String? = null
        private set
    var accountOwnerName: String? = null
        private set
    var lastUpdatedDate: String? = null
        private set
    var opportunityOwnerName: String? = null
        private set
}
