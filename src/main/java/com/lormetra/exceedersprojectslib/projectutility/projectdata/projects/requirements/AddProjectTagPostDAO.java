/*
 * Carries the fields for adding a tag: its text and color, the user and organization ids, the id
 * and module of the entity it is attached to, and a creation time. The class only stores values
 * through setters and gives none of them back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddProjectTagPostDAO extends BaseDAO {

    private String color;
    /**
     * createdOn is a plain string, so its format is set by the caller.
     */
    private String createdOn;
    private int entityId;
    private String module;
    private int organizationId;
    private String text;
    private int userId;

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
