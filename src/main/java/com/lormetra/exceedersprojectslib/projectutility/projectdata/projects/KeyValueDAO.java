/*
 * Holds a string key, a string value and an active flag as a mutable BaseDAO subclass; each
 * accessor reads or replaces one field unchecked, with active false and both strings null by
 * default.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class KeyValueDAO extends BaseDAO {

    private boolean active;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The boolean getter uses the is-prefix form, so bean-style tools see the property as active.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
