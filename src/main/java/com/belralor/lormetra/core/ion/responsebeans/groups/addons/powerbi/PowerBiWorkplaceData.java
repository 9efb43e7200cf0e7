package com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Power BI workspace (group) the signed-in account can read.
 */
public class PowerBiWorkplaceData implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
