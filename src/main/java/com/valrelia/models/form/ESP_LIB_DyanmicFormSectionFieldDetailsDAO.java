/*
 * Holds the metadata of one file attached to a field: server id, name, MIME type, download URL,
 * creation text, local path and size text, plus two download-progress flags and a device Uri.
 * Callers read and write it only through the paired getters and setters. Nothing here derives one
 * member from another, so the caller keeps path, flags and Uri consistent.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * The file behind an attachment or image field, as stored on the server or picked locally.
 */
public class ESP_LIB_DyanmicFormSectionFieldDetailsDAO implements Serializable {
    private Integer fileId;
    private String name;
    private String mimeType;
    private String downloadUrl;
    private String createdOn;
    private String path;
    private String fileSize;
    /**
     * Both flags start false. The accessors drop the "is" prefix
     * (isFileDownloaded()/setFileDownloaded), so the bean property is fileDownloaded while the
     * field keeps its own name.
     */
    private boolean isFileDownloaded;
    private boolean isFileDownling;

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isFileDownloaded() {
        return isFileDownloaded;
    }

    public void setFileDownloaded(boolean isFileDownloaded) {
        this.isFileDownloaded = isFileDownloaded;
    }

    public boolean isFileDownling() {
        return isFileDownling;
    }

    public void setFileDownling(boolean isFileDownling) {
        this.isFileDownling = isFileDownling;
    }

    /** Local content uri of a file picked on the device; not sent to the server. */
    private transient android.net.Uri uri;
    
    /**
     * Because uri is transient, it comes back null after Java deserialization, so a copy restored
     * that way keeps only path and the other fields.
     */
    public android.net.Uri getUri() {
        return uri;
    }
    
    public void setUri(android.net.Uri uri) {
        this.uri = uri;
    }
}
