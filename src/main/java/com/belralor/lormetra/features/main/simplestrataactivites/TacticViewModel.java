/*
 * Carries only a tactic id and title, read from the JSON keys "TacticId" and "TacticTitle".
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TacticViewModel {
    @Expose
    @SerializedName(value = "TacticId")
    Integer TacticId;

    @Expose
    @SerializedName(value = "TacticTitle")
    String TacticTitle;

    public Integer getTacticId() {
        return TacticId;
    }

    public void setTacticId(Integer tacticId) {
        TacticId = tacticId;
    }

    /**
     * Returns the stored title as it is, without the multilingual parsing that
     * Tactic.getTacticTitle applies.
     */
    public String getTacticTitle() {
        return TacticTitle;
    }

    public void setTacticTitle(String tacticTitle) {
        TacticTitle = tacticTitle;
    }
}
