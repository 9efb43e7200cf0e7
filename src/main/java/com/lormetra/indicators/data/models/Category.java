package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON keys use underscores and mixed case, which SerializedName maps onto camel-case Java
 * fields.
 */
public class Category implements Serializable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("Organization_OrganizationId")
    @Expose
    private Integer organizationOrganizationId;
    @SerializedName("CreatedBy_UserId")
    @Expose
    private Integer createdByUserId;
    /**
     * A Boolean object rather than a primitive, so a missing key leaves it null; unboxing it
     * directly throws NullPointerException.
     */
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    /**
     * Kept as the raw string from the JSON; no date parsing is done here.
     */
    @SerializedName("CreationDate")
    @Expose
    private String creationDate;
    /**
     * Typed as Object, so Gson builds a generic structure such as a map or list rather than a
     * model class.
     */
    @SerializedName("organization")
    @Expose
    private Object organization;
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text The Text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return The organizationOrganizationId
     */
    public Integer getOrganizationOrganizationId() {
        return organizationOrganizationId;
    }

    /**
     * @param organizationOrganizationId The Organization_OrganizationId
     */
    public void setOrganizationOrganizationId(Integer organizationOrganizationId) {
        this.organizationOrganizationId = organizationOrganizationId;
    }

    /**
     * @return The createdByUserId
     */
    public Integer getCreatedByUserId() {
        return createdByUserId;
    }

    /**
     * @param createdByUserId The CreatedBy_UserId
     */
    public void setCreatedByUserId(Integer createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    /**
     * @return The isDeleted
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * @param isDeleted The IsDeleted
     */
    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return The creationDate
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * @param creationDate The CreationDate
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * @return The organization
     */
    public Object getOrganization() {
        return organization;
    }

    /**
     * @param organization The organization
     */
    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    /**
     * @return The createdBy
     */
    public Object getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The createdBy
     */
    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }
}
