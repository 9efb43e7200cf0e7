/*
 * Holds weekly indicator totals and a list of UnGrouped indicators; it is Serializable and also
 * has a constructor that rebuilds the totals from an Android Parcel.
 */
package com.lormetra.indicators.data.models.CommitmentByWeek;

import android.os.Parcel;

import com.lormetra.indicators.data.models.UnGrouped;

import java.io.Serializable;
import java.util.ArrayList;

public class IndicatorsInWeekModel implements Serializable {
    public int EffortSum;
    public int IndicatorCount;
    public int OverdueCount;
    public int OpenCount;
    public int ClosedCount;
    /**
     * Null until setIndicators is called; neither constructor fills it.
     */
    public ArrayList<UnGrouped> Indicators;

    public IndicatorsInWeekModel() {
    }

    /**
     * Reads five ints in the order EffortSum, IndicatorCount, OverdueCount, OpenCount,
     * ClosedCount, so any writer has to use that order; Indicators is not read and stays null.
     */
    public IndicatorsInWeekModel(Parcel in) {
        EffortSum = in.readInt();
        IndicatorCount = in.readInt();
        OverdueCount = in.readInt();
        OpenCount = in.readInt();
        ClosedCount = in.readInt();
    }


    public int getEffortSum() {
        return EffortSum;
    }

    public void setEffortSum(int effortSum) {
        EffortSum = effortSum;
    }

    public int getIndicatorCount() {
        return IndicatorCount;
    }

    public void setIndicatorCount(int indicatorCount) {
        IndicatorCount = indicatorCount;
    }

    public int getOverdueCount() {
        return OverdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        OverdueCount = overdueCount;
    }

    public int getOpenCount() {
        return OpenCount;
    }

    public void setOpenCount(int openCount) {
        OpenCount = openCount;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null.
     */
    public Integer getClosedCount() {
        return ClosedCount;
    }

    public void setClosedCount(int closedCount) {
        ClosedCount = closedCount;
    }

    public ArrayList<UnGrouped> getIndicators() {
        return Indicators;
    }

    public void setIndicators(ArrayList<UnGrouped> indicators) {
        Indicators = indicators;
    }
}
