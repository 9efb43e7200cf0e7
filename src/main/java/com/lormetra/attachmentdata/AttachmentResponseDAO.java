package com.lormetra.attachmentdata;

/**
 * Purpose: answer of the file upload: the stored file's id and unique key with its name, MIME type
 * and size. The projects library converts its ProjectAttachmentResponseDAO into this class with
 * Gson, so the field names are the same.
 */
public class AttachmentResponseDAO extends BaseDAO {

    /**
     * Key under which FileServerActivity returns the uploaded file in the result bundle.
     */
    public static String BUNDLE_KEY = "AttachmentResponseDAO";

    private String code;
    private String message;
    private String fileId;
    private String fileName;
    private String fileSize;
    private String fileType;
    private String fileUniqueKey;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUniqueKey() {
        return fileUniqueKey;
    }

    public void setFileUniqueKey(String fileUniqueKey) {
        this.fileUniqueKey = fileUniqueKey;
    }
}
