/*
 * Describes one list entry: its id, name and description, a default-selection value and a per-user
 * checked flag, as a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ListShowlResultDAO extends BaseDAO {

    private String listDescription;
    private int listId;
    private String listName;
    /**
     * Held as an int, not a boolean, and returned as given, so callers interpret its values
     * themselves.
     */
    private int listSelectedByDefault;
    private boolean userChecked;

    public int getListId() {
        return listId;
    }

    /**
     * userChecked is the one field with a setter; the rest stay 0 or null unless filled some other
     * way.
     */
    public void setUserChecked(boolean userChecked) {
        this.userChecked = userChecked;
    }

    public String getListDescription() {
        return listDescription;
    }

    public boolean isUserChecked() {
        return userChecked;
    }

    public String getListName() {
        return listName;
    }

    public int getListSelectedByDefault() {
        return listSelectedByDefault;
    }
}
