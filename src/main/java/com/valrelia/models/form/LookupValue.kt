/*
 * Serializable option of a custom field, with label, order and selection state.
 */
package com.valrelia.models.form

import java.io.Serializable

data class LookupValue(
    val customFieldId: Int,
    val id: Int,
    val isSelected: Boolean,
    val label: String,
    val order: Int
): Serializable
