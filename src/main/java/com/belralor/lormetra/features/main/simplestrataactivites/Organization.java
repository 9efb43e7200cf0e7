package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Organization a team belongs to, nested in Team under "organization"; the hierarchy screen shows
 * its name and its president at the top of the chain.
 */
public class Organization implements Serializable {

    @SerializedName("OrganizationName")
    @Expose
    private String OrganizationName;
    @SerializedName("president")
    @Expose
    private User president;

    public String getOrganizationName() {
        return OrganizationName;
    }

    public User getPresident() {
        return president;
    }
}
