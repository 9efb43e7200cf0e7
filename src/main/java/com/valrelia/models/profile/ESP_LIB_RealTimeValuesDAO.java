/*
 * Carries one profile value for real-time calculation. It is identified by section and section
 * field ids, and it has a type code, a text value and an optional list of nested values of the
 * same class. Accessors read and write the fields directly.
 */
package com.valrelia.models.profile;

import java.io.Serializable;
import java.util.List;

/**
 * A profile value sent to the real-time calculation.
 */
public class ESP_LIB_RealTimeValuesDAO implements Serializable {
    private Integer sectionId;
    private Integer sectionFieldId;
    private Integer type;
    private String value;
    /**
     * A primitive flag that defaults to false; nothing here checks it against whether fields is
     * set.
     */
    private boolean isMultipule;
    /**
     * The list holds this same type, so values can form a tree, and Java serialization writes the
     * nested entries recursively.
     */
    private List<ESP_LIB_RealTimeValuesDAO> fields;

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public Integer getSectionFieldId() {
        return sectionFieldId;
    }

    public void setSectionFieldId(Integer sectionFieldId) {
        this.sectionFieldId = sectionFieldId;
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

    public boolean isMultipule() {
        return isMultipule;
    }

    public void setMultipule(boolean isMultipule) {
        this.isMultipule = isMultipule;
    }

    public List<ESP_LIB_RealTimeValuesDAO> getFields() {
        return fields;
    }

    public void setFields(List<ESP_LIB_RealTimeValuesDAO> fields) {
        this.fields = fields;
    }

}
