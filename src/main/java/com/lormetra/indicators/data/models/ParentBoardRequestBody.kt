/*
 * Request body that Gson writes with TeamId and itemName keys; teamId defaults to null.
 */
package com.lormetra.indicators.data.models

import com.google.gson.annotations.SerializedName

data class ParentBoardRequestBody(
    @SerializedName("TeamId") val teamId: Int? = null ,
    @SerializedName("itemName") val itemName: String = ""
)
