/*
 * Mutable filter criteria in which a null field means that criterion is unset.
 */
package com.lormetra.indicators.data.models

class FilterBody {

    var IsMine: Boolean? = null

    var SourceSystemIds: List<Int>? = null

    var TeamId: Int? = null
}
