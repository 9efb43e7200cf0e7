/*
 * Holds four project counts (open, overdue, total and unhealthy) as plain ints with getters and
 * setters. None of them is computed from another, and nothing here relates totalProjects to the
 * other three.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsTotalsDAO extends BaseDAO {
    public static String  BUNDLE_KEY="ProjectsTotalsDAO";

    /**
     * Each count starts at 0 and accepts any int, including negative ones.
     */
    private int totalOpenProjects;
    private int totalOverdueProjects;
    /**
     * Set independently; it is not the sum of the other counts.
     */
    private int totalProjects;
    private int totalUnHealthyProjects;

    public int getTotalOpenProjects() {
        return totalOpenProjects;
    }

    public void setTotalOpenProjects(int totalOpenProjects) {
        this.totalOpenProjects = totalOpenProjects;
    }

    public int getTotalOverdueProjects() {
        return totalOverdueProjects;
    }

    public void setTotalOverdueProjects(int totalOverdueProjects) {
        this.totalOverdueProjects = totalOverdueProjects;
    }

    public int getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(int totalProjects) {
        this.totalProjects = totalProjects;
    }

    public int getTotalUnHealthyProjects() {
        return totalUnHealthyProjects;
    }

    public void setTotalUnHealthyProjects(int totalUnHealthyProjects) {
        this.totalUnHealthyProjects = totalUnHealthyProjects;
    }
}
