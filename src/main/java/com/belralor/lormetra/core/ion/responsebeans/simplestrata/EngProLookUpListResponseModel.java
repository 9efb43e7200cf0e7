package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Engagement Pro lookup calls; the lists (teams, users, tactics) sit in result.
 */
public class EngProLookUpListResponseModel {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private EngProLookUpListResponseResult result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public EngProLookUpListResponseResult getResult() {
        return result;
    }
}
