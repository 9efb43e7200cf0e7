/*
 * Holds an item whose Id and Name may arrive as plain text or as MultiLingualName JSON; each
 * getter decodes its field again on every call.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SelectedListItem {
    @SerializedName("Id")
    private String id;

    /**
     * Plain values such as 42 or abc are not JSON objects, so fromJson throws and the raw id is
     * returned; a null id makes fromJson return null, and null comes back.
     */
    public String getId() {

        try {
            MultiLingualName organizeName = new Gson().fromJson(id, MultiLingualName.class);
            if (organizeName != null) {
                return organizeName.getValue();
            } else {
                return id;
            }
        } catch (Exception e) {
            return id;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Applies the same decoding as getId to name.
     */
    public String getName() {

        try {
            MultiLingualName organizeName = new Gson().fromJson(name, MultiLingualName.class);
            if (organizeName != null) {
                return organizeName.getValue();
            } else {
                return name;
            }
        } catch (Exception e) {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("Name")
    private String name;
}
