/*
 * Holds a single int status used as an extra sprint filter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectSprintDAO extends BaseDAO {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
