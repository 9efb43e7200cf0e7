/*
 * Carries one link preview as six strings: title, description, original and final URL, image URL
 * and media type. Every field starts as "", and the full constructor turns a null media type into
 * "".
 */
package com.belralor.lormetra.core.ion.model.linkpreview;

/**
 * Link preview data kept in LinkPreviewCache. An empty model (all "") marks a link whose page
 * could not be read.
 */
public class LinkMetaDataModel {

    /**
     * Defaults of "" mean a model from the no-arg constructor returns "" rather than null from
     * every getter.
     */
    private String title = "";
    private String description = "";
    private String url = "";
    private String finalUrl = "";
    private String imageUrl = "";
    private String mediaType = "";

    public LinkMetaDataModel() {
    }

    public LinkMetaDataModel(String title, String description, String url, String finalUrl, String imageUrl, String mediaType) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.finalUrl = finalUrl;
        this.imageUrl = imageUrl;
        // Only mediaType has its null replaced; the other arguments are stored as given and may be
        // null.
        this.mediaType = mediaType == null ? "" : mediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Unlike the constructor, this setter stores null as given.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
