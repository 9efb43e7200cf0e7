/*
 * Stores one saved field value, keyed by its section custom field id, together with its type code,
 * raw text, selected lookup text and a details object. The accessors copy nothing and validate
 * nothing.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A saved form field value.
 */
public class Value implements Serializable {
    private Integer sectionCustomFieldId;
    private Integer type;
    /**
     * Kept as text whatever the type says; converting it into any other form is left to the code
     * that reads it.
     */
    private String value;
    private String selectedLookupText;
    private Details details;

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

    public String getSelectedLookupText() {
        return selectedLookupText;
    }

    public void setSelectedLookupText(String selectedLookupText) {
        this.selectedLookupText = selectedLookupText;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

}
