package com.belralor.lormetra.core.ion.responsebeans.esp;

import java.io.Serializable;

/**
 * One form field available on an ESP definition: its key (a path such as "DT.../Owner"), its
 * display name and its field type number.
 */
public class FormFieldsData implements Serializable {

    private String key;
    private String name;
    private int type;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
