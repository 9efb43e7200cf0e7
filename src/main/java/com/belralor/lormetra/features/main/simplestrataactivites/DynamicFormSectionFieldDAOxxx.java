package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * Describes the lookup field a selection screen is opened for: its title (label), the lookup
 * type (1 users, 2 boards, 3 tactics, 4 weights, 5 hours, 6 minutes, 21-24 OppPro entities and
 * actions, 66 key results...), the currently selected value, the object the lookup belongs to
 * (objectId) and the parent id it is filtered by (lookUpId).
 */
public class DynamicFormSectionFieldDAOxxx implements Serializable {

    public static final String BUNDLE_KEY = "DynamicFormSectionFieldDAO";

    private String label;
    private String value;
    private int type;
    private int objectId;
    private int lookUpId;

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

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getLookUpId() {
        return lookUpId;
    }

    public void setLookUpId(int lookUpId) {
        this.lookUpId = lookUpId;
    }
}
