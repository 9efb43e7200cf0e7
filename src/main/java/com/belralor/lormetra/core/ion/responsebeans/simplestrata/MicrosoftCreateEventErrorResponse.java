package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" object of a failed Microsoft Graph event creation.
 */
public class MicrosoftCreateEventErrorResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
