/*
 * Gson request body: teamIds is written under the ExcludeTeamIds key, and itemName defaults to an
 * empty string.
 */
package com.lormetra.indicators.data.models

import com.google.gson.annotations.SerializedName

data class ParentTeamRequestBody(
    @SerializedName("ExcludeTeamIds")
    val teamIds: List<Int>? = null,
    @SerializedName("itemName") val itemName: String = "",
)
