/*
 * Describes one recorded change to an entity field: the entity and column, the value before and
 * after as id and name pairs, who changed it and when, four free text slots and a display flag. It
 * extends ResponseDAO, and ResponseHistoryDAO returns a list of these. Every member is a plain
 * field with a getter and setter that store and return the value unchanged. Until set, int fields
 * read 0, the boolean reads false and strings read null.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.history;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class HistoryDAO extends ResponseDAO{

public static String BUNDLE_KEY = "HistoryDAO";

    /**
     * Identifies this history record itself, separate from entityId, which identifies the changed
     * item.
     */
    private int historyId;

    private int entityId;

    private String entityName;

    /**
     * Names the changed column, while descriptiveTitle holds a separate text for the same change.
     */
    private String columnName;

    private String descriptiveTitle;

    /**
     * Previous and current values are each split into an int id and a String name. The two halves
     * are set independently, and nothing here keeps them consistent.
     */
    private int previousValueId;

    private String previousValueName;

    private int currentValueId;

    private String currentValueName;

    /**
     * The person who made the change is also stored as an id and name pair, with profilePicture
     * held alongside as a plain string.
     */
    private int changedById;

    private String changedByName;

    /**
     * The change time is kept as an unparsed string, so its format is whatever the setter was
     * given, and no date checks happen here.
     */
    private String changedDate;

    private String profilePicture;

    /**
     * Four free text slots with no meaning fixed by this class. The same four appear on
     * CreateNewProjectHistoryChangeSetPostDAO.
     */
    private String otherInfoOne;

    private String otherInfoTwo;

    private String otherInfoThree;

    private String otherInfoFour;

    /**
     * Not part of the change itself: a flag that starts false, written through setExpaned and read
     * through isExpaned.
     */
    private boolean isExpaned;

    public boolean isExpaned() {
        return isExpaned;
    }

    public void setExpaned(boolean expaned) {
        isExpaned = expaned;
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

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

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

    public int getChangedById() {
        return changedById;
    }

    public void setChangedById(int changedById) {
        this.changedById = changedById;
    }

    public String getChangedByName() {
        return changedByName;
    }

    public void setChangedByName(String changedByName) {
        this.changedByName = changedByName;
    }

    public String getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(String changedDate) {
        this.changedDate = changedDate;
    }
}
