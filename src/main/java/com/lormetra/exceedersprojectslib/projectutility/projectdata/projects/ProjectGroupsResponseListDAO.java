/*
 * Wraps a list of ProjectGroupsDAO items as a ResponseDAO result. The list is stored and returned
 * as the same instance and is null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectGroupsResponseListDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectGroupsResponseListDAO";

    public List<ProjectGroupsDAO> getResult() {
        return result;
    }

    public void setResult(List<ProjectGroupsDAO> result) {
        this.result = result;
    }

    private List<ProjectGroupsDAO> result;
}
