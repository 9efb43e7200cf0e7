/*
 * Gathers one change to a project's close or reopen state: the project, the acting user's id and
 * name, the target state's id and name, and a date. Only closed, reopen and stateId can be read
 * back through this class; the other fields are set-only. Any field left unset keeps its Java
 * default: false for the flags, 0 for the ids and null for the strings.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class ProjectCloseStateChangePostDAO extends BaseDAO {

    private boolean closed;
    /**
     * The date is kept as the text the caller supplies, and nothing in this class parses or checks
     * its format.
     */
    private String currentDate;
    private int projectId;
    private boolean reopen;
    private int stateId;
    private String stateName;
    private int userId;
    private String userName;

    public boolean isClosed() {
        return closed;
    }

    public boolean isReopen() {
        return reopen;
    }

    public int getStateId() {
        return stateId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReopen(boolean reopen) {
        this.reopen = reopen;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
