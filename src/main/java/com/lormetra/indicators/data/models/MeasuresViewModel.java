/*
 * Holds a measures response as Gson reads it: the list of measures, the actions allowed on their
 * parent, and a signed flag.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MeasuresViewModel {

    /**
     * A Boolean rather than a boolean, so a response without "IsSigned" leaves it null; callers of
     * getSigned must check for null before unboxing.
     */
    @Expose
    @SerializedName("IsSigned")
    private Boolean IsSigned;

    @SerializedName("measures")
    @Expose
    private ArrayList<MeasureViewModel> measureViewModels;

    @SerializedName("parentAllowedActions")
    @Expose
    private ArrayList<AllowedAction> parentAllowedActions;

    public ArrayList<MeasureViewModel> getMeasureViewModels() {
        return measureViewModels;
    }

    public void setMeasureViewModels(ArrayList<MeasureViewModel> measureViewModels) {
        this.measureViewModels = measureViewModels;
    }

    public ArrayList<AllowedAction> getParentAllowedActions() {
        return parentAllowedActions;
    }

    public void setParentAllowedActions(ArrayList<AllowedAction> parentAllowedActions) {
        this.parentAllowedActions = parentAllowedActions;
    }
    public Boolean getSigned() {
        return IsSigned;
    }

    public void setSigned(Boolean signed) {
        IsSigned = signed;
    }
}
