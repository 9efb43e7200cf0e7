/*
 * Wraps one ProjectsRecordsDAO as a ResponseDAO result, stored by reference and null until
 * setResult is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ProjectListResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectListResultDAO";

    public ProjectsRecordsDAO getResult() {
        return result;
    }

    public void setResult(ProjectsRecordsDAO result) {
        this.result = result;
    }

    ProjectsRecordsDAO result;
}
