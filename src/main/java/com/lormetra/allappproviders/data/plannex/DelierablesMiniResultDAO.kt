/*
 * Serializable deliverable summary pairing an id with a nullable name, defaulting to zero and
 * empty.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
class DelierablesMiniResultDAO {
    val deliverableId: Int = 0
    val deliverableName: String? = ""
}
