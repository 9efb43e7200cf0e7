/*
 * Holds the two inputs of a bug detail request: a bug id and a current date kept as a string.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.io.Serializable;

/**
 * Bug Description POST data.
 */
public class BugDetailPOST extends BaseDAO implements Serializable {

    public static String BUNDLE_KEY = "ChangeStatusBugPOST";

    private int bugId;
    /**
     * Stored as given; no date format is parsed or checked, so the text must already be in the
     * form its receiver expects.
     */
    private String currentDate;

    public int getBugId() {
        return bugId;
    }

    public void setBugId(int bugId) {
        this.bugId = bugId;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
