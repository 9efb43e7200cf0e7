/*
 * Gathers a requirement summary as plain int counters: a new total, a planned total, and for each
 * of done, missed and open an actual, a planned and a total count, plus a progress indicator. Each
 * counter is independent, and no setter derives one value from another, so keeping totals
 * consistent with their parts falls to whoever fills the object. ProjectBackLogListResultDAO holds
 * one as its otherObject.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RequirementDetailCounts extends BaseDAO {


    private  int newTotalCount ;
    private  int plannedTotalCount ;
    private  int doneActualCount ;
    private  int donePlannedCount ;
    /**
     * Stored, not computed. With doneActualCount 4 and donePlannedCount 2 it still reads whatever
     * was last set, or 0 if it was never set.
     */
    private  int doneTotalCount ;
    private  int missedActualCount ;
    private  int missedPlannedCount ;
    /**
     * Same pattern as the done group: missedTotalCount is set on its own and is not checked
     * against the missed actual and planned counts.
     */
    private  int missedTotalCount ;
    private  int openActualCount ;
    private  int openPlannedCount ;
    /**
     * Open counts follow the same three-way split, each defaulting to 0.
     */
    private  int openTotalCount ;
    /**
     * An int, so progress can only be a whole number here. No range such as 0 to 100 is enforced.
     */
    private int progressIndicator ;
    public static  String BUNDLE_KEY = "RequirementDetailCounts" ;

    public int getNewTotalCount() {
        return newTotalCount;
    }

    public void setNewTotalCount(int newTotalCount) {
        this.newTotalCount = newTotalCount;
    }

    public int getPlannedTotalCount() {
        return plannedTotalCount;
    }

    public void setPlannedTotalCount(int plannedTotalCount) {
        this.plannedTotalCount = plannedTotalCount;
    }

    public int getDoneActualCount() {
        return doneActualCount;
    }

    public void setDoneActualCount(int doneActualCount) {
        this.doneActualCount = doneActualCount;
    }

    public int getDonePlannedCount() {
        return donePlannedCount;
    }

    public void setDonePlannedCount(int donePlannedCount) {
        this.donePlannedCount = donePlannedCount;
    }

    public int getDoneTotalCount() {
        return doneTotalCount;
    }

    public void setDoneTotalCount(int doneTotalCount) {
        this.doneTotalCount = doneTotalCount;
    }

    public int getMissedActualCount() {
        return missedActualCount;
    }

    public void setMissedActualCount(int missedActualCount) {
        this.missedActualCount = missedActualCount;
    }

    public int getMissedPlannedCount() {
        return missedPlannedCount;
    }

    public void setMissedPlannedCount(int missedPlannedCount) {
        this.missedPlannedCount = missedPlannedCount;
    }

    public int getMissedTotalCount() {
        return missedTotalCount;
    }

    public void setMissedTotalCount(int missedTotalCount) {
        this.missedTotalCount = missedTotalCount;
    }

    public int getOpenActualCount() {
        return openActualCount;
    }

    public void setOpenActualCount(int openActualCount) {
        this.openActualCount = openActualCount;
    }

    public int getOpenPlannedCount() {
        return openPlannedCount;
    }

    public void setOpenPlannedCount(int openPlannedCount) {
        this.openPlannedCount = openPlannedCount;
    }

    public int getOpenTotalCount() {
        return openTotalCount;
    }

    public void setOpenTotalCount(int openTotalCount) {
        this.openTotalCount = openTotalCount;
    }

    public int getProgressIndicator() {
        return progressIndicator;
    }

    public void setProgressIndicator(int progressIndicator) {
        this.progressIndicator = progressIndicator;
    }
}
