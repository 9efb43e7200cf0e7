/*
 * Carries a group profile's id, definition id and name as a serializable bean whose accessors read
 * and write each field directly, with each field null until set.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * The group profile definition of the signed-in organisation.
 */
public class ESP_LIB_GroupProfileDAO implements Serializable {
    private Integer id;
    private Integer definitionId;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
