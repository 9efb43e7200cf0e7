/*
 * Request body pairing a key result id with its measures list.
 */
package com.lormetra.indicators.data.models.requests

import com.lormetra.indicators.data.models.Measures

data class MeasureRequestModel(
    val KeyResultId: Int,
    val measures: ArrayList<Measures>
)
