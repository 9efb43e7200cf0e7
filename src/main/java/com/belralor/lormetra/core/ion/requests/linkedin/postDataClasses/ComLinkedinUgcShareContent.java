/*
 * Carries the shared content of a LinkedIn UGC post: the commentary text, the media category
 * string and the list of media. Gson reads and writes each field under the JSON key named in its
 * SerializedName.
 */
package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The com.linkedin.ugc.ShareContent part of a LinkedIn share: commentary, media category and media.
 */
public class ComLinkedinUgcShareContent {

    /**
     * Expose matters only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; without that, every field is serialized anyway.
     */
    @SerializedName("shareCommentary")
    @Expose
    private ShareCommentary shareCommentary;

    @SerializedName("shareMediaCategory")
    @Expose
    private String shareMediaCategory;

    /**
     * Each Medium carries a status and an originalUrl.
     */
    @SerializedName("media")
    @Expose
    private List<Medium> media;

    public ShareCommentary getShareCommentary() {
        return shareCommentary;
    }

    public void setShareCommentary(ShareCommentary shareCommentary) {
        this.shareCommentary = shareCommentary;
    }

    public String getShareMediaCategory() {
        return shareMediaCategory;
    }

    public void setShareMediaCategory(String shareMediaCategory) {
        this.shareMediaCategory = shareMediaCategory;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public void setMedia(List<Medium> media) {
        this.media = media;
    }
}
