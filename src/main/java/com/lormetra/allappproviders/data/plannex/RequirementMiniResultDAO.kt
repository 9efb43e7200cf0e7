/*
 * Serializable requirement summary holding an id and nullable title, defaulting to zero and empty.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
class RequirementMiniResultDAO {
    val requirementId: Int = 0
    val title: String? = ""
}
