package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * The fields of one instance (card) of a form section.
 */
public class ESP_LIB_DynamicFormSectionFieldsCardsDAO implements Serializable {
    private Integer sectionId;
    private String sectionName;
    private boolean multipule;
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

    public boolean getMultipule() {
        return multipule;
    }

    public void setMultipule(boolean multipule) {
        this.multipule = multipule;
    }

    public List<ESP_LIB_DynamicFormSectionFieldDAO> getFields() {
        return fields;
    }

    public void setFields(List<ESP_LIB_DynamicFormSectionFieldDAO> fields) {
        this.fields = fields;
    }

    public ESP_LIB_DynamicFormSectionFieldsCardsDAO() {
    }
    
    public ESP_LIB_DynamicFormSectionFieldsCardsDAO(List<ESP_LIB_DynamicFormSectionFieldDAO> fields) {
        this.fields = fields;
    }
}
