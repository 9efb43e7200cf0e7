/*
 * Carries a name, a type and a value, all strings, as a mutable BaseDAO subclass; each setter
 * overwrites its field unchecked and each getter returns it as stored.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectHistoryCurrentValuePostDAO extends BaseDAO {

    private String name;
    /**
     * type is free text; nothing in this class ties it to how value is parsed or formatted.
     */
    private String type;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
