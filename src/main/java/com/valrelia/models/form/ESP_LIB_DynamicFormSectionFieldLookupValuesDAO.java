/*
 * Holds one selectable option with its id, its label and a selected flag that starts false;
 * callers flip the flag through setSelected, and nothing here enforces a single selection.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * An option of a single or multiple selection field.
 */
public class ESP_LIB_DynamicFormSectionFieldLookupValuesDAO implements Serializable {
    private Integer id;
    private String label;
    private boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
