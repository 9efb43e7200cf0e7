/*
 * Serializable, immutable wrapper around a list of Value entries.
 */
package com.valrelia.models.form

import java.io.Serializable

data class Instance(
    val values: List<Value>
): Serializable
