/*
 * Serializable response that pairs a total record count with a list of ResultSalesJobDAO items.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResponseSalesJobDAO {
    var totalCountOfRecords = 0
    var result: List<ResultSalesJobDAO>? = null
}
