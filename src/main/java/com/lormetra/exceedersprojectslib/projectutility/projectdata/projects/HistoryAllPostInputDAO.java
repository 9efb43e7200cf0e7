/*
 * Carries an integer entity id and a module name as a BaseDAO subclass; the setters store values
 * unchecked, so the id reads 0 and the module null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class HistoryAllPostInputDAO extends BaseDAO {

    /**
     * Public, static and non-final, so this one key string is shared by every instance and can be
     * reassigned by any code.
     */
    public static String BUNDLE_KEY = "HistoryAllPostInputDAO";

    private int entityId;
    private String module;

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getModule() {
        return module;
    }
}
