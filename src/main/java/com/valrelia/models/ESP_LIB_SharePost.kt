/*
 * Immutable, serializable pair of one application id and a list of string ids.
 */
package com.valrelia.models

import java.io.Serializable

class ESP_LIB_SharePost(val applicationId: Int, val idenediIds: List<String>) : Serializable
