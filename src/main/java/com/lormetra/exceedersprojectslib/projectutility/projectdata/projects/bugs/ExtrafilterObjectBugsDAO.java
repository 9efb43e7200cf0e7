/*
 * Holds a single status int and a relatesTo string, both set-only here; unset, status is 0 and
 * relatesTo is null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectBugsDAO extends BaseDAO {

    private String relatesTo;
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRelatesTo(String relatesTo) {
        this.relatesTo = relatesTo;
    }
}
