/*
 * Wraps a single ProjectsDAO as a ResponseDAO result. The package-private field is null until set
 * and is returned as the same object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ProjectDetailResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectsDAO";

    public ProjectsDAO getResult() {
        return result;
    }

    public void setResult(ProjectsDAO result) {
        this.result = result;
    }

    ProjectsDAO result;
}
