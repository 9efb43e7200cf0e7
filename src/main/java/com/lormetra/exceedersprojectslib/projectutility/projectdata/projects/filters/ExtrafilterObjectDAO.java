/*
 * Holds four project filter values, due month, group id, owner id and state, as set-only fields of
 * a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectDAO extends BaseDAO {

    /**
     * The month is free text with no format check; the int fields read 0 when never set, which
     * cannot be told apart from an explicit 0.
     */
    private String dueOnMonth;
    private int projectGroupId;
    private int projectOwner;
    private int projectState;

    public void setDueOnMonth(String dueOnMonth) {
        this.dueOnMonth = dueOnMonth;
    }

    public void setProjectOwner(int projectOwner) {
        this.projectOwner = projectOwner;
    }

    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }

    public void setProjectGroupId(int projectGroupId) {
        this.projectGroupId = projectGroupId;
    }
}
