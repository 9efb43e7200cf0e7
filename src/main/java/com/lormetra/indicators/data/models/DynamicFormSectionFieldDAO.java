package com.lormetra.indicators.data.models;

import java.io.Serializable;

/**
 * What a lookup selection screen is opened for: its title (label), the lookup type (1 users,
 * 3 tactics, 4 weights, 5 hours, 6 minutes, 66 key results, 786 parent boards...), the current
 * choice (value, objectId), the item it is filtered by (lookUpId) and the item being edited (id).
 * The screen hands it back under BUNDLE_KEY with the chosen LookUpDAO.
 */
public class DynamicFormSectionFieldDAO implements Serializable {
    public static final String BUNDLE_KEY = "DynamicFormSectionFieldDAO";

    private Integer id;
    private String label;
    private String value;
    private int type;
    private Integer objectId;
    private int lookUpId;
    private boolean isForParentTeam;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public int getLookUpId() {
        return lookUpId;
    }

    public void setLookUpId(int lookUpId) {
        this.lookUpId = lookUpId;
    }

    public boolean isForParentTeam() {
        return isForParentTeam;
    }

    public void setForParentTeam(boolean forParentTeam) {
        isForParentTeam = forParentTeam;
    }
}
