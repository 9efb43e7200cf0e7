/*
 * Describes an uploaded file by name, MIME type, creation text, download URL and a nullable byte
 * count, and turns that count into display text in sizeString.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * File details of a posted attachment value.
 */
public class ESP_LIB_DynamicFormValuesDetailsDAO implements Serializable {
    private String name;
    private String mimeType;
    private String createdOn;
    private String downloadUrl;
    private Long fileSize;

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

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /** Readable size of the file, e.g. "12 KB" or "1.5 MB"; empty when unknown. */
    public String sizeString() {
        // A negative size gives "" just like null; sizes from 0 to 1023 print as bytes, e.g. 512
        // gives "512 B".
        if (fileSize == null || fileSize < 0) return "";
        if (fileSize < 1024) return fileSize + " B";
        double kb = fileSize / 1024.0;
        // Locale.US fixes the decimal point. 1536 bytes is 1.5 KB and prints as "2 KB", while
        // 1572864 bytes is 1536 KB, so it falls through and prints "1.5 MB".
        if (kb < 1024) return String.format(java.util.Locale.US, "%.0f KB", kb);
        return String.format(java.util.Locale.US, "%.1f MB", kb / 1024.0);
    }
}
