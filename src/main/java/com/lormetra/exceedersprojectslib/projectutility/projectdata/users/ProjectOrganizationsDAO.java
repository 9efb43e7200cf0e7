/*
 * Pair of a numeric id and a string linked group id, offered only through getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectOrganizationsDAO extends BaseDAO {

    private int id;
    private String linkedGroupId;

    public String getLinkedGroupId() {
        return linkedGroupId;
    }

    public int getId() {
        return id;
    }
}
