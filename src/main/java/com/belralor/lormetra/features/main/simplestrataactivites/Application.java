/*
 * Maps one application record from JSON through Gson. It carries ids, names, status and date
 * fields plus a nested summary, form section values, main card values and stage statuses, and each
 * field has a plain getter and setter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Application {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The Integer wrappers stay null when the key is missing or null in the JSON, so check for
     * null before unboxing to int.
     */
    @SerializedName("applicantId")
    @Expose
    private Integer applicantId;
    @SerializedName("applicantName")
    @Expose
    private String applicantName;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;
    @SerializedName("definitionName")
    @Expose
    private String definitionName;
    @SerializedName("definitionType")
    @Expose
    private String definitionType;
    @SerializedName("definitionId")
    @Expose
    private Integer definitionId;
    @SerializedName("iconName")
    @Expose
    private String iconName;
    @SerializedName("applicationNumber")
    @Expose
    private String applicationNumber;
    @SerializedName("parentApplicationId")
    @Expose
    private Integer parentApplicationId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusId")
    @Expose
    private Integer statusId;
    /**
     * Kept as the raw JSON text, since no date parsing happens in this class.
     */
    @SerializedName("submittedOn")
    @Expose
    private String submittedOn;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    /**
     * Typed as Object, so Gson stores whatever the JSON holds: a String, a Double for any number,
     * a map for an object, a List for an array, or null. The same holds for the other Object
     * fields.
     */
    @SerializedName("startedOn")
    @Expose
    private Object startedOn;
    @SerializedName("assessedOn")
    @Expose
    private Object assessedOn;
    @SerializedName("dueDate")
    @Expose
    private Object dueDate;
    @SerializedName("pendingWith")
    @Expose
    private Object pendingWith;
    /**
     * A null here means the key was absent, which is not the same as version 0.
     */
    @SerializedName("definitionVersion")
    @Expose
    private Integer definitionVersion;
    @SerializedName("definitionIsActive")
    @Expose
    private Boolean definitionIsActive;
    @SerializedName("definitionStartDate")
    @Expose
    private Object definitionStartDate;
    @SerializedName("definitionEndDate")
    @Expose
    private Object definitionEndDate;
    /**
     * These Boolean wrappers can be null, so testing them directly in an if throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("isOverDue")
    @Expose
    private Boolean isOverDue;
    @SerializedName("isSigned")
    @Expose
    private Boolean isSigned;
    @SerializedName("isMySubmitted")
    @Expose
    private Boolean isMySubmitted;

    /**
     * Filled from the nested "summary" JSON object; it stays null when that key is missing.
     */
    @SerializedName("summary")
    @Expose
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * The three lists start as null and stay null when their keys are missing, whereas an empty
     * JSON array gives an empty list, so callers need to handle both.
     */
    @SerializedName("formSectionValues")
    @Expose
    private List<FormSectionValue> formSectionValues = null;
    @SerializedName("mainCardValues")
    @Expose
    private List<MainCardValue> mainCardValues = null;
    /**
     * Holds plain strings, one per entry of the JSON array, in array order.
     */
    @SerializedName("stageStatuses")
    @Expose
    private List<String> stageStatuses = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public Integer getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Object getStartedOn() {
        return startedOn;
    }

    public void setStartedOn(Object startedOn) {
        this.startedOn = startedOn;
    }

    public Object getAssessedOn() {
        return assessedOn;
    }

    public void setAssessedOn(Object assessedOn) {
        this.assessedOn = assessedOn;
    }

    public Object getDueDate() {
        return dueDate;
    }

    public void setDueDate(Object dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getDefinitionVersion() {
        return definitionVersion;
    }

    public void setDefinitionVersion(Integer definitionVersion) {
        this.definitionVersion = definitionVersion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this record.
     */
    public List<FormSectionValue> getFormSectionValues() {
        return formSectionValues;
    }

    /**
     * Stores the passed reference without copying it.
     */
    public void setFormSectionValues(List<FormSectionValue> formSectionValues) {
        this.formSectionValues = formSectionValues;
    }

    public List<MainCardValue> getMainCardValues() {
        return mainCardValues;
    }

    public void setMainCardValues(List<MainCardValue> mainCardValues) {
        this.mainCardValues = mainCardValues;
    }

    public List<String> getStageStatuses() {
        return stageStatuses;
    }

    public void setStageStatuses(List<String> stageStatuses) {
        this.stageStatuses = stageStatuses;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    /**
     * Declared as Object, so check its runtime type before casting.
     */
    public Object getPendingWith() {
        return pendingWith;
    }

    public void setPendingWith(Object pendingWith) {
        this.pendingWith = pendingWith;
    }

    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    public Boolean getDefinitionIsActive() {
        return definitionIsActive;
    }

    public void setDefinitionIsActive(Boolean definitionIsActive) {
        this.definitionIsActive = definitionIsActive;
    }

    public Object getDefinitionStartDate() {
        return definitionStartDate;
    }

    public void setDefinitionStartDate(Object definitionStartDate) {
        this.definitionStartDate = definitionStartDate;
    }

    public Object getDefinitionEndDate() {
        return definitionEndDate;
    }

    public void setDefinitionEndDate(Object definitionEndDate) {
        this.definitionEndDate = definitionEndDate;
    }

    /**
     * Returns null rather than false when the JSON had no isOverDue key.
     */
    public Boolean getIsOverDue() {
        return isOverDue;
    }

    public void setIsOverDue(Boolean isOverDue) {
        this.isOverDue = isOverDue;
    }

    public Boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        this.isSigned = isSigned;
    }

    public Boolean getIsMySubmitted() {
        return isMySubmitted;
    }

    public void setIsMySubmitted(Boolean isMySubmitted) {
        this.isMySubmitted = isMySubmitted;
    }

    public String getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(String definitionType) {
        this.definitionType = definitionType;
    }

    /**
     * Null when the JSON has no parent id, as with any missing Integer key here.
     */
    public Integer getParentApplicationId() {
        return parentApplicationId;
    }

    public void setParentApplicationId(Integer parentApplicationId) {
        this.parentApplicationId = parentApplicationId;
    }
}
