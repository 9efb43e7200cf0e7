/*
 * Holds the result of one link read as mutable fields, each set separately through its setter.
 * Every string field starts as "" and images and metaTags as empty collections, so reading a field
 * that was never set gives an empty value rather than null; success starts false.
 */
package com.belralor.lormetra.core.helper.linkpreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What TextCrawler read from a link: the page's title, description, preview images and media type
 * (the og:type, e.g. "video.other"), plus the address after redirects. success is false when the
 * page could not be read.
 */
public class SourceContent {

    private boolean success;
    private String url = "";
    private String finalUrl = "";
    private String title = "";
    private String description = "";
    private String mediaType = "";
    private List<String> images = new ArrayList<>();
    private HashMap<String, String> metaTags = new HashMap<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getImages() {
        // Returns the stored list itself, so changes made by a caller show in this object.
        return images;
    }

    public void setImages(List<String> images) {
        // A null list is replaced by a new empty list, keeping getImages non-null.
        this.images = images == null ? new ArrayList<>() : images;
    }

    public HashMap<String, String> getMetaTags() {
        return metaTags;
    }

    public void setMetaTags(HashMap<String, String> metaTags) {
        // Unlike setImages, a null map is stored as given, so getMetaTags can return null after
        // this call.
        this.metaTags = metaTags;
    }
}
