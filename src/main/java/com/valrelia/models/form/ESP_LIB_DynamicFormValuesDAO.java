/*
 * Carries one value as sent back for a form field: the ids tying it to a section and a custom
 * field, a type code, the value text and file details, plus display data for lookup entries. Every
 * member is a plain accessor, so members left unset stay null, or false in the case of
 * isShowEmployeeName.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * One value posted back for a form field; as a lookup list entry it also carries the item id, employee name and filter labels ("label<:>value_:_...").
 */
public class ESP_LIB_DynamicFormValuesDAO implements Serializable {
    private Integer id;
    private Integer sectionId;
    private Integer sectionCustomFieldId;
    private Integer type;
    private String value;
    /**
     * details is the posted file description, whose sizeString() formats the byte count for
     * display.
     */
    private ESP_LIB_DynamicFormValuesDetailsDAO details;
    /**
     * isShowEmployeeName and employeeName are independent, so the flag can be true while the name
     * is still null.
     */
    private boolean isShowEmployeeName;
    private String employeeName;
    /**
     * filterLookup is kept as one raw string; no method here splits it on its separators.
     */
    private String filterLookup;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public boolean isShowEmployeeName() {
        return isShowEmployeeName;
    }

    public void setShowEmployeeName(boolean isShowEmployeeName) {
        this.isShowEmployeeName = isShowEmployeeName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFilterLookup() {
        return filterLookup;
    }

    public void setFilterLookup(String filterLookup) {
        this.filterLookup = filterLookup;
    }

}
