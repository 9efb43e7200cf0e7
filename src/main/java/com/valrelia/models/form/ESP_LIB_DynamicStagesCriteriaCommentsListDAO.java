/*
 * Holds one comment on a criterion: its id, text, author, creation text, a flag for whether the
 * applicant may see it, and its attached files, each reusing the field file record.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A comment left on an assessment criterion, with its attachments.
 */
public class ESP_LIB_DynamicStagesCriteriaCommentsListDAO implements Serializable {
    private Integer id;
    private String comment;
    private String createdBy;
    private String createdOn;
    /**
     * The flag starts false, so a comment reads as not visible to the applicant until
     * setVisibletoApplicant(true) is called.
     */
    private boolean isVisibletoApplicant;
    /**
     * attachments is stored by reference and starts null; each entry's Uri is transient and is
     * lost on Java serialization.
     */
    private List<ESP_LIB_DyanmicFormSectionFieldDetailsDAO> attachments;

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

    public boolean isVisibletoApplicant() {
        return isVisibletoApplicant;
    }

    public void setVisibletoApplicant(boolean isVisibletoApplicant) {
        this.isVisibletoApplicant = isVisibletoApplicant;
    }

    public List<ESP_LIB_DyanmicFormSectionFieldDetailsDAO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ESP_LIB_DyanmicFormSectionFieldDetailsDAO> attachments) {
        this.attachments = attachments;
    }

}
