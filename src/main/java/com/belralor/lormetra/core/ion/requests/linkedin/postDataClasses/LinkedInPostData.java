/*
 * Top-level body of a LinkedIn UGC post. It holds the author, the lifecycle state, the specific
 * content and the visibility. Gson maps each field to the JSON key in its SerializedName.
 */
package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a LinkedIn UGC post (POST v2/ugcPosts).
 */
public class LinkedInPostData {

    /**
     * Sent exactly as set; the JSON key is "author".
     */
    @SerializedName("author")
    @Expose
    private String author;

    @SerializedName("lifecycleState")
    @Expose
    private String lifecycleState;

    /**
     * Holds the share itself, under the JSON key "specificContent".
     */
    @SerializedName("specificContent")
    @Expose
    private SpecificContent specificContent;

    @SerializedName("visibility")
    @Expose
    private Visibility visibility;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    public void setLifecycleState(String lifecycleState) {
        this.lifecycleState = lifecycleState;
    }

    public SpecificContent getSpecificContent() {
        return specificContent;
    }

    public void setSpecificContent(SpecificContent specificContent) {
        this.specificContent = specificContent;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }
}
