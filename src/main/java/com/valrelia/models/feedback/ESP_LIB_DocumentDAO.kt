/*
 * Serializable pair of a holder id and search text, both required at construction.
 */
package com.valrelia.models.feedback

import java.io.Serializable

class ESP_LIB_DocumentDAO (var holderId: Int, var search:String) : Serializable
