package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;

/**
 * Response of the OppPro GetActivityById call. A code of "001" means success, and the activity
 * is then under "result".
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
