package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the ESP application listing: the matching applications.
 */
public class ESPResponseModel {

    @SerializedName("applications")
    @Expose
    private List<Application> applications = null;

    public List<Application> getApplications() {
        return applications;
    }
}
