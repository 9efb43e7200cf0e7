/*
 * Models one assessment criterion inside a stage: identity, type and status text, ownership and
 * signing flags, its own form with posted formValues and saved sectionValues, reviewer comments,
 * signature and action texts. It can also carry the request object as actualResponseJson beside
 * its own data. All members are plain accessors with no checks, so the caller keeps the form,
 * values and status consistent.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * One assessment criterion of a stage: its form, status, comments and signature.
 */
public class ESP_LIB_DynamicStagesCriteriaListDAO implements Serializable {
    private Integer id;
    /**
     * id and assessmentId are separate nullable Integers, and unboxing either before it is set
     * throws NullPointerException.
     */
    private Integer assessmentId;
    private String name;
    private String type;
    private String assessmentStatus;
    /**
     * isSigned, isOwner and isReturned start false; their setters drop the "is" prefix, e.g.
     * setSigned.
     */
    private boolean isSigned;
    private boolean isOwner;
    private utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form;
    private com.valrelia.models.signature.ESP_LIB_SignatureDAO signature;
    private List<ESP_LIB_DynamicStagesCriteriaCommentsListDAO> comments;
    /**
     * Stored as a normal field, so serializing a criterion also writes the whole request object,
     * including its form, stages and summary.
     */
    private ESP_LIB_DynamicResponseDAO actualResponseJson;
    private String ownerName;
    /**
     * daysToComplete is a primitive int, so unlike the Integer ids it reads 0, never null, when it
     * was never set.
     */
    private int daysToComplete;
    private boolean isReturned;
    /**
     * approveText and rejectText are separate strings with no default, and each stays null until
     * set.
     */
    private String approveText;
    private String rejectText;
    /**
     * Permissions here are plain strings, unlike the request's list of permission objects, and the
     * list is held by reference.
     */
    private List<String> permissions;
    /**
     * formValues holds flat ESP_LIB_DynamicFormValuesDAO entries and sectionValues holds entries
     * of a separate type; both can be set, and nothing keeps them in step.
     */
    private List<ESP_LIB_DynamicFormValuesDAO> formValues;
    private List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> sectionValues;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(Integer assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO getForm() {
        return form;
    }

    public void setForm(utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form) {
        this.form = form;
    }

    public com.valrelia.models.signature.ESP_LIB_SignatureDAO getSignature() {
        return signature;
    }

    public void setSignature(com.valrelia.models.signature.ESP_LIB_SignatureDAO signature) {
        this.signature = signature;
    }

    public List<ESP_LIB_DynamicStagesCriteriaCommentsListDAO> getComments() {
        return comments;
    }

    public void setComments(List<ESP_LIB_DynamicStagesCriteriaCommentsListDAO> comments) {
        this.comments = comments;
    }

    public ESP_LIB_DynamicResponseDAO getActualResponseJson() {
        return actualResponseJson;
    }

    public void setActualResponseJson(ESP_LIB_DynamicResponseDAO actualResponseJson) {
        this.actualResponseJson = actualResponseJson;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getDaysToComplete() {
        return daysToComplete;
    }

    public void setDaysToComplete(int daysToComplete) {
        this.daysToComplete = daysToComplete;
    }

    public boolean isReturned() {
        return isReturned;
    }

    public void setReturned(boolean isReturned) {
        this.isReturned = isReturned;
    }

    public String getApproveText() {
        return approveText;
    }

    public void setApproveText(String approveText) {
        this.approveText = approveText;
    }

    public String getRejectText() {
        return rejectText;
    }

    public void setRejectText(String rejectText) {
        this.rejectText = rejectText;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<ESP_LIB_DynamicFormValuesDAO> getFormValues() {
        return formValues;
    }

    public void setFormValues(List<ESP_LIB_DynamicFormValuesDAO> formValues) {
        this.formValues = formValues;
    }

    public List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> getSectionValues() {
        return sectionValues;
    }

    public void setSectionValues(List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> sectionValues) {
        this.sectionValues = sectionValues;
    }

}
