/*
 * Holds one filter choice as an id and a value.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;

import java.io.Serializable;

public class FilterValueModel implements Serializable {

    private int Id;
    private String Value;

    public FilterValueModel() {

    }

    public FilterValueModel(int id, String name) {
        Id = id;
        Value = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Reads Value as JSON for a MultiLingualName and returns its getValue result. Plain text that
     * is not a JSON object makes Gson throw, and the catch returns Value unchanged; Value is also
     * returned when Gson gives null. A new Gson is built on each call.
     */
    public String getValue() {
        try {
            Gson gson = new Gson();
            String detailLabelJson = Value;
            MultiLingualName multiLingualName1 =
                    gson.fromJson(detailLabelJson, MultiLingualName.class);

            if(multiLingualName1 != null) {
                return multiLingualName1.getValue();
            } else {
                return Value;
            }
        }
        catch (Exception ex){
            return Value;
        }
    }

    public void setValue(String value) {
        Value = value;
    }

}
