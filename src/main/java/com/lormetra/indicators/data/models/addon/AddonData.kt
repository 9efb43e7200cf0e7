/*
 * Carries the organization id found under an addon's public properties.
 */
package com.lormetra.indicators.data.models.addon

import com.google.gson.annotations.SerializedName

data class AddonData(
    @SerializedName("organziationId")
    val organizationId: String = ""
)
