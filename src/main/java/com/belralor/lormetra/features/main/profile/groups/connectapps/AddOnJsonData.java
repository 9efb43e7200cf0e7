package com.belralor.lormetra.features.main.profile.groups.connectapps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A typed JSON payload kept in an add-on's data: type says what the data string holds (tab order,
 * group languages...), data is that content as JSON text.
 */
public class AddOnJsonData {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("data")
    @Expose
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
