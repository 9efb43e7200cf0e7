/*
 * Models a form section: its identity and display flags, the field definitions in fields, and the
 * filled instances in fieldsCardsList, where each card holds its own field list.
 * setFieldsCardsList and setRefreshFieldsCardsList both write the same list, so whichever runs
 * last wins. A section can also point at an assessment criterion through
 * dynamicStagesCriteriaListDAO. It is flagged when it came from a profile or from a criterion.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a dynamic form; its filled fields are grouped in cards, one per instance of a repeatable section.
 */
public class ESP_LIB_DynamicFormSectionDAO implements Serializable {
    private Integer id;
    private String defaultName;
    /**
     * order is an Integer and starts null, so comparing or unboxing it needs a null check first.
     */
    private Integer order;
    private Integer type;
    private boolean isDefault;
    /**
     * isMultipule, isHidden and isTitleHidden all start false; the setters take the name without
     * "is", e.g. setMultipule.
     */
    private boolean isMultipule;
    private boolean isHidden;
    private boolean isTitleHidden;
    /**
     * Both lists are stored and returned as the same reference with no copy, so edits made through
     * a getter change this section; they start null until set.
     */
    private List<ESP_LIB_DynamicFormSectionFieldDAO> fields;
    private List<ESP_LIB_DynamicFormSectionFieldsCardsDAO> fieldsCardsList;
    private String lastUpdatedOn;
    private boolean isComingFromProfile;
    private boolean isComingFromCriteria;
    /**
     * Held as a normal field, so Java serialization of a section also writes the whole criterion
     * object graph it points to.
     */
    private ESP_LIB_DynamicStagesCriteriaListDAO dynamicStagesCriteriaListDAO;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isMultipule() {
        return isMultipule;
    }

    public void setMultipule(boolean isMultipule) {
        this.isMultipule = isMultipule;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isTitleHidden() {
        return isTitleHidden;
    }

    public void setTitleHidden(boolean isTitleHidden) {
        this.isTitleHidden = isTitleHidden;
    }

    public List<ESP_LIB_DynamicFormSectionFieldDAO> getFields() {
        return fields;
    }

    public void setFields(List<ESP_LIB_DynamicFormSectionFieldDAO> fields) {
        this.fields = fields;
    }

    public List<ESP_LIB_DynamicFormSectionFieldsCardsDAO> getFieldsCardsList() {
        return fieldsCardsList;
    }

    public void setFieldsCardsList(List<ESP_LIB_DynamicFormSectionFieldsCardsDAO> fieldsCardsList) {
        this.fieldsCardsList = fieldsCardsList;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public boolean isComingFromProfile() {
        return isComingFromProfile;
    }

    public void setComingFromProfile(boolean isComingFromProfile) {
        this.isComingFromProfile = isComingFromProfile;
    }

    public boolean isComingFromCriteria() {
        return isComingFromCriteria;
    }

    public void setComingFromCriteria(boolean isComingFromCriteria) {
        this.isComingFromCriteria = isComingFromCriteria;
    }

    public ESP_LIB_DynamicStagesCriteriaListDAO getDynamicStagesCriteriaListDAO() {
        return dynamicStagesCriteriaListDAO;
    }

    public void setDynamicStagesCriteriaListDAO(ESP_LIB_DynamicStagesCriteriaListDAO dynamicStagesCriteriaListDAO) {
        this.dynamicStagesCriteriaListDAO = dynamicStagesCriteriaListDAO;
    }

    /** Same flag as isComingFromCriteria(), for callers using the "comingFromCriteria" property. */
    public boolean getComingFromCriteria() {
        return isComingFromCriteria;
    }
    
    /** Replaces the section's cards with the ones rebuilt from its saved values. */
    public void setRefreshFieldsCardsList(List<ESP_LIB_DynamicFormSectionFieldsCardsDAO> list) {
        // Assigns the list reference as given; passing null clears the cards, exactly as
        // setFieldsCardsList(null) would.
        this.fieldsCardsList = list;
    }
}
