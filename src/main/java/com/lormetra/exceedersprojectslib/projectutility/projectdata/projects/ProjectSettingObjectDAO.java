/*
 * Describes one boolean setting with a label, a name and its on/off value, as a mutable BaseDAO
 * subclass whose flag defaults to false.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectSettingObjectDAO extends BaseDAO {

    private String label;
    private String name;
    private boolean value;

    public String getLabel() {
        return label;
    }

    /**
     * The is-prefix getter makes the bean property name value, matching the field.
     */
    public boolean isValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
