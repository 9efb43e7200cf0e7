/*
 * Read-only id and name pair; with getters only, they read 0 and null unless filled some other
 * way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ListBackLogDAO extends BaseDAO {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
