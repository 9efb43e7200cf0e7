/*
 * Summarises a referenced request definition: its name and ids, how many of its requests are open,
 * how many exist, and whether the current user may submit one. Each accessor reads or writes one
 * field with no validation or derivation.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A reference field pointing to another request.
 */
public class ESP_LIB_RefDAO implements Serializable {
    private String definitionName;
    /**
     * Both counts are boxed and null until set. Nothing here checks openCount against allCount, so
     * code that shows e.g. 2 of 5 open must read both and handle null.
     */
    private Integer openCount;
    private Integer allCount;
    private Integer refernceSCFId;
    private Integer applicationId;
    private Integer definitionId;
    /**
     * Null means not set, so unbox it only after a null check.
     */
    private Boolean canISubmit;

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public Integer getOpenCount() {
        return openCount;
    }

    public void setOpenCount(Integer openCount) {
        this.openCount = openCount;
    }

    public Integer getAllCount() {
        return allCount;
    }

    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }

    public Integer getRefernceSCFId() {
        return refernceSCFId;
    }

    public void setRefernceSCFId(Integer refernceSCFId) {
        this.refernceSCFId = refernceSCFId;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public Integer getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    public Boolean getCanISubmit() {
        return canISubmit;
    }

    public void setCanISubmit(Boolean canISubmit) {
        this.canISubmit = canISubmit;
    }

}
