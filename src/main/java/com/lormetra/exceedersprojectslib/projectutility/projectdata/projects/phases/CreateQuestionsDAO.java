/*
 * Describes one question entry with id, name, position, active, canEdit and canDelete flags, and
 * an input-error flag, as a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateQuestionsDAO extends BaseDAO {

    private boolean active;
    private boolean canDelete;
    private boolean canEdit;
    private int id;
    /**
     * inputError is the one flag with both getter and setter; it defaults to false, and nothing
     * here sets it from name, so callers must raise and clear it.
     */
    private boolean inputError;
    private String name;
    /**
     * No range or uniqueness check; two entries may hold the same position.
     */
    private int position;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isInputError() {
        return inputError;
    }

    public void setInputError(boolean inputError) {
        this.inputError = inputError;
    }
}
