/*
 * Callers fill this entry through setters only, and Gson serializes it into the update request;
 * with no getters, the values leave the object only through serialization.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Change history entry sent with an OppPro activity update: which entity changed, who changed it
 * and when, and the changed columns.
 */
public class ChangeHistoryList {

    @SerializedName("entityId")
    @Expose
    private Integer entityId;
    @SerializedName("entityName")
    @Expose
    private String entityName;
    /**
     * Numeric user id, kept beside stateChangedByName, which carries the display name as a
     * separate string.
     */
    @SerializedName("stateChangedBy")
    @Expose
    private Integer stateChangedBy;
    @SerializedName("stateChangedByName")
    @Expose
    private String stateChangedByName;
    /**
     * Kept as a string, so the caller must format the date; nothing here parses or checks it.
     */
    @SerializedName("lastUpdatedDate")
    @Expose
    private String lastUpdatedDate;
    /**
     * Starts null, and Gson omits null fields by default, so an entry built without
     * setChangedItems is sent without this key.
     */
    @SerializedName("changedItems")
    @Expose
    private List<ChangedItem> changedItems = null;

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setStateChangedBy(Integer stateChangedBy) {
        this.stateChangedBy = stateChangedBy;
    }

    public void setStateChangedByName(String stateChangedByName) {
        this.stateChangedByName = stateChangedByName;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setChangedItems(List<ChangedItem> changedItems) {
        this.changedItems = changedItems;
    }
}
