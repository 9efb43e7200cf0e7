package com.valrelia.models.lookup;

import java.io.Serializable;
import java.util.List;

/**
 * A lookup item with its fields.
 */
public class ESP_LIB_LookupItemDetailDAO implements Serializable {
    private Integer id;
    private String name;
    private List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> sections;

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

    public List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> getSections() {
        return sections;
    }

    public void setSections(List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> sections) {
        this.sections = sections;
    }

}
