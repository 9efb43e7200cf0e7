/*
 * Holds one commitment-by-week response as Gson reads it: the overall effort, indicator and
 * overdue totals, the list of Week entries, a separate current Week and the allowed actions. Each
 * annotated field is filled from the JSON key in its @SerializedName. A key missing from the JSON
 * leaves its field null, including the boxed Integer totals. Serializable lets the object and its
 * Week list travel through Java serialization.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommitmentByWeekModel implements Serializable {

    @SerializedName("EffortSum")
    @Expose
    private Integer effortSum;
    @SerializedName("IndicatorCount")
    @Expose
    private Integer indicatorCount;
    @SerializedName("OverdueCount")
    @Expose
    private Integer overdueCount;
    /**
     * Filled from the "Weeks" array; when that key is absent it stays null rather than empty, so
     * check it before iterating.
     */
    @SerializedName("Weeks")
    @Expose
    private ArrayList<Week> weeks = null;
    /**
     * No element type is declared, so Gson keeps each element in its generic form for an Object
     * target, such as maps, lists, strings or numbers.
     */
    @SerializedName("AllowedActions")
    @Expose
    private List<Object> allowedActions = null;

    public Week getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(Week currentWeek) {
        this.currentWeek = currentWeek;
    }

    /**
     * Read from the singular "Week" key, apart from the "Weeks" list; nothing here links it to an
     * entry of that list.
     */
    @SerializedName("Week")
    @Expose
    private Week currentWeek = null;

    public Integer getEffortSum() {
        return effortSum;
    }

    public void setEffortSum(Integer effortSum) {
        this.effortSum = effortSum;
    }

    public Integer getIndicatorCount() {
        return indicatorCount;
    }

    public void setIndicatorCount(Integer indicatorCount) {
        this.indicatorCount = indicatorCount;
    }

    public Integer getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(Integer overdueCount) {
        this.overdueCount = overdueCount;
    }

    public ArrayList<Week> getWeeks() {
        return weeks;
    }

    public void setWeeks(ArrayList<Week> weeks) {
        this.weeks = weeks;
    }

    public List<Object> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<Object> allowedActions) {
        this.allowedActions = allowedActions;
    }

    @Override
    public String toString() {
        return "CommitmentByWeekModel{" +
                "effortSum=" + effortSum +
                ", indicatorCount=" + indicatorCount +
                ", overdueCount=" + overdueCount +
                ", weeks=" + weeks +
                ", allowedActions=" + allowedActions +
                '}';
    }
}
