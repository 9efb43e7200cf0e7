/*
 * Holds one call-to-action link as a Gson request body and exposes setters only, so callers fill
 * it field by field and Gson reads the fields by reflection. Every field carries @Expose and
 * @SerializedName, so the JSON keys come from the annotations rather than the Java names, and
 * renaming a field leaves the wire format unchanged.
 */
package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links a call to action to an Opportunity Pro entity (the activity just saved), with who
 * created or last updated the link and when.
 */
public class OppProAddCallToActionModel {

    /**
     * The ids are boxed so they can stay null when unset; Gson drops null fields unless its
     * builder calls serializeNulls, so an unset id is left out of the body rather than sent as 0.
     */
    @Expose
    @SerializedName("callToActionId")
    private Integer callToActionId;

    @Expose
    @SerializedName("callToActionTitle")
    private String callToActionTitle;

    @Expose
    @SerializedName("entityId")
    private Integer entityId;

    @Expose
    @SerializedName("entityType")
    private String entityType;

    @Expose
    @SerializedName("createdById")
    private Integer createdById;

    @Expose
    @SerializedName("createdByName")
    private String createdByName;

    /**
     * Dates travel as text in whatever form the caller passes; nothing here parses or checks them.
     */
    @Expose
    @SerializedName("createdOn")
    private String createdOn;

    @Expose
    @SerializedName("updatedById")
    private Integer updatedById;

    @Expose
    @SerializedName("updatedByName")
    private String updatedByName;

    @Expose
    @SerializedName("updatedOn")
    private String updatedOn;

    public void setCallToActionId(Integer callToActionId) {
        this.callToActionId = callToActionId;
    }

    public void setCallToActionTitle(String callToActionTitle) {
        this.callToActionTitle = callToActionTitle;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setCreatedById(Integer createdById) {
        this.createdById = createdById;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setUpdatedById(Integer updatedById) {
        this.updatedById = updatedById;
    }

    public void setUpdatedByName(String updatedByName) {
        this.updatedByName = updatedByName;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
