/*
 * Gson request body for the token call; each nullable field is written under its annotated JSON
 * key.
 */
package com.lormetra.indicators.data.remote.ssauth

import com.google.gson.annotations.SerializedName

data class SSBody(
    @SerializedName("IdenediCode")
    val idenediAuthCode: String?,

    @SerializedName("IdenediGroupId")
    val idenediGroupId: String?,

    @SerializedName("OrganizationId")
    val ssOrganizationId: String?
)
