/*
 * Collects the details of closing a bug: the bug id, a closed flag, the closing status as both an
 * id and a text, the reason, the date as a string, and who closed it as both an id and a name.
 * Paired values such as closedStatusId and closedStatus are set separately, so nothing keeps them
 * consistent.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.io.Serializable;

public class CloseBugPOST extends BaseDAO implements Serializable {

    public static String BUNDLE_KEY = "CloseBugPOST";

    private int bugId;
    /**
     * Because the getter is isClosed and the setter is setClosed, JavaBeans introspection names
     * this property closed rather than isClosed.
     */
    private boolean isClosed;
    private int closedStatusId;
    private String closedStatus;
    private String reasonToClose;
    /**
     * A text date, stored without parsing or a format check.
     */
    private String closedOnDate;
    /**
     * The int ids default to 0 when unset, and the string fields default to null.
     */
    private int closedById;
    private String closedBy;

    public int getBugId() {
        return bugId;
    }

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public int getClosedStatusId() {
        return closedStatusId;
    }

    public void setClosedStatusId(int closedStatusId) {
        this.closedStatusId = closedStatusId;
    }

    public String getClosedStatus() {
        return closedStatus;
    }

    public void setClosedStatus(String closedStatus) {
        this.closedStatus = closedStatus;
    }

    public String getReasonToClose() {
        return reasonToClose;
    }

    public void setReasonToClose(String reasonToClose) {
        this.reasonToClose = reasonToClose;
    }

    public String getClosedOnDate() {
        return closedOnDate;
    }

    public void setClosedOnDate(String closedOnDate) {
        this.closedOnDate = closedOnDate;
    }

    public int getClosedById() {
        return closedById;
    }

    public void setClosedById(int closedById) {
        this.closedById = closedById;
    }

    public String getClosedBy() {
        return closedBy;
    }

    public void setClosedBy(String closedBy) {
        this.closedBy = closedBy;
    }
}
