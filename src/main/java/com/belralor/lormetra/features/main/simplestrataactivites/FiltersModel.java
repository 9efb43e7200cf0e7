/*
 * Gson container for three lists of FilterValueModel options, read from the JSON keys Creators,
 * Teams and Tactics. A list stays null if its key is absent. The fields are public as well as
 * having accessors.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FiltersModel {
    /**
     * The Java name creatorIds maps to the JSON key Creators, so renaming the field does not
     * change the wire format.
     */
    @SerializedName("Creators")
    @Expose
    public ArrayList<FilterValueModel> creatorIds = null;
    @SerializedName("Teams")
    @Expose
    public ArrayList<FilterValueModel> teams = null;
    @SerializedName("Tactics")
    @Expose
    public ArrayList<FilterValueModel> tactics = null;



    public ArrayList<FilterValueModel> getCreatorIds() {
        return creatorIds;
    }

    public void setCreatorIds(ArrayList<FilterValueModel> creatorIds) {
        this.creatorIds = creatorIds;
    }

    public ArrayList<FilterValueModel> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<FilterValueModel> teams) {
        this.teams = teams;
    }

    public ArrayList<FilterValueModel> getTactics() {
        return tactics;
    }

    public void setTactics(ArrayList<FilterValueModel> tactics) {
        this.tactics = tactics;
    }
}
