/*
 * Pair of a start date and a due date held as strings, which this class offers only through
 * getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class TimeFramesDAO extends BaseDAO {

    private String dueDate;
    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }
}
