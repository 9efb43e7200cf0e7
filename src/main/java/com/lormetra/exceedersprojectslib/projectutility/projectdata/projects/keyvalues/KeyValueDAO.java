/*
 * Holds an int id, a name and two flags, active and userChecked, as a mutable BaseDAO subclass
 * with a getter and setter for each field.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * Shares its simple name with the KeyValueDAO in the parent package, which holds key and value
 * strings instead, so imports must name the right package.
 */
public class KeyValueDAO extends BaseDAO {

    private boolean active;
    private int id;
    private String name;
    private boolean userChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isUserChecked() {
        return userChecked;
    }

    public void setUserChecked(boolean userChecked) {
        this.userChecked = userChecked;
    }
}
