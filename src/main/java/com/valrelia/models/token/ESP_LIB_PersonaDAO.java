package com.valrelia.models.token;

import java.io.Serializable;

/**
 * A persona (role) of the user.
 */
public class ESP_LIB_PersonaDAO implements Serializable {
    private Integer id;
    private String type;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
