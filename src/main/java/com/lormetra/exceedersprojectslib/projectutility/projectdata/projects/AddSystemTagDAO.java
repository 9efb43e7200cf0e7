/*
 * Request to attach a tag to an entity: its text and colour, the module and entity id, the
 * organization and user ids, and a created-on string. Each value is stored as given by its setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddSystemTagDAO extends BaseDAO {

    /**
     * The colour is kept as text, and no format is checked.
     */
    private String color;
    private String createdOn;
    private int entityId;
    private String module;
    /**
     * The int ids default to 0 if their setter is not called.
     */
    private int organizationId;
    private String text;
    private int userId;

    public void setModule(String module) {
        this.module = module;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
