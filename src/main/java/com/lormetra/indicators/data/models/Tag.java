/*
 * Gson fills text from whichever of "Text", "text", "Name", "name" or "Value" the answer uses, and
 * fills id from "Id" or "id". Either field stays null when none of its keys is present.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag attached to a board, activity or check point.
 */
public class Tag implements Serializable {

    @SerializedName(value = "Text", alternate = {"text", "Name", "name", "Value"})
    @Expose
    private String text;
    @SerializedName(value = "Id", alternate = {"id"})
    @Expose
    private Integer id;

    public String getText() {
        return text;
    }

    public Integer getId() {
        return id;
    }
}
