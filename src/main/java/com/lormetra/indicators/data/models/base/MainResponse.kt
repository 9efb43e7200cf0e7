/*
 * Generic envelope pairing a numeric response code and optional message with a nullable result of
 * type T.
 */
package com.lormetra.indicators.data.models.base

import com.google.gson.annotations.SerializedName

data class MainResponse<T> (

    @SerializedName("ResponseCode")
    var responseCode : Int,
    @SerializedName("ResponseMessage")
    var responseMessage : String? = null,
    @SerializedName("ResponseResult")
    var responseResult : T? = null

)
