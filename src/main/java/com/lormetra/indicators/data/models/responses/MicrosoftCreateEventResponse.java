/*
 * Model for an event-creation reply: Gson maps the reply's "id" and "error" keys onto these
 * fields, alongside the inherited transport fields. Either field stays null when its key is
 * absent.
 */
package com.lormetra.indicators.data.models.responses;

import com.lormetra.indicators.data.models.MicrosoftCreateEventErrorResponse;
import com.google.gson.annotations.SerializedName;

public class MicrosoftCreateEventResponse extends BaseNetworkResponseBean {

    public MicrosoftCreateEventErrorResponse getMicrosoftCreateEventErrorResponse() {
        return microsoftCreateEventErrorResponse;
    }

    public void setMicrosoftCreateEventErrorResponse(MicrosoftCreateEventErrorResponse microsoftCreateEventErrorResponse) {
        this.microsoftCreateEventErrorResponse = microsoftCreateEventErrorResponse;
    }

    @SerializedName("error")
    public MicrosoftCreateEventErrorResponse microsoftCreateEventErrorResponse;

    @SerializedName("id")
    public String id;

}
