package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag attached to a board, team, tactic or measure; only its text is shown.
 */
public class Tag implements Serializable {

    @SerializedName(value = "Text", alternate = {"text", "Name", "name", "Value"})
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
