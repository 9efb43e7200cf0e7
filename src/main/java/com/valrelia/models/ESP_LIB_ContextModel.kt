/*
 * Immutable, Serializable search context: a context string, definition ids, and key/value entries
 * that each carry an index. All of it is fixed at construction.
 */
package com.valrelia.models

import java.io.Serializable

class ESP_LIB_ContextModel constructor(
    val context: String,
    val definitions: List<Int>,
    val values: List<EspSearchableValue>
) : Serializable {
    class EspSearchableValue constructor(
        val key : String,
        val value : String,
        val index : Int
    ) : Serializable
}
