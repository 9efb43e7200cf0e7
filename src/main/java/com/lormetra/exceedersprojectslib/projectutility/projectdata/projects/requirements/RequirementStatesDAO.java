/*
 * Holds a requirement state summary: completed, in-progress and open counts with a total, cost and
 * revenue figures, and a fractional progress value for each state. Cost and revenue come in two
 * forms, with the actual, planned and overall values as String and the projected values as double.
 * Callers doing arithmetic on the string forms must parse them first. Nothing here relates one
 * field to another; totalCount, for example, is not checked against the sum of the three counts.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class RequirementStatesDAO extends ResponseDAO {

    public static  String BUNDLE_KEY = "RequirementStatesDAO" ;
    private int completedCount ;
    private int inProgressCount ;
    private int openCount ;

    /**
     * Kept as text with no format or parsing applied here, and null until set.
     */
    private String actualCost  ;
    private String plannedCost  ;
    private String cost  ;

    /**
     * The revenue strings mirror the cost strings and are likewise null until set.
     */
    private String actualRevenue  ;
    private String plannedRevenue  ;
    private String revenue  ;

    /**
     * Numeric, unlike the string cost and revenue fields above, and 0.0 until set.
     */
    private double projectedRevenue ;
    private double projectedCost ;
    /**
     * Set on its own and not derived from the three counts. With counts of 2, 3 and 5 it still
     * reads 0 unless setTotalCount is called.
     */
    private int totalCount ;
    /**
     * One double per state. No range is enforced, and no rule says the three must add up to a
     * whole.
     */
    private double open_Progress ;
    private double inProgress_Progress ;
    private double completed_Progress ;

    public double getCompleted_Progress() {
        return completed_Progress;
    }

    public void setCompleted_Progress(double completed_Progress) {
        this.completed_Progress = completed_Progress;
    }

    public double getInProgress_Progress() {
        return inProgress_Progress;
    }

    public void setInProgress_Progress(double inProgress_Progress) {
        this.inProgress_Progress = inProgress_Progress;
    }

    public double getOpen_Progress() {
        return open_Progress;
    }

    public void setOpen_Progress(double open_Progress) {
        this.open_Progress = open_Progress;
    }
    /**
     * Overload for an int argument, widened to double. A call such as setOpen_Progress(40) picks
     * this overload under Java's resolution rules and stores 40.0, the same result as passing 40.0
     * to the double version.
     */
    public void setOpen_Progress(int  open_Progress) {
        this.open_Progress = (double) open_Progress;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getProjectedCost() {
        return projectedCost;
    }

    public void setProjectedCost(double projectedCost) {
        this.projectedCost = projectedCost;
    }

    public double getProjectedRevenue() {
        return projectedRevenue;
    }

    public void setProjectedRevenue(double projectedRevenue) {
        this.projectedRevenue = projectedRevenue;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getPlannedRevenue() {
        return plannedRevenue;
    }

    public void setPlannedRevenue(String plannedRevenue) {
        this.plannedRevenue = plannedRevenue;
    }

    public String getActualRevenue() {
        return actualRevenue;
    }

    public void setActualRevenue(String actualRevenue) {
        this.actualRevenue = actualRevenue;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPlannedCost() {
        return plannedCost;
    }

    public void setPlannedCost(String plannedCost) {
        this.plannedCost = plannedCost;
    }

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public int getInProgressCount() {
        return inProgressCount;
    }

    public void setInProgressCount(int inProgressCount) {
        this.inProgressCount = inProgressCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }
}
