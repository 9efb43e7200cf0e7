/*
 * Token result parsed by Gson; both fields default to null, so keys missing from the JSON stay
 * null.
 */
package com.lormetra.indicators.data.remote.ssauth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SSResponse(

    @Expose
    @SerializedName("access_token")
    val accessToken: String? = null,

    @Expose
    @SerializedName("userId")
    val userId: String? = null
)
