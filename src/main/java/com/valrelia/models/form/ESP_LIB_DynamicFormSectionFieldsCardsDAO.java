/*
 * Groups the fields of one section instance together with its own sectionId, sectionName and
 * display flags, which are set separately and not read from any section object. The list-taking
 * constructor only stores the fields, and every other member keeps its default until its setter
 * runs. Because the fields list is held by reference, two cards built from the same list share
 * their field objects.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * The fields of one instance (card) of a form section.
 */
public class ESP_LIB_DynamicFormSectionFieldsCardsDAO implements Serializable {
    private Integer sectionId;
    private String sectionName;
    private boolean isMultipule;
    private boolean isTitleHidden;
    private boolean isComingFromProfile;
    /**
     * removeIndex is kept as a String, not a number, and holds whatever text the caller stored.
     */
    private String removeIndex;
    private List<ESP_LIB_DynamicFormSectionFieldDAO> fields;

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isMultipule() {
        return isMultipule;
    }

    public void setMultipule(boolean isMultipule) {
        this.isMultipule = isMultipule;
    }

    public boolean isTitleHidden() {
        return isTitleHidden;
    }

    public void setTitleHidden(boolean isTitleHidden) {
        this.isTitleHidden = isTitleHidden;
    }

    public boolean isComingFromProfile() {
        return isComingFromProfile;
    }

    public void setComingFromProfile(boolean isComingFromProfile) {
        this.isComingFromProfile = isComingFromProfile;
    }

    public String getRemoveIndex() {
        return removeIndex;
    }

    public void setRemoveIndex(String removeIndex) {
        this.removeIndex = removeIndex;
    }

    public List<ESP_LIB_DynamicFormSectionFieldDAO> getFields() {
        return fields;
    }

    public void setFields(List<ESP_LIB_DynamicFormSectionFieldDAO> fields) {
        this.fields = fields;
    }

    /** Same flag as isMultipule(), for callers using the "multipule" property. */
    public boolean getMultipule() {
        return isMultipule;
    }
    
    /**
     * The no-argument constructor must be declared alongside the list one, since declaring any
     * constructor removes Java's implicit default one.
     */
    public ESP_LIB_DynamicFormSectionFieldsCardsDAO() {
    }
    
    public ESP_LIB_DynamicFormSectionFieldsCardsDAO(List<ESP_LIB_DynamicFormSectionFieldDAO> fields) {
        this.fields = fields;
    }
}
