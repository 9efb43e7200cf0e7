/*
 * Body for one acceptance criterion: its id, the target entity and module, the title and
 * description, the status id and text, the creator's id and name, and created and last-updated
 * date strings. Every field is filled through its own setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddCriteraPostDAO extends BaseDAO {

    private int createdById;
    private String createdByName;
    /**
     * The dates are plain strings, and no format is parsed or checked here.
     */
    private String createdOnDate;
    private String description;
    private int entityId;
    /**
     * The id and the other int fields default to 0 if their setter is never called, and the String
     * fields default to null.
     */
    private int id;
    private String lastUpdatedOnDate;
    private String module;
    /**
     * statusId and statusText are independent fields. Setting one does not update the other, so
     * the caller must keep the pair consistent.
     */
    private int statusId;
    private String statusText;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    public void setLastUpdatedOnDate(String lastUpdatedOnDate) {
        this.lastUpdatedOnDate = lastUpdatedOnDate;
    }
}
