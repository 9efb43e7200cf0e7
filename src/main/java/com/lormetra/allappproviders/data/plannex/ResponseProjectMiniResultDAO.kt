/*
 * Serializable project summary list response inheriting ResponseDAO fields; data-class equality
 * compares only constructor property id.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
data class ResponseProjectMiniResultDAO(
    val id: Int): ResponseDAO() {
    var result: List<ProjectMiniResultDAO>? = null
}
