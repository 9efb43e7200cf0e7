/*
 * Pairs a list of project records with a single totals object; nothing here checks that the totals
 * agree with the list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ProjectsRecordsDAO extends BaseDAO {
    public static String  BUNDLE_KEY="ProjectsRecordsDAO";
    /**
     * Has no access modifier, so classes in this package can set it without setTotals; it is null
     * until set.
     */
    ProjectsTotalsDAO totals;
    private List<ProjectsDAO> records;

    public List<ProjectsDAO> getRecords() {
        return records;
    }

    public void setRecords(List<ProjectsDAO> records) {
        this.records = records;
    }

    public ProjectsTotalsDAO getTotals() {
        return totals;
    }

    public void setTotals(ProjectsTotalsDAO totals) {
        this.totals = totals;
    }

}
