/*
 * Wraps one ProjectSettingDAO as a ResponseDAO result, kept by reference in a package-private
 * field and null until setResult is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ProjectSettingResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectSettingResultDAO";

    public ProjectSettingDAO getResult() {
        return result;
    }

    public void setResult(ProjectSettingDAO result) {
        this.result = result;
    }

    ProjectSettingDAO result;
}
