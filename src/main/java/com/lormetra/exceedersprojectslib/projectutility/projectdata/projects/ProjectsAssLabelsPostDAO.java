/*
 * Has the same two fields as ProjectsAssCategoryPostDAO, an int entityId and a String module, with
 * direct accessors, under its own static, reassignable BUNDLE_KEY.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsAssLabelsPostDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ProjectsAssLabelsPostDAO";

    private int entityId;
    private String module;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
