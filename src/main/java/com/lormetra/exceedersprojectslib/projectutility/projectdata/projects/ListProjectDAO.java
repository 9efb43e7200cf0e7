/*
 * Pairs an int id with a name as a mutable BaseDAO subclass; an unset id reads 0 and an unset name
 * null, and neither setter validates its input.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ListProjectDAO extends BaseDAO {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
