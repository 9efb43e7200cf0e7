/*
 * Serializable id and value pair used as a filter option. Its stored value can be plain text or a
 * JSON MultiLingualName.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.Gson;

import java.io.Serializable;

public class FilterValueModel implements Serializable {
    private int Id;
    private String Value;


    public FilterValueModel(){}

    public FilterValueModel(int id, String name) {
        this.Id = id;
        this.Value = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Tries to read Value as a MultiLingualName and returns that object's value. If Gson yields
     * null, as for a null Value, or throws, as for text that is not a matching JSON object, the
     * raw Value is returned. A new Gson is made on each call.
     */
    public String getValue() {
        try{
            String value = this.Value;
            Gson gson = new Gson();
            MultiLingualName multiLingualName = gson.fromJson(value, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            }
            return this.Value;

        }catch (Exception e){
            return this.Value;
        }
    }

    public void setValue(String value) {
        this.Value = value;
    }



}
