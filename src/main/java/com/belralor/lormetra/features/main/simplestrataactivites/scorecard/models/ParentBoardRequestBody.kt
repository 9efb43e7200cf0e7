/*
 * Request body naming a team and an item, serialized under the keys TeamId and itemName.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models

import com.google.gson.annotations.SerializedName

data class ParentBoardRequestBody(
    @SerializedName("TeamId")
    val teamId: Int? = null,
    @SerializedName("itemName")
    val itemName :String = ""
)
