package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A request linked to a stage.
 */
public class ESP_LIB_LinkApplicationsDAO implements Serializable {
    private Integer id;
    private Integer definitionId;
    private String definitionName;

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

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

}
