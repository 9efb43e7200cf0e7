/*
 * Carries just an entity id and a module string through direct accessors. The id reads 0 and the
 * module null until set, and neither is validated.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsAssCategoryPostDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ProjectsAssCategoryPostDAO";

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
