/*
 * Holds an id and name pair read by Gson, where either string may itself be MultiLingualName JSON.
 * Both getters return that object's getValue() when the string parses, and otherwise return the
 * raw string.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SelectedListItem
{
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    /**
     * Parse exceptions are swallowed, so a plain-text id comes back unchanged. A parse that yields
     * null also returns the raw id.
     */
    public String getId() {
        try {
            String id = this.id;
            MultiLingualName userChoose = new Gson().fromJson(id, MultiLingualName.class);
            if (userChoose != null){
                return userChoose.getValue();
            }
        }catch (Exception ex){}

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        try {
            String name = this.name;
            MultiLingualName userChoose = new Gson().fromJson(name, MultiLingualName.class);
            if (userChoose != null){
                return userChoose.getValue();
            }
        }catch (Exception ex){}

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
