/*
 * Generic response envelope: Gson maps the JSON keys ResponseCode, ResponseMessage and
 * ResponseResult onto nullable fields, with T fixing the result's type.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata

import com.google.gson.annotations.SerializedName

data class MainResponse<T>(
    @SerializedName("ResponseCode")
    var responseCode: Int? = null,
    @SerializedName("ResponseMessage")
    var responseMessage: String? = null,
    @SerializedName("ResponseResult")
    var responseResult: T? = null
)
