/*
 * Serializable wrapper for a nullable list of deliverable summaries, null until set or decoded.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
class ResponseDelierablesMiniResultDAO {
    var result: List<DelierablesMiniResultDAO>? = null
}
