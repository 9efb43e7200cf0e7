package com.lormetra.indicators.requestmodule.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ESP request (application) whose activities are shown: its id, name and number, passed to
 * the stats screen as "actualResponseJson".
 */
public class ESP_LIB_DynamicResponseDAO implements Serializable {

    @SerializedName("applicationId")
    @Expose
    private int applicationId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("applicationNumber")
    @Expose
    private String applicationNumber;

    public int getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }
}
