/*
 * A minimal Gson model holding a tactic's id and title from the keys "TacticId" and "TacticTitle".
 * Unlike Tactic, it returns the title as stored, with no MultiLingualName decoding, and a missing
 * id stays null.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TacticViewModel  {


    @SerializedName("TacticId")
    @Expose
    Integer TacticId;

    @SerializedName("TacticTitle")
    @Expose
    String TacticTitle;


    public Integer getTacticId() {
        return TacticId;
    }

    public void setTacticId(Integer tacticId) {
        TacticId = tacticId;
    }

    public String getTacticTitle() {
        return TacticTitle;
    }

    public void setTacticTitle(String tacticTitle) {
        TacticTitle = tacticTitle;
    }
}
