/*
 * Holds the name, MIME type, download URL and creation time of a file attached to a form field
 * value, all as strings that stay null until set. createdOn is kept as text, with no date parsing
 * here.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * File details of a form field value.
 */
public class Details implements Serializable {
    private String name;
    private String mimeType;
    private String downloadUrl;
    private String createdOn;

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

}
