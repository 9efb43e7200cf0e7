/*
 * Holds one request row: its ids, number, status, definition, applicant and dates, with a summary
 * object, the stage statuses, the list type it was loaded for and display flags. Boxed ids and
 * strings stay null until set, while isCardStack, showImage and isReferenceDefinition are
 * primitives that read false. BUNDLE_KEY names the entry under which a request is passed in a
 * Bundle.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A request as listed in the requests lists.
 */
public class ESP_LIB_ApplicationsDAO implements Serializable {
    /**
     * id is the request itself, definitionId the definition it was made from and
     * parentApplicationId a parent request; each is null when unset.
     */
    private Integer id;
    private Integer definitionId;
    private String definitionName;
    private String applicationNumber;
    /**
     * statusId and status are stored separately, and nothing here keeps the number and the text in
     * agreement.
     */
    private Integer statusId;
    private String status;
    private String type;
    private Integer parentApplicationId;
    /**
     * Dates are stored as the strings they were set to, with no parsing or time zone handling
     * here.
     */
    private String createdOn;
    private String submittedOn;
    private String applicantName;
    /**
     * Typed as CharSequence, unlike the other text fields; Java serialization of this object
     * succeeds only if the value held here is itself Serializable, which a String is.
     */
    private CharSequence charSequence;
    private com.valrelia.models.ESP_LIB_SummaryDAO summary;
    private String category;
    private String applicationName;
    private boolean isCardStack;
    private boolean showImage;
    private String listImageUrl;
    /**
     * The accessors use ArrayList, not List, so callers get and must pass that concrete type.
     */
    private ArrayList<String> stageStatuses;
    /**
     * The kind of list this request was loaded for, as a RequestList value.
     */
    private com.valrelia.common.RequestList requestType;
    private boolean isReferenceDefinition;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public boolean isCardStack() {
        return isCardStack;
    }

    public void setCardStack(boolean isCardStack) {
        this.isCardStack = isCardStack;
    }

    /**
     * Named getShowImage rather than isShowImage; bean tools still see a property called
     * showImage.
     */
    public boolean getShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }

    public ArrayList<String> getStageStatuses() {
        return stageStatuses;
    }

    public void setStageStatuses(ArrayList<String> stageStatuses) {
        this.stageStatuses = stageStatuses;
    }

    public com.valrelia.common.RequestList getRequestType() {
        return requestType;
    }

    public void setRequestType(com.valrelia.common.RequestList requestType) {
        this.requestType = requestType;
    }

    public boolean isReferenceDefinition() {
        return isReferenceDefinition;
    }

    public void setReferenceDefinition(boolean isReferenceDefinition) {
        this.isReferenceDefinition = isReferenceDefinition;
    }

    /** Same flag as isCardStack(), for callers using the "cardStack" property. */
    public boolean getCardStack() {
        return isCardStack;
    }
    
    /**
     * The key for putting one request in a Bundle or Intent, and readers have to use the same
     * constant to get it back.
     */
    public static final String BUNDLE_KEY = "ApplicationsDAO";
}
