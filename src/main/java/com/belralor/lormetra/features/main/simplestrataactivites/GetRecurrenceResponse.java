/*
 * Gson reads the recurrence reply into this envelope. It holds a numeric code, a loosely typed
 * error and message, and the ResponseResult payload, each reached through plain getters and
 * setters.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRecurrenceResponse {

    @SerializedName("ResponseCode")
    @Expose
    private Integer responseCode;
    /**
     * Typed Object so any JSON shape is accepted: Gson turns a JSON object into a map, a string
     * into a String and a number into a Double.
     */
    @SerializedName("ResponseError")
    @Expose
    private Object responseError;
    @SerializedName("ResponseMessage")
    @Expose
    private Object responseMessage;
    @SerializedName("ResponseResult")
    @Expose
    private ResponseResult responseResult;

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult responseResult) {
        this.responseResult = responseResult;
    }

    public Object getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(Object responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Object getResponseError() {
        return responseError;
    }

    public void setResponseError(Object responseError) {
        this.responseError = responseError;
    }

    /**
     * This is null, not zero, when the reply has no ResponseCode.
     */
    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

}
