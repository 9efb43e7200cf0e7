/*
 * Describes a file to be saved against an entity: the file's id, unique key, name, type and size,
 * its version and purpose, the owning entity and module, a visibility mode and a user action.
 * Every field is filled through a setter, and the file-describing strings can also be read back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectSaveFilePostDAO extends BaseDAO {

    private int entityId;
    /**
     * fileId is an int here, while ProjectAttachmentResponseDAO returns getFileId as a String. A
     * caller copying the value across must parse it, and parsing throws NumberFormatException on
     * text that is not a number.
     */
    private int fileId;
    private String fileName;
    /**
     * Size and type are kept as strings, with no unit or format enforced.
     */
    private String fileSize;
    private String fileType;
    private String fileUniqueKey;
    private String module;
    private String purpose;
    private String userAction;
    private String version;
    /**
     * Defaults to 0 if not set, and no range is checked.
     */
    private int visibilityMode;

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return version;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getFileUniqueKey() {
        return fileUniqueKey;
    }

    public void setFileUniqueKey(String fileUniqueKey) {
        this.fileUniqueKey = fileUniqueKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }
}
