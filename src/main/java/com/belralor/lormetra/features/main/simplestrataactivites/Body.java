/*
 * Plain Gson holder for an event body: two string fields mapped by their JSON keys, each with a
 * getter and setter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Calendar event body: the content and its type ("HTML" or "text").
 */
public class Body {

    /**
     * Holds whatever string the JSON carries; nothing here checks it against the two expected
     * types.
     */
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("content")
    @Expose
    private String content;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
