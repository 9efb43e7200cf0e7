/*
 * Holds one feedback comment on a request, with its author's id, names and image URL, its creation
 * time and its file attachments, which use the form field detail type. Only isOwner is a
 * primitive, so it reads false when unset, while every other field may be null.
 */
package com.valrelia.models.feedback;

import java.io.Serializable;

/**
 * A feedback message on a request.
 */
public class ESP_LIB_ApplicationsFeedbackDAO implements Serializable {
    private Integer id;
    private String comment;
    /**
     * createdBy and fullName are separate strings, and neither is filled from the other here.
     */
    private String createdBy;
    private String createdOn;
    private Integer createdById;
    private String imageUrl;
    /**
     * Null rather than an empty list when no attachments were set.
     */
    private java.util.List<com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO> attachments;
    private String fullName;
    /**
     * The accessors are named isOwner and setOwner, so JavaBeans-style tools see a property called
     * owner, not isOwner.
     */
    private boolean isOwner;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Integer createdById) {
        this.createdById = createdById;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public java.util.List<com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO> getAttachments() {
        return attachments;
    }

    public void setAttachments(java.util.List<com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO> attachments) {
        this.attachments = attachments;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

}
