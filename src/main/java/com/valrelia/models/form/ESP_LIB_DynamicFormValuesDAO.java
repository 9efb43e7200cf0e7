package com.valrelia.models.form;

import java.io.Serializable;

/**
 * One value posted back for a form field.
 */
public class ESP_LIB_DynamicFormValuesDAO implements Serializable {
    private Integer sectionId;
    private Integer sectionCustomFieldId;
    private Integer type;
    private String value;
    private ESP_LIB_DynamicFormValuesDetailsDAO details;

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public Integer getSectionCustomFieldId() {
        return sectionCustomFieldId;
    }

    public void setSectionCustomFieldId(Integer sectionCustomFieldId) {
        this.sectionCustomFieldId = sectionCustomFieldId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ESP_LIB_DynamicFormValuesDetailsDAO getDetails() {
        return details;
    }

    public void setDetails(ESP_LIB_DynamicFormValuesDetailsDAO details) {
        this.details = details;
    }

}
