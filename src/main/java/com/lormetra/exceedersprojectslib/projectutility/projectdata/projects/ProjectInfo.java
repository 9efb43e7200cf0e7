/*
 * Holds a project base URL string and an int theme id through plain accessors. Both fields are
 * package-private, so classes in this package can read or write them directly without the setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectInfo extends BaseDAO {
    String project_base_url;

    public String getProject_base_url() {
        return project_base_url;
    }

    public void setProject_base_url(String project_base_url) {
        this.project_base_url = project_base_url;
    }

    int themeId;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
