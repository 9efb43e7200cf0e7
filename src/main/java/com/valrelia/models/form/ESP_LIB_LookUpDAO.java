/*
 * Holds one lookup list entry, made up of an id, a display name and an icon string, as a
 * serializable bean with direct accessors.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * An item of a lookup list.
 */
public class ESP_LIB_LookUpDAO implements Serializable {
    private Integer id;
    private String name;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Static, so it belongs to the class and is not part of any instance's serialized state.
     */
    public static final String BUNDLE_KEY = "LookUpDAO";
}
