/*
 * Holds a typeAssociationId, a type id with its text, and a module string with an entity id. Each
 * field sits behind a direct getter/setter with no checks, reading 0 or null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsAssCategoriesDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ProjectsAssCategoriesDAO";

    private int typeAssociationId;
    private int typeId;
    /**
     * typeId and typeText are set separately. Changing one does not update the other, so they can
     * disagree, for example a new id with old text.
     */
    private String typeText;
    private String module;
    private int entityId;

    public int getTypeAssociationId() {
        return typeAssociationId;
    }

    public void setTypeAssociationId(int typeAssociationId) {
        this.typeAssociationId = typeAssociationId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
