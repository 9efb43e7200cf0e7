/*
 * Holds one label and value pair with a boxed id, for a request's details; the id and both strings
 * stay null until set.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A field of the request details.
 */
public class ESP_LIB_ApplicationDetailFieldsDAO implements Serializable {
    private Integer id;
    private String label;
    private String value;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
