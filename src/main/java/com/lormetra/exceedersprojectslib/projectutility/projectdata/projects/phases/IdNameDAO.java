/*
 * Pairs an id with a name and a user-checked flag, all readable and writable, plus an index that
 * is only written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class IdNameDAO extends BaseDAO {

    private int id;
    private int index;
    private String name;
    /**
     * Selection mark read by isUserChecked and written by setUserChecked; it starts false.
     */
    private boolean userChecked;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isUserChecked() {
        return userChecked;
    }

    public void setUserChecked(boolean userChecked) {
        this.userChecked = userChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
