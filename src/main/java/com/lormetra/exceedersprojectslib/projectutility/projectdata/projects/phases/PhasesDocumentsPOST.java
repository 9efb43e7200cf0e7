/*
 * Gathers a document's title, format, purpose, version, size, creator details and document id
 * through setters only; no getters are declared here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesDocumentsPOST extends BaseDAO {

    private String createdBy;
    private int createdById;
    private String createdOnDate;
    private String format;
    /**
     * Stored as an int, so an instance that never calls setPhaseDocumentId carries 0.
     */
    private int phaseDocumentId;
    private String purpose;
    /**
     * Size is kept as a string, not a number, so no arithmetic or unit handling happens here.
     */
    private String size;
    private String title;
    private String version;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setPhaseDocumentId(int phaseDocumentId) {
        this.phaseDocumentId = phaseDocumentId;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
