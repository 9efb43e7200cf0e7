/*
 * Gson model for a reply with a numeric code, a message and an untyped result, on top of the
 * inherited transport fields.
 */
package com.lormetra.indicators.data.models.responses;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class BaseResponse extends BaseNetworkResponseBean {

    @SerializedName("ResponseCode")
    public Integer responseCode;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    /**
     * Kept as a raw JsonElement, so its shape is not fixed here; an absent key leaves it null.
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
