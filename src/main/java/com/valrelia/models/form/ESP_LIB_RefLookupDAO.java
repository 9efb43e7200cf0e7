package com.valrelia.models.form;

import java.io.Serializable;

/**
 * The reference field a sub request is created for.
 */
public class ESP_LIB_RefLookupDAO implements Serializable {
    private Integer id;
    private String name;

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

}
