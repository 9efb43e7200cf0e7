/*
 * Common response envelope: Gson fills a numeric code, a message and the raw result from
 * capitalized JSON keys.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class BaseResponse extends BaseNetworkResponseBean {

    @SerializedName("ResponseCode")
    public Integer responseCode;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    /**
     * Kept as an untyped JsonElement so callers can convert it with Gson into whatever type the
     * call expects.
     */
    @SerializedName("ResponseResult")
    public JsonElement responseResult;

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public JsonElement getResponseResult() {
        return responseResult;
    }

}
