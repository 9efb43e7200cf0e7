package utilities.model;

import java.io.Serializable;

/**
 * Wording of the library's screens, as set by the host app.
 */
public class ESP_LIB_Labels implements Serializable {
    private String application;
    private String applications;
    private String applicant;
    private String applicants;
    private String definition;
    private String definitions;
    private String submissionRequests;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplications() {
        return applications;
    }

    public void setApplications(String applications) {
        this.applications = applications;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getApplicants() {
        return applicants;
    }

    public void setApplicants(String applicants) {
        this.applicants = applicants;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDefinitions() {
        return definitions;
    }

    public void setDefinitions(String definitions) {
        this.definitions = definitions;
    }

    public String getSubmissionRequests() {
        return submissionRequests;
    }

    public void setSubmissionRequests(String submissionRequests) {
        this.submissionRequests = submissionRequests;
    }

}
