package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A request as listed in the requests lists.
 */
public class ESP_LIB_ApplicationsDAO implements Serializable {
    private Integer id;
    private Integer definitionId;
    private String definitionName;
    private String applicationNumber;
    private Integer statusId;
    private String status;
    private String type;
    private Integer parentApplicationId;
    private String createdOn;
    private String submittedOn;
    private String applicantName;
    private CharSequence charSequence;
    private com.valrelia.models.ESP_LIB_SummaryDAO summary;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getParentApplicationId() {
        return parentApplicationId;
    }

    public void setParentApplicationId(Integer parentApplicationId) {
        this.parentApplicationId = parentApplicationId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    public com.valrelia.models.ESP_LIB_SummaryDAO getSummary() {
        return summary;
    }

    public void setSummary(com.valrelia.models.ESP_LIB_SummaryDAO summary) {
        this.summary = summary;
    }

    public static final String BUNDLE_KEY = "ApplicationsDAO";
}
