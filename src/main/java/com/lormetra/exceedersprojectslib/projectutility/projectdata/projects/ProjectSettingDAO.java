/*
 * Pairs a project name with its settings held as one JSON string; only the JSON has a setter, so
 * the name stays null unless filled some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectSettingDAO extends BaseDAO {

    /**
     * Public, static and non-final, so any code can reassign this shared key string.
     */
    public static String BUNDLE_KEY = "ProjectSettingDAO";

    private String projectName;
    /**
     * Kept as raw text; this class neither parses nor validates it as JSON.
     */
    private String projectSettingJson;

    public String getProjectSettingJson() {
        return projectSettingJson;
    }

    public void setProjectSettingJson(String projectSettingJson) {
        this.projectSettingJson = projectSettingJson;
    }

    public String getProjectName() {
        return projectName;
    }
}
