/*
 * Carries a project deletion: which project, the acting user's id and name, and a date string. It
 * offers only setters, so any int left unset stays 0 and any string stays null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class ProjectDeletePostDAO extends BaseDAO {

    private String currentDate;
    private int projectId;
    private int userId;
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
