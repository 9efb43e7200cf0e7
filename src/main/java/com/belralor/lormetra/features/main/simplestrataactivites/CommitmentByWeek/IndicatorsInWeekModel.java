/*
 * Holds one week's totals (effort, indicator, overdue, open and closed counts) with the list of
 * UnGrouped indicators, as public fields with matching accessors. The counts are primitive ints,
 * so an unset value reads as 0 rather than null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

import android.os.Parcel;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;

import java.io.Serializable;
import java.util.ArrayList;

public class IndicatorsInWeekModel implements Serializable {
    public int EffortSum;
    public int IndicatorCount;
    public int OverdueCount;
    public int OpenCount;
    public int ClosedCount;
    public ArrayList<UnGrouped> Indicators;

    public IndicatorsInWeekModel() {
    }

    /**
     * Reads five ints in the order EffortSum, IndicatorCount, OverdueCount, OpenCount,
     * ClosedCount, so whatever writes the Parcel must use that order. Indicators is not read and
     * stays null.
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
     * Boxes the primitive field, so the result is never null.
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
