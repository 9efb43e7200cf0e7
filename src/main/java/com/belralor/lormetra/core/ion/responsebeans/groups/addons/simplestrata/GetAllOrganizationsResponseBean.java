/*
 * Carries the OrganizationData list of a network response, read from the JSON key
 * "ResponseResult", and the getter falls back to an empty list.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllOrganizationsResponseBean extends BaseNetworkResponseBean {

    @SerializedName("ResponseResult")
    private ArrayList<OrganizationData> organizationDataArrayList;

    public GetAllOrganizationsResponseBean(ArrayList<OrganizationData> organizationDataArrayList) {
        this.organizationDataArrayList = organizationDataArrayList;
    }

    public ArrayList<OrganizationData> getOrganizationDataArrayList() {
        // Replacing null with a stored empty list lets callers iterate and add to it without a
        // null check.
        if (organizationDataArrayList == null) {
            organizationDataArrayList = new ArrayList<OrganizationData>();
        }
        return organizationDataArrayList;
    }
}
