/*
 * Groups a batch of field changes for one entity with a single record of who changed them and
 * when. The entity id and name, the changer id and name, and the update date are set once here.
 * Each CreateNewProjectHistoryChangeSetPostDAO in changedItems carries one column's before and
 * after values.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class CreateNewProjectHistoryPostDAO extends BaseDAO {

    public static String BUNDLE_KEY = "CreateNewProjectHistoryPostDAO";

    private int stateChangedBy;

    private String stateChangedByName;

    /**
     * A plain string with no parsing or format check.
     */
    private String lastUpdatedDate;

    private int entityId;

    private String entityName;

    /**
     * Package-private, unlike the other fields, so same-package code can reach it without the
     * accessors. It stays null until setChangedItems is called.
     */
    List<CreateNewProjectHistoryChangeSetPostDAO> changedItems;

    public int getStateChangedBy() {
        return stateChangedBy;
    }

    public void setStateChangedBy(int stateChangedBy) {
        this.stateChangedBy = stateChangedBy;
    }

    public String getStateChangedByName() {
        return stateChangedByName;
    }

    public void setStateChangedByName(String stateChangedByName) {
        this.stateChangedByName = stateChangedByName;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<CreateNewProjectHistoryChangeSetPostDAO> getChangedItems() {
        return changedItems;
    }

    public void setChangedItems(List<CreateNewProjectHistoryChangeSetPostDAO> changedItems) {
        this.changedItems = changedItems;
    }
}
