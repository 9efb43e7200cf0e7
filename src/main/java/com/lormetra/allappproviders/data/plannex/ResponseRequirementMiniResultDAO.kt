/*
 * Serializable wrapper for a nullable list of requirement summaries, null until set or decoded.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
class ResponseRequirementMiniResultDAO {
    var result: List<RequirementMiniResultDAO>? = null
}
