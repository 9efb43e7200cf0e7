/*
 * One acceptance row read back from a list: its id, title, description, status id and text, plus a
 * userAction string.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AllAcceptancesDAO extends BaseDAO {

    public static String BUNDLE_KEY = "AllAcceptancesDAO";

    private String description;
    private int id;
    private int statusId;
    private String statusText;
    private String title;
    private String userAction;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Only description and userAction have setters. The id, title and status fields have none in
     * this class, so they can only be read.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getUserAction() {
        return userAction;
    }

    public int getStatusId() {
        return statusId;
    }
}
