/*
 * Describes one matrix entry: an id, a title, a description, four role strings (responsible,
 * accountable, consulted, informed), selection state and a user-action string. The text fields
 * each have both a getter and a setter. The id can only be read here, and position can only be
 * written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class MatrixDAO extends BaseDAO {

    /**
     * Holds the class's simple name as text. Being static and non-final, one assignment changes it
     * for every user of the class.
     */
    public static String BUNDLE_KEY = "MatrixDAO";

    private String accountable;
    private String consulted;
    private String description;
    private String informed;
    private int position;
    /**
     * Readable through getResMatId but has no setter here, so it stays 0 unless it is filled
     * outside this class's methods.
     */
    private int resMatId;
    private String responsible;
    /**
     * Both flags start false, and each has its own setter, so selected can change independently of
     * whether selection is available.
     */
    private boolean selected;
    private boolean selectionAvailable;
    private String title;
    /**
     * Free-form action text with a getter and a setter; it is null until set.
     */
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public int getResMatId() {
        return resMatId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getResponsible() {
        return responsible;
    }

    public String getAccountable() {
        return accountable;
    }

    public String getConsulted() {
        return consulted;
    }

    public String getInformed() {
        return informed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectionAvailable() {
        return selectionAvailable;
    }

    public void setSelectionAvailable(boolean selectionAvailable) {
        this.selectionAvailable = selectionAvailable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public void setAccountable(String accountable) {
        this.accountable = accountable;
    }

    public void setConsulted(String consulted) {
        this.consulted = consulted;
    }

    public void setInformed(String informed) {
        this.informed = informed;
    }
}
