/*
 * Holds an action that returns a request to an earlier stage: which request, which stage to move
 * to, which assessment, and the comments. It also holds id, name, created-on and created-by fields
 * that describe the stored record. Every field is boxed or a String and stays null until set, and
 * the accessors do no checks.
 */
package com.valrelia.models.returnstage;

import java.io.Serializable;

/**
 * Returning a request to an earlier stage.
 */
public class ESP_LIB_ReturnStageDAO implements Serializable {
    private Integer applicationId;
    private Integer stageToMoveId;
    private Integer assessmentId;
    private String comments;
    private Integer id;
    private String name;
    /**
     * Stored as text exactly as received, with no date parsing or format check here, so comparing
     * two records by time needs parsing first.
     */
    private String createdOn;
    private String createdBy;

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public Integer getStageToMoveId() {
        return stageToMoveId;
    }

    public void setStageToMoveId(Integer stageToMoveId) {
        this.stageToMoveId = stageToMoveId;
    }

    public Integer getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(Integer assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

}
