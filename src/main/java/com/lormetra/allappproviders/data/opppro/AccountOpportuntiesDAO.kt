/*
 * Serializable row for one opportunity. It holds status and stage text, revenue and cost amounts
 * defaulting to 0.0, the owner, dates, a background color and the organization.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class AccountOpportuntiesDAO {
    var opportunityId: String? = null
    var title: String? = null
    var forecastStatus: String? = null
    var wonLostStatus: String? = null
    var stageName: String? = null
    var estimatedRevenue: Double = 0.0
    var totalCost: Double = 0.0
    var opportunityOwnerName: String? = null
    /**
     * Dates stay raw strings, and nothing in this class parses them.
     */
    var createdDate: String? = null
    var lastUpdatedDate: String? = null
    var monthTitle: String? = null

    var bgColor: String? = null

    var organizationId: String? = null
    var organizationName: String? = null
}
