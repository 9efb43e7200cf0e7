/*
 * Serializable list of OpportunitySearchDAO results, in which only the total count has a private
 * setter.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResponseOpportunitySearchDAO {
    var totalCountOfRecords = 0
        private set
    var result: List<OpportunitySearchDAO>? = null
}
