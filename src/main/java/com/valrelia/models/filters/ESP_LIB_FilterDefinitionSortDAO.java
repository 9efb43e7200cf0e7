/*
 * Holds a definition's id and name with two separate boolean flags, isChecked and check; setting
 * one never changes the other.
 */
package com.valrelia.models.filters;

import java.io.Serializable;

/**
 * A definition offered by the filter screen.
 */
public class ESP_LIB_FilterDefinitionSortDAO implements Serializable {
    private Integer id;
    private String name;
    /**
     * Both flags are primitives, so a flag that was never set reads false.
     */
    private boolean isChecked;
    private boolean check;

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** Same flag as getCheck(), for callers using the "isCheck" property. */
    public boolean isCheck() {
        return check;
    }
}
