package com.lormetra.indicators.data.models.responses;

import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Opportunity Pro activity details call: code "001" and the activity in result.
 */
public class OppProActivityDetailsModel {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("result")
    @Expose
    private OppProDetailsResultModel result;

    public String getCode() {
        return code;
    }

    public OppProDetailsResultModel getResult() {
        return result;
    }
}
