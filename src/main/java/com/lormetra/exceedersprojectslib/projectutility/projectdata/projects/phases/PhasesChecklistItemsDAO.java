/*
 * Describes one checklist item: its id, parent checklist id and name, title, completion flag,
 * owner name and id, due date, a loader flag and a user-action string. The item links back to its
 * checklist by the clid value only and holds no reference to a parent object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesChecklistItemsDAO extends BaseDAO {

    public static String BUNDLE_KEY = "PhasesChecklistItemsDAO";

    /**
     * Has a getter but no setter here, so it stays 0 unless it is filled outside this class's
     * methods.
     */
    private int clItemId;
    /**
     * Boxed Integer; it reads null until setClid is called.
     */
    private Integer clid;
    private String clname;
    private boolean complete;
    /**
     * Due date kept as a plain string, with no parsing here.
     */
    private String dueDate;
    private String owner;
    private int ownerId;
    /**
     * Loader flag that starts false and is read and written through isShow_loader and
     * setShow_loader.
     */
    private boolean show_loader;
    private String title;
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public Integer getClid() {
        return clid;
    }

    public String getClname() {
        return clname;
    }

    public int getClItemId() {
        return clItemId;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow_loader() {
        return show_loader;
    }

    public void setShow_loader(boolean show_loader) {
        this.show_loader = show_loader;
    }

    public String getOwner() {
        return owner;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setClid(Integer clid) {
        this.clid = clid;
    }

    public void setClname(String clname) {
        this.clname = clname;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
