/*
 * Maps a create-event reply for Gson, which fills id on success and the nested object under the
 * JSON key error on failure. Callers tell the two outcomes apart by which of them is non-null; the
 * base class adds its own fields.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public  class MicrosoftCreateEventResponse extends BaseNetworkResponseBean {

    @SerializedName("id")
    public String id;

    @SerializedName("error")
    public MicrosoftCreateEventErrorResponse microsoftCreateEventErrorResponse;

    public MicrosoftCreateEventErrorResponse getMicrosoftCreateEventErrorResponse() {
        return microsoftCreateEventErrorResponse;
    }

    public void setMicrosoftCreateEventErrorResponse(MicrosoftCreateEventErrorResponse microsoftCreateEventErrorResponse) {
        this.microsoftCreateEventErrorResponse = microsoftCreateEventErrorResponse;
    }

}
