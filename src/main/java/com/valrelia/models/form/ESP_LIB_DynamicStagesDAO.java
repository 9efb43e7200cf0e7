/*
 * Holds one workflow stage as a serializable bean: identity and status fields, an ordering number,
 * link settings, the response the stage belongs to, its criteria and a nested list of further
 * stages. Each accessor reads or writes one field directly with no validation. Every field
 * therefore starts as null, false or zero until it is set. The list getters hand back the stored
 * list itself, not a copy.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * One workflow stage of a request and its assessment criteria.
 */
public class ESP_LIB_DynamicStagesDAO implements Serializable {
    /**
     * Read and written through isLinkStage/setLinkStage, so bean introspection names this property
     * linkStage. Being primitive, it reads false until set.
     */
    private boolean isLinkStage;
    private String assignedToUser;
    private Integer id;
    private String name;
    private Integer statusId;
    private String status;
    /**
     * linkDefinitionId and linkDefinitionDAO are stored separately, and nothing here keeps the id
     * equal to the nested object's id, so code that sets one must update the other itself.
     */
    private Integer linkDefinitionId;
    /**
     * Boxed Integer, so it is null until set; code that compares or sorts stages by order must
     * handle null before unboxing.
     */
    private Integer order;
    private ESP_LIB_DynamicResponseDAO actual_response;
    /**
     * The list passed to setCriteriaList is kept as it is, so later changes made through it or
     * through getCriteriaList are seen by every holder of that list.
     */
    private List<ESP_LIB_DynamicStagesCriteriaListDAO> criteriaList;
    /**
     * Has the same type as this class, so stages can nest. Serializing a stage also walks this
     * list, and every object reached must be Serializable or writing fails with
     * NotSerializableException.
     */
    private List<ESP_LIB_DynamicStagesDAO> actual_list;
    private boolean isComingfromAssessor;
    /**
     * Boxed Boolean with three states; null means not set, so unboxing it into a boolean without a
     * null check throws NullPointerException.
     */
    private Boolean myActionRequired;
    private ESP_LIB_LinkApplicationsDAO linkDefinitionDAO;

    public boolean isLinkStage() {
        return isLinkStage;
    }

    public void setLinkStage(boolean isLinkStage) {
        this.isLinkStage = isLinkStage;
    }

    public String getAssignedToUser() {
        return assignedToUser;
    }

    public void setAssignedToUser(String assignedToUser) {
        this.assignedToUser = assignedToUser;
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

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getLinkDefinitionId() {
        return linkDefinitionId;
    }

    public void setLinkDefinitionId(Integer linkDefinitionId) {
        this.linkDefinitionId = linkDefinitionId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public ESP_LIB_DynamicResponseDAO getActual_response() {
        return actual_response;
    }

    public void setActual_response(ESP_LIB_DynamicResponseDAO actual_response) {
        this.actual_response = actual_response;
    }

    public List<ESP_LIB_DynamicStagesCriteriaListDAO> getCriteriaList() {
        return criteriaList;
    }

    public void setCriteriaList(List<ESP_LIB_DynamicStagesCriteriaListDAO> criteriaList) {
        this.criteriaList = criteriaList;
    }

    public List<ESP_LIB_DynamicStagesDAO> getActual_list() {
        return actual_list;
    }

    public void setActual_list(List<ESP_LIB_DynamicStagesDAO> actual_list) {
        this.actual_list = actual_list;
    }

    public boolean isComingfromAssessor() {
        return isComingfromAssessor;
    }

    public void setComingfromAssessor(boolean isComingfromAssessor) {
        this.isComingfromAssessor = isComingfromAssessor;
    }

    public Boolean getMyActionRequired() {
        return myActionRequired;
    }

    public void setMyActionRequired(Boolean myActionRequired) {
        this.myActionRequired = myActionRequired;
    }

    public ESP_LIB_LinkApplicationsDAO getLinkDefinitionDAO() {
        return linkDefinitionDAO;
    }

    public void setLinkDefinitionDAO(ESP_LIB_LinkApplicationsDAO linkDefinitionDAO) {
        this.linkDefinitionDAO = linkDefinitionDAO;
    }

}
