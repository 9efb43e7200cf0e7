/*
 * Serializable project summary whose data-class equality and copy use only id, not projectId or
 * projectName.
 */
package com.lormetra.allappproviders.data.plannex

import kotlinx.serialization.Serializable

@Serializable
data class ProjectMiniResultDAO(
    val id: Int) {
    val projectId = 0
    val projectName: String? = ""
}
