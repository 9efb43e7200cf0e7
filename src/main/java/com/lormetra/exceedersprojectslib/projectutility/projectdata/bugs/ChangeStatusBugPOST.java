/*
 * Request to change one bug's status, holding the bug id plus the status as both an id and a text.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ChangeStatusBugPOST extends BaseDAO {

    private int bugId;
    /**
     * status and statusId are stored independently, so setting one leaves the other as it was.
     */
    private String status;
    private int statusId;

    public int getBugId() {
        return bugId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
