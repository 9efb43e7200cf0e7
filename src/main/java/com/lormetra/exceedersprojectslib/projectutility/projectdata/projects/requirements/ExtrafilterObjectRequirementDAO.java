/*
 * Holds one int priority and one int state as an extra requirement filter, unlike the list-valued
 * filters of RequirementsPostObjectDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectRequirementDAO extends BaseDAO {

    private int priority;
    private int state;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setState(int state) {
        this.state = state;
    }
}
