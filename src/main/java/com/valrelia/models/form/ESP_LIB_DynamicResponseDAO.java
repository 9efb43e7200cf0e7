/*
 * Bundles a whole request as one object: naming and type text, three feature switches, the ids and
 * status of the application, its form definition, saved section values, workflow stages, summary
 * and permissions. It only stores what it is given. Nothing here checks that the form, values and
 * stages match each other or that the ids agree. The criterion class can hold one of these as
 * actualResponseJson, so a request can be nested inside criterion data.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A request (application) with its form, saved values, summary and workflow stages.
 */
public class ESP_LIB_DynamicResponseDAO implements Serializable {
    private String name;
    private String description;
    private String type;
    /**
     * The three switches are Boolean objects preset to false, so they read false until set. A
     * setter given null makes the getter return null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    private Boolean formResubmitEnabled = false;
    private Boolean feedbackEnabled = false;
    private Boolean documentEnabled = false;
    /**
     * applicationId, id and definitionId are separate nullable Integers, and none is derived from
     * another.
     */
    private Integer applicationId;
    private Integer id;
    private Integer definitionId;
    private String definitionName;
    /**
     * Status is kept as a numeric id and as text in two fields, so updating one leaves the other
     * as it was.
     */
    private Integer applicationStatusId;
    private String applicationStatus;
    private String applicationNumber;
    /**
     * form and sectionValues use types from another package; for Java serialization of this object
     * to succeed, their runtime objects must be serializable too, or writeObject throws
     * NotSerializableException.
     */
    private utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form;
    private List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> sectionValues;
    /**
     * All list fields are stored and returned by reference and start null, so callers should
     * expect null before the setter runs.
     */
    private List<ESP_LIB_DynamicStagesDAO> stages;
    private com.valrelia.models.ESP_LIB_SummaryDAO summary;
    /**
     * permissions is a list of permission objects here, while a criterion keeps its permissions as
     * plain strings.
     */
    private List<com.valrelia.common.ESP_LIB_Permissions> permissions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getFormResubmitEnabled() {
        return formResubmitEnabled;
    }

    public void setFormResubmitEnabled(Boolean formResubmitEnabled) {
        this.formResubmitEnabled = formResubmitEnabled;
    }

    public Boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(Boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public Boolean getDocumentEnabled() {
        return documentEnabled;
    }

    public void setDocumentEnabled(Boolean documentEnabled) {
        this.documentEnabled = documentEnabled;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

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

    public Integer getApplicationStatusId() {
        return applicationStatusId;
    }

    public void setApplicationStatusId(Integer applicationStatusId) {
        this.applicationStatusId = applicationStatusId;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO getForm() {
        return form;
    }

    public void setForm(utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form) {
        this.form = form;
    }

    public List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> getSectionValues() {
        return sectionValues;
    }

    public void setSectionValues(List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO> sectionValues) {
        this.sectionValues = sectionValues;
    }

    public List<ESP_LIB_DynamicStagesDAO> getStages() {
        return stages;
    }

    public void setStages(List<ESP_LIB_DynamicStagesDAO> stages) {
        this.stages = stages;
    }

    public com.valrelia.models.ESP_LIB_SummaryDAO getSummary() {
        return summary;
    }

    public void setSummary(com.valrelia.models.ESP_LIB_SummaryDAO summary) {
        this.summary = summary;
    }

    public List<com.valrelia.common.ESP_LIB_Permissions> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<com.valrelia.common.ESP_LIB_Permissions> permissions) {
        this.permissions = permissions;
    }

}
