/*
 * Extends ResponseDAO with one string result, exposed by a getter only, so it is null unless
 * filled some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseAutoCodeResultDAO extends ResponseDAO {

    private String result;

    public String getResult() {
        return result;
    }
}
