/*
 * Serializable tag that Gson reads from a Text, Name or Value key, with id defaulting to -1.
 * toString returns the tag text.
 */
package com.lormetra.indicators.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActivityTag(
    @SerializedName("Id")
    val id: Int = -1,
    @SerializedName("Text", alternate = ["Name", "Value"])
    val tag: String
) : Serializable {
    override fun toString() = tag
}
