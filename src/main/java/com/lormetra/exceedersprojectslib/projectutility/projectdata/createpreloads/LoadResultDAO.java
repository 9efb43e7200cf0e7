/*
 * One editable item in a preload list. Beside its id, name, sort index and an action code, it
 * keeps flags for edit and delete rights, active and platform state, and current selection. It
 * also has two error markers, one for general input and one for the percentage. Every field has
 * both a getter and a setter, so screens can fill it and read it back.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class LoadResultDAO extends BaseDAO {

    /**
     * An int code whose values are not defined here. It defaults to 0.
     */
    private int action;
    private boolean active;
    private boolean canDelete;
    private boolean canEdit;
    private int id;
    /**
     * inputError and percentaageError are set independently. Nothing here derives them from name
     * or percentage, so the validating code must both set and clear them.
     */
    private boolean inputError;
    private String name;
    private boolean percentaageError;
    /**
     * A String, so a value such as "50" must be parsed before any arithmetic, and parsing throws
     * on text that is not a number.
     */
    private String percentage;
    private boolean platform;
    private boolean selected;
    /**
     * Defaults to 0, so items that are never given an index all share the same position in any
     * ordering by it.
     */
    private int sortIndex;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getPercentage() {
        return percentage;
    }

    public int getAction() {
        return action;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isInputError() {
        return inputError;
    }

    public boolean isPercentaageError() {
        return percentaageError;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPlatform(boolean platform) {
        this.platform = platform;
    }

    public void setInputError(boolean inputError) {
        this.inputError = inputError;
    }

    public void setPercentaageError(boolean percentaageError) {
        this.percentaageError = percentaageError;
    }

    public boolean isPlatform() {
        return platform;
    }
}
