/*
 * Read-only name and score pair; score is held as a String, so any numeric use needs parsing by
 * the caller.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class StrategiesDAO extends BaseDAO {

    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
