/*
 * Holds one email string, readable by getter only, so it is null unless filled some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class EmailTagsDAO extends BaseDAO {

    private String email;

    public String getEmail() {
        return email;
    }
}
