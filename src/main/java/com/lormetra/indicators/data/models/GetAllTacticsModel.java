/*
 * Holds tactic label texts, allowed actions and the tactic list read from JSON.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAllTacticsModel {

    private String TacticLabelText;

    private String TacticsLabelText;

    /**
     * Read from the JSON key ParentAllowedActions despite the field name, and returned by
     * getAllowedActions.
     */
    @SerializedName("ParentAllowedActions")
    private List<AllowedAction> ParentBeneficiaryAllowedActions = new ArrayList<>();

    /**
     * Starts as an empty list, so it is not null when Gson builds the object through the default
     * constructor and the JSON has no Tactics key.
     */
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
