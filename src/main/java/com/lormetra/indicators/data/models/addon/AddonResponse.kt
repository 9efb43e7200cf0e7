/*
 * Pairs an addon's type string with its parsed public properties.
 */
package com.lormetra.indicators.data.models.addon

import com.google.gson.annotations.SerializedName

data class AddonResponse(
    @SerializedName("Type")
    val appType: String = "",
    @SerializedName("PublicProperties")
    val data: AddonData
)
