/*
 * Gson model for a recurrence reply: a typed ResponseResult plus message, error and code, each a
 * private field with a getter and setter. Message and error are typed Object, so Gson fills them
 * with whatever JSON form arrives, such as a String for a string or a map for an object. The code
 * is an Integer and stays null when its key is absent, so callers must not unbox it blindly.
 */
package com.lormetra.indicators.data.models.responses;

import com.lormetra.indicators.data.models.ResponseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRecurrenceResponse {

    @SerializedName("ResponseResult")
    @Expose
    private ResponseResult responseResult;
    @SerializedName("ResponseMessage")
    @Expose
    private Object responseMessage;
    @SerializedName("ResponseError")
    @Expose
    private Object responseError;
    @SerializedName("ResponseCode")
    @Expose
    private Integer responseCode;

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

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

}
