/*
 * Read-only Gson model of one team: the lowercase "id" and "name" keys fill the fields, and a
 * missing id leaves 0.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One team of the Higher organization.
 */
public class HigherOrganizationTeamsData implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
