/*
 * Serializable form with an id, its sections, and untyped cancel and submit labels.
 */
package com.valrelia.models.form

import java.io.Serializable

data class Form(
    val cancelLabel: Any,
    val id: Int,
    val sections: List<Section>,
    val submitLabel: Any
) : Serializable
