package com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * The Higher (vacancies) organization of the signed-in admin; the endpoint returns this one
 * object.
 */
public class HigherOrganizationData extends BaseNetworkResponseBean {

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
