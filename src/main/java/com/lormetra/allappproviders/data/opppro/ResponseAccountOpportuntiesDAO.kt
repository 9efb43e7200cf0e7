/*
 * Serializable page of AccountOpportuntiesDAO rows with a total record count that defaults to 0.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResponseAccountOpportuntiesDAO {
    var totalCountOfRecords = 0
    var result: List<AccountOpportuntiesDAO>? = null
}
