/*
 * Carries a project id and a description string as a BaseDAO subclass; setters store values
 * unchecked, so projectId stays 0 until set and only the description can be read back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsDescPostDAO extends BaseDAO {

    private String describeValue;
    private int projectId;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setDescribeValue(String describeValue) {
        this.describeValue = describeValue;
    }

    public String getDescribeValue() {
        return describeValue;
    }
}
