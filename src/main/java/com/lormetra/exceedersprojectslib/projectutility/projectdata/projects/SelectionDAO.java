/*
 * Describes one selectable item with id, name, count, selected flag and an int return code, as a
 * mutable BaseDAO subclass; every field has both a getter and a setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class SelectionDAO extends BaseDAO {

    /**
     * Public, static and non-final, so any code can reassign this shared key string.
     */
    public static String BUNDLE_KEY = "SelectionDAO";

    private int count;
    private int id;
    private String name;
    /**
     * An int with no range check; this class gives its values no meaning, so callers decide what
     * each code signals.
     */
    private int returncode;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Plain assignment with no change tracking, so toggling is done by the caller, e.g.
     * setSelected(!isSelected()).
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public int getId() {
        return id;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
