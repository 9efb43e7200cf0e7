/*
 * One row of an entity's file list: the file id, unique key, name, type, size, version, purpose,
 * submission date and a metaData string, plus the owning entity and module, a shared flag and a
 * user action. The name, version, purpose, entity fields, shared and userAction have setters; the
 * other fields have none in this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectAttachmentsDAO extends BaseDAO {

    /**
     * A class-wide, non-final string equal to the simple class name.
     */
    public static String BUNDLE_KEY = "ProjectAttachmentsDAO";

    /**
     * Uses the names entity_id and entity_module with matching accessors, unlike the entityId and
     * module pair in AttachmentEntityInputDAO. Code copying between them must map these fields
     * explicitly.
     */
    private int entity_id;
    private String entity_module;
    private int fileId;
    private String fileName;
    private String fileSize;
    private String fileType;
    private String fileUniqueKey;
    /**
     * A single String with only a getter, and nothing here parses it.
     */
    private String metaData;
    private String purpose;
    /**
     * Defaults to false, and setShared is the only method here that changes it.
     */
    private boolean shared;
    private String submissionDate;
    private String userAction;
    private String version;

    public String getFileUniqueKey() {
        return fileUniqueKey;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getVersion() {
        return version;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isShared() {
        return shared;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getUserAction() {
        return userAction;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public String getEntity_module() {
        return entity_module;
    }

    public void setEntity_id(int entity_id) {
        this.entity_id = entity_id;
    }

    public void setEntity_module(String entity_module) {
        this.entity_module = entity_module;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
