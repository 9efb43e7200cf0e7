package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

/**
 * One sales job of GetAllSalesJobListing.
 */
@Serializable
class ResultSalesJobDAO {
    var salesJobId: Int = 0
    var salesJobTitle: String? = null
}
