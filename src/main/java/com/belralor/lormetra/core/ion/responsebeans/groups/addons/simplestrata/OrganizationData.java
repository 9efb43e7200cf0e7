package com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One SimpleStrata organization linked to the idenedi group; hidden ones are not offered.
 */
public class OrganizationData implements Serializable {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    @SerializedName("IsHidden")
    private boolean isHidden;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return isHidden;
    }
}
