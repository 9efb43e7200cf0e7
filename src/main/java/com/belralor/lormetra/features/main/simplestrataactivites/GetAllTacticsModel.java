/*
 * Holds the tactics list, two label texts and the parent allowed actions that Gson reads from one
 * response. The getters return the live lists, so any change a caller makes to them shows up in
 * this model.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAllTacticsModel {

    /**
     * Gson fills this from the JSON key ParentAllowedActions, not from the field name. It has no
     * setter, so outside Gson it stays the initial empty list.
     */
    @SerializedName("ParentAllowedActions")
    private List<AllowedAction> ParentBeneficiaryAllowedActions = new ArrayList<>();
    private String TacticLabelText;
    private String TacticsLabelText;
    private List<Tactic> Tactics = new ArrayList<>();

    public String getTacticLabelText() {
        return TacticLabelText;
    }

    public void setTacticLabelText(String tacticLabelText) {
        TacticLabelText = tacticLabelText;
    }

    public String getTacticsLabelText() {
        return TacticsLabelText;
    }

    public void setTacticsLabelText(String TacticsLabelText) {
        this.TacticsLabelText = TacticsLabelText;
    }

    public List<AllowedAction> getAllowedActions() {
        return ParentBeneficiaryAllowedActions;
    }

    public List<Tactic> getTactics() {
        return Tactics;
    }

    public void setTactics(List<Tactic> Tactics) {
        this.Tactics = Tactics;
    }

}
