/*
 * Describes a linked request definition, the counts of its pending, accepted and rejected link
 * applications, and the settings that govern submitting one. Accessors read and write single
 * fields with no checks, and no field is derived from another here.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A request linked to a stage.
 */
public class ESP_LIB_LinkApplicationsDAO implements Serializable {
    private Integer id;
    private Integer definitionId;
    private String definitionName;
    private String linkDefinitionName;
    /**
     * The three counts are primitive ints, so they read 0 rather than null when never set. No
     * total is stored; one must be summed, e.g. 2 pending + 3 accepted + 1 rejected gives 6.
     */
    private int pendingLinkApplications;
    private int acceptedLinkApplications;
    private int rejectedLinkApplications;
    /**
     * There are two independent submission flags. This primitive one defaults to false, while
     * canISubmit is a Boolean that may be null, and neither is computed from the other here.
     */
    private boolean isSubmissionAllowed;
    private String submitLabel;
    /**
     * Null means unknown, so check for it before unboxing to avoid a NullPointerException.
     */
    private Boolean canISubmit;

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

    public String getLinkDefinitionName() {
        return linkDefinitionName;
    }

    public void setLinkDefinitionName(String linkDefinitionName) {
        this.linkDefinitionName = linkDefinitionName;
    }

    public int getPendingLinkApplications() {
        return pendingLinkApplications;
    }

    public void setPendingLinkApplications(int pendingLinkApplications) {
        this.pendingLinkApplications = pendingLinkApplications;
    }

    public int getAcceptedLinkApplications() {
        return acceptedLinkApplications;
    }

    public void setAcceptedLinkApplications(int acceptedLinkApplications) {
        this.acceptedLinkApplications = acceptedLinkApplications;
    }

    public int getRejectedLinkApplications() {
        return rejectedLinkApplications;
    }

    public void setRejectedLinkApplications(int rejectedLinkApplications) {
        this.rejectedLinkApplications = rejectedLinkApplications;
    }

    public boolean isSubmissionAllowed() {
        return isSubmissionAllowed;
    }

    public void setSubmissionAllowed(boolean isSubmissionAllowed) {
        this.isSubmissionAllowed = isSubmissionAllowed;
    }

    public String getSubmitLabel() {
        return submitLabel;
    }

    public void setSubmitLabel(String submitLabel) {
        this.submitLabel = submitLabel;
    }

    public Boolean getCanISubmit() {
        return canISubmit;
    }

    public void setCanISubmit(Boolean canISubmit) {
        this.canISubmit = canISubmit;
    }

}
