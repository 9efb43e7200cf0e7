/*
 * Holds four bug counters: project bugs, requirement bugs, deliverable bugs and open bugs. Each is
 * a separate int with its own getter and setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * DAO for bugs stats
 */
public class BugsStatsDAO extends BaseDAO {

    public static String BUNDLE_KEY = "BugsStatsDAO";

    /**
     * All counters start at 0 and are set independently. The class neither derives nor checks one
     * counter from the others, so openBugsCount can exceed the other three combined, and any count
     * can be negative.
     */
    private int projectBugsCount;
    private int requirementBugsCount;
    private int deliverableBugsCount;
    private int openBugsCount;

    public int getProjectBugsCount() {
        return projectBugsCount;
    }

    public void setProjectBugsCount(int projectBugsCount) {
        this.projectBugsCount = projectBugsCount;
    }

    public int getRequirementBugsCount() {
        return requirementBugsCount;
    }

    public void setRequirementBugsCount(int requirementBugsCount) {
        this.requirementBugsCount = requirementBugsCount;
    }

    public int getDeliverableBugsCount() {
        return deliverableBugsCount;
    }

    public void setDeliverableBugsCount(int deliverableBugsCount) {
        this.deliverableBugsCount = deliverableBugsCount;
    }

    public int getOpenBugsCount() {
        return openBugsCount;
    }

    public void setOpenBugsCount(int openBugsCount) {
        this.openBugsCount = openBugsCount;
    }
}
