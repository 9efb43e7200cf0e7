/*
 * Holds one feedback entry on a request: who wrote it and when, the author's image URL, the text,
 * a rating and the id of the request it belongs to. Every field is boxed, so any of them may be
 * null when it was never set.
 */
package com.valrelia.models;

import java.io.Serializable;

/**
 * Feedback and rating a user gives on a request.
 */
public class ESP_LIB_ApplicationFeedbackModel implements Serializable {
    private Integer id;
    private Boolean isMine;
    private String createdBy;
    private String createdOn;
    private String imageUrl;
    private Integer applicationId;
    private String feedback;
    /**
     * A boxed Integer, so a missing rating is null rather than 0.
     */
    private Integer rating;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the boxed Boolean, so unboxing it in a condition throws NullPointerException when
     * the flag was never set.
     */
    public Boolean isMine() {
        return isMine;
    }

    public void setMine(Boolean isMine) {
        this.isMine = isMine;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

}
