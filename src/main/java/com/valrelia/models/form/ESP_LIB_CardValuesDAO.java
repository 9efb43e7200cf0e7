/*
 * Plain serializable holder for one label/value pair shown on a request card, plus an integer type
 * set by the caller; all three fields start null and change only through their setters.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * One label/value line of a request card.
 */
public class ESP_LIB_CardValuesDAO implements Serializable {
    private String label;
    private String value;
    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
