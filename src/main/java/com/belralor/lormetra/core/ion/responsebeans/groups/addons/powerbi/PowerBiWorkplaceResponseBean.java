/*
 * Carries the PowerBiWorkplaceData list from a network response whose JSON holds it under "value",
 * and the getter never hands back null.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PowerBiWorkplaceResponseBean extends BaseNetworkResponseBean {

    @SerializedName("value")
    private ArrayList<PowerBiWorkplaceData> powerBiWorkplacesDataArrayList;

    public PowerBiWorkplaceResponseBean(ArrayList<PowerBiWorkplaceData> powerBiWorkplacesDataArrayList) {
        this.powerBiWorkplacesDataArrayList = powerBiWorkplacesDataArrayList;
    }

    public ArrayList<PowerBiWorkplaceData> getPowerBiWorkplacesDataArrayList() {
        // A missing array yields an empty list that is stored, so later calls and all callers
        // share that same list.
        if (powerBiWorkplacesDataArrayList == null) {
            powerBiWorkplacesDataArrayList = new ArrayList<PowerBiWorkplaceData>();
        }
        return powerBiWorkplacesDataArrayList;
    }
}
