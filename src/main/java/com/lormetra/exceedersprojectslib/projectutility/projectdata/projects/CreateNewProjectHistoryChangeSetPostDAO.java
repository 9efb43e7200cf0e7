/*
 * Describes one changed field inside a history entry being sent: the column, a descriptive title,
 * the previous and current values as id and name pairs, and four free text slots. It extends
 * BaseDAO rather than ResponseDAO, and CreateNewProjectHistoryPostDAO holds a list of these as its
 * changedItems. Its value fields match those of HistoryDAO. The entity, the person who changed it
 * and the date are set once on the enclosing CreateNewProjectHistoryPostDAO rather than per item.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateNewProjectHistoryChangeSetPostDAO extends BaseDAO {

    public static String BUNDLE_KEY = "CreateNewProjectHistoryChangeSetPostDAO";

    private String columnName;

    private String descriptiveTitle;

    /**
     * Each value side is an int id and a String name, set separately. Ids default to 0 and names
     * to null when not set, and nothing checks that an id and its name agree.
     */
    private int previousValueId;

    private String previousValueName;

    private int currentValueId;

    private String currentValueName;

    /**
     * Four free text slots with no meaning fixed by this class. They line up with the otherInfo
     * fields of HistoryDAO.
     */
    private String otherInfoOne;

    private String otherInfoTwo;

    private String otherInfoThree;

    private String otherInfoFour;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDescriptiveTitle() {
        return descriptiveTitle;
    }

    public void setDescriptiveTitle(String descriptiveTitle) {
        this.descriptiveTitle = descriptiveTitle;
    }

    public int getPreviousValueId() {
        return previousValueId;
    }

    public void setPreviousValueId(int previousValueId) {
        this.previousValueId = previousValueId;
    }

    public String getPreviousValueName() {
        return previousValueName;
    }

    public void setPreviousValueName(String previousValueName) {
        this.previousValueName = previousValueName;
    }

    public int getCurrentValueId() {
        return currentValueId;
    }

    public void setCurrentValueId(int currentValueId) {
        this.currentValueId = currentValueId;
    }

    public String getCurrentValueName() {
        return currentValueName;
    }

    public void setCurrentValueName(String currentValueName) {
        this.currentValueName = currentValueName;
    }

    public String getOtherInfoOne() {
        return otherInfoOne;
    }

    public void setOtherInfoOne(String otherInfoOne) {
        this.otherInfoOne = otherInfoOne;
    }

    public String getOtherInfoTwo() {
        return otherInfoTwo;
    }

    public void setOtherInfoTwo(String otherInfoTwo) {
        this.otherInfoTwo = otherInfoTwo;
    }

    public String getOtherInfoThree() {
        return otherInfoThree;
    }

    public void setOtherInfoThree(String otherInfoThree) {
        this.otherInfoThree = otherInfoThree;
    }

    public String getOtherInfoFour() {
        return otherInfoFour;
    }

    public void setOtherInfoFour(String otherInfoFour) {
        this.otherInfoFour = otherInfoFour;
    }
}
