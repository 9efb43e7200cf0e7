/*
 * Serializable response that pairs a total record count with one ResultAccountDAO.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResponseAccountDAO {
    var totalCountOfRecords = 0
    var result: ResultAccountDAO? = null
}
