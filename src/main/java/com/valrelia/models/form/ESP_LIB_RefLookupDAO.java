package com.valrelia.models.form;

import java.io.Serializable;

/**
 * The reference a sub request list is looked up by: the referencing application, the reference
 * field (SCF) that points at it, and the definition of the referenced requests.
 */
public class ESP_LIB_RefLookupDAO implements Serializable {
    private Integer forApplicationId;
    private Integer fieldSCFId;
    private Integer definitionId;

    public Integer getForApplicationId() {
        return forApplicationId;
    }

    public void setForApplicationId(Integer forApplicationId) {
        this.forApplicationId = forApplicationId;
    }

    public Integer getFieldSCFId() {
        return fieldSCFId;
    }

    public void setFieldSCFId(Integer fieldSCFId) {
        this.fieldSCFId = fieldSCFId;
    }

    public Integer getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }
}
