/*
 * Carries the fields that link one tag to an entity within a module; the class has only setters,
 * so each field stays at its Java default (0 or null) until the caller sets it.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class ProjectAssLabelsPostDAO extends BaseDAO {

    private int entityId;
    private String module;
    private int tagAssociationId;
    private int tagId;

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagAssociationId(int tagAssociationId) {
        this.tagAssociationId = tagAssociationId;
    }
}
