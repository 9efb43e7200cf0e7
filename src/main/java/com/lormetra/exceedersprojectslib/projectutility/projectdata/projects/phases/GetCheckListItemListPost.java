/*
 * Describes one item with clid, clname and clItemId plus title, owner id and name, due date,
 * position, two extra-info strings and a user action, as a mutable BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GetCheckListItemListPost extends BaseDAO {

    private int clItemId;
    private int clid;
    private String clname;
    private String dueDate;
    /**
     * extraInfo1 and extraInfo2 have setters only; every other field here has both a getter and a
     * setter.
     */
    private String extraInfo1;
    private String extraInfo2;
    /**
     * The owner is held twice, as int ownerId and string ownerName; each setter updates only its
     * own field, so callers set both to keep them matching.
     */
    private int ownerId;
    private String ownerName;
    private int position;
    private String title;
    /**
     * userAction is free text; this class attaches no meaning to its values and accepts null.
     */
    private String userAction;

    public int getClid() {
        return clid;
    }

    public String getClname() {
        return clname;
    }

    public int getClItemId() {
        return clItemId;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public void setClItemId(int clItemId) {
        this.clItemId = clItemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAction() {
        return userAction;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stored as given with no range check; reordering items means calling setPosition on each
     * affected entry.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setClname(String clname) {
        this.clname = clname;
    }
}
