/*
 * Carries the PowerBiBoardsData list from a network response whose JSON holds it under the key
 * "value", and the getter never hands back null.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PowerBiBoardsResponseBean extends BaseNetworkResponseBean {

    /**
     * Gson fills this field from the JSON array named "value", not from the field name.
     */
    @SerializedName("value")
    private ArrayList<PowerBiBoardsData> powerBiBoardsDataArrayList;

    public PowerBiBoardsResponseBean(ArrayList<PowerBiBoardsData> powerBiBoardsDataArrayList) {
        this.powerBiBoardsDataArrayList = powerBiBoardsDataArrayList;
    }

    public ArrayList<PowerBiBoardsData> getDashboardsArrayList() {
        // When "value" was absent or null, an empty list is created and kept, so repeated calls
        // return the same instance.
        if (powerBiBoardsDataArrayList == null) {
            powerBiBoardsDataArrayList = new ArrayList<PowerBiBoardsData>();
        }
        return powerBiBoardsDataArrayList;
    }
}
