/*
 * Pairs a list of ProjectsGroupsDAO records with one ProjectsTotalsDAO, on top of ResponseDAO.
 * BUNDLE_KEY equals the class's simple name.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsTotalsDAO;

import java.util.List;

public class ResponseGroupsRecordsDAO extends ResponseDAO
{

    public static String BUNDLE_KEY="ResponseGroupsRecordsDAO";

    /**
     * Package-private and null until it is set; the setter stores the list it is given, so the
     * caller and this object share one list.
     */
    List<ProjectsGroupsDAO> records;

    /**
     * Package-private and separate from records; nothing here keeps the totals in step with the
     * list.
     */
    ProjectsTotalsDAO totals;

    public List<ProjectsGroupsDAO> getRecords() {
        return records;
    }

    public void setRecords(List<ProjectsGroupsDAO> records) {
        this.records = records;
    }

    public ProjectsTotalsDAO getTotals() {
        return totals;
    }

    public void setTotals(ProjectsTotalsDAO totals) {
        this.totals = totals;
    }
}
