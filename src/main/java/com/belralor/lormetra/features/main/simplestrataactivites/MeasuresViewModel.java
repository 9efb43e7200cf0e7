/*
 * Maps a measures response from Gson: the list under measures, the parent's allowed actions and a
 * signed flag, all exposed through plain getters and setters.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MeasuresViewModel {

    @Expose
    @SerializedName("measures")
    private ArrayList<MeasureViewModel> measureViewModels;

    public ArrayList<MeasureViewModel> getMeasureViewModels() {
        return measureViewModels;
    }

    public void setMeasureViewModels(ArrayList<MeasureViewModel> measureViewModels) {
        this.measureViewModels = measureViewModels;
    }

    @Expose
    @SerializedName("parentAllowedActions")
    private ArrayList<AllowedAction> parentAllowedActions;

    public ArrayList<AllowedAction> getParentAllowedActions() {
        return parentAllowedActions;
    }

    public void setParentAllowedActions(ArrayList<AllowedAction> parentAllowedActions) {
        this.parentAllowedActions = parentAllowedActions;
    }

    /**
     * As a boxed Boolean it stays null when IsSigned is absent, so unboxing getSigned() into a
     * boolean then throws NullPointerException.
     */
    @Expose
    @SerializedName("IsSigned")
    private Boolean IsSigned;
    public Boolean getSigned() {
        return IsSigned;
    }

    public void setSigned(Boolean signed) {
        IsSigned = signed;
    }


}
