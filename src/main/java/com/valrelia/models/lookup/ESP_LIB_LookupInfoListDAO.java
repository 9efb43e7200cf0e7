package com.valrelia.models.lookup;

import java.io.Serializable;

/**
 * A lookup list shown in the navigation drawer.
 */
public class ESP_LIB_LookupInfoListDAO implements Serializable {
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

}
