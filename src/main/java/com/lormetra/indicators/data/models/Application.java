/*
 * Carries one application record as Gson maps it from JSON: identifiers, names, status,
 * timestamps, flags, nested form and card values, stage statuses and a summary. Accessors only get
 * and set fields, with no other logic. Dates arrive as strings or untyped Objects and are never
 * parsed here. Every field has @Expose, so a Gson instance that requires that annotation still
 * maps all of them. The class does not implement Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one, and the list fields start
 * as null.
 */
public class Application {

    /**
     * Keys here are lower camel case and must match the JSON exactly, because Gson compares names
     * case-sensitively.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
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
    @SerializedName("definitionId")
    @Expose
    private Integer definitionId;
    @SerializedName("iconName")
    @Expose
    private String iconName;
    @SerializedName("applicationNumber")
    @Expose
    private String applicationNumber;
    /**
     * status and statusId are filled from separate keys; nothing here keeps them consistent.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusId")
    @Expose
    private Integer statusId;
    /**
     * submittedOn and createdOn stay as the raw JSON strings.
     */
    @SerializedName("submittedOn")
    @Expose
    private String submittedOn;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    /**
     * Declared as Object, so Gson fills these with whatever JSON type arrives: a string stays a
     * String, a number becomes a Double (7 comes back as 7.0), an object becomes a Map, and JSON
     * null stays null.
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
    /**
     * A missing version is null rather than 0.
     */
    @SerializedName("definitionVersion")
    @Expose
    private Integer definitionVersion;
    /**
     * Initialised to null rather than to an empty list, so a missing key leaves null and callers
     * must check before iterating.
     */
    @SerializedName("formSectionValues")
    @Expose
    private List<FormSectionValue> formSectionValues = null;
    @SerializedName("mainCardValues")
    @Expose
    private List<MainCardValue> mainCardValues = null;
    /**
     * Each status is a plain string, kept in the order the JSON gives.
     */
    @SerializedName("stageStatuses")
    @Expose
    private List<String> stageStatuses = null;
    /**
     * Also Object-typed, so callers must inspect its runtime class before use.
     */
    @Expose
    @SerializedName("pendingWith")
    private Object pendingWith;
    /**
     * Wrapper Booleans stay null when the key is absent, giving three states: true, false and not
     * sent.
     */
    @Expose
    @SerializedName("definitionIsActive")
    private Boolean definitionIsActive;
    @Expose
    @SerializedName("definitionStartDate")
    private Object definitionStartDate;
    @Expose
    @SerializedName("definitionEndDate")
    private Object definitionEndDate;
    /**
     * Taken straight from the payload; nothing here compares dueDate with the current time.
     */
    @Expose
    @SerializedName("isOverDue")
    private Boolean isOverDue;
    @Expose
    @SerializedName("isSigned")
    private Boolean isSigned;
    @Expose
    @SerializedName("isMySubmitted")
    private Boolean isMySubmitted;
    @Expose
    @SerializedName("definitionType")
    private String definitionType;
    @Expose
    @SerializedName("parentApplicationId")
    private Integer parentApplicationId;
    /**
     * Nested summary object; it is null when the JSON omits it.
     */
    @Expose
    @SerializedName("summary")
    private Summary summary;

    /**
     * @return The id
     */
    public Integer getId() {
        // Boxed and nullable; unboxing a missing id into an int throws NullPointerException.
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * @return The applicantName
     */
    public String getApplicantName() {
        return applicantName;
    }

    /**
     * @param applicantName The name
     */
    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }


    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }


    /**
     * @return The categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The categoryId
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * @return The definitionName
     */
    public String getDefinitionName() {
        return definitionName;
    }

    /**
     * @param definitionName The definitionName
     */
    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }


    /**
     * @return The definitionId
     */
    public Integer getDefinitionId() {
        return definitionId;
    }

    /**
     * @param definitionId The definitionId
     */
    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    /**
     * @return The IconName
     */
    public String getIconName() {
        return iconName;
    }

    /**
     * @param iconName The Iconname
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }


    /**
     * @return The applicationNumber
     */
    public String getApplicationNumber() {
        return applicationNumber;
    }

    /**
     * @param applicationNumber The applicationNumber
     */
    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }


    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * @return The submittedOn
     */
    public String getSubmittedOn() {
        return submittedOn;
    }

    /**
     * @param submittedOn The submittedOn
     */
    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }


    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @return The startedOn
     */
    public Object getStartedOn() {
        return startedOn;
    }

    /**
     * @param startedOn The startedOn
     */
    public void setStartedOn(Object startedOn) {
        this.startedOn = startedOn;
    }


    /**
     * @return The assessedOn
     */
    public Object getAssessedOn() {
        return assessedOn;
    }

    /**
     * @param assessedOn The assessedOn
     */
    public void setAssessedOn(Object assessedOn) {
        this.assessedOn = assessedOn;
    }


    /**
     * @return The dueDate
     */
    public Object getDueDate() {
        // Cast only after checking the type, since a JSON string and a JSON number arrive as
        // different classes.
        return dueDate;
    }

    /**
     * @param dueDate The dueDate
     */
    public void setDueDate(Object dueDate) {
        this.dueDate = dueDate;
    }


    /**
     * @return The definitionVersion
     */
    public Integer getDefinitionVersion() {
        return definitionVersion;
    }

    /**
     * @param definitionVersion The definitionVersion
     */
    public void setDefinitionVersion(Integer definitionVersion) {
        this.definitionVersion = definitionVersion;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are visible through this object.
     */
    public List<FormSectionValue> getFormSectionValues() {
        return formSectionValues;
    }

    /**
     * Stores the given reference without copying; null is accepted.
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

    /**
     * Boxed and nullable; compare it with equals, since == on Integers is only reliable within the
     * cached range -128 to 127.
     */
    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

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

    /**
     * Untyped like startedOn, and filled by Gson the same way.
     */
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
     * Returns null rather than false when the flag was never set, so unboxing it into a boolean
     * throws NullPointerException.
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
     * Null when the JSON has no parent id.
     */
    public Integer getParentApplicationId() {
        return parentApplicationId;
    }

    public void setParentApplicationId(Integer parentApplicationId) {
        this.parentApplicationId = parentApplicationId;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
