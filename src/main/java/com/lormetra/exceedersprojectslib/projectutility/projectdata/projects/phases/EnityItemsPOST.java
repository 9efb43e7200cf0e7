/*
 * Carries a parent module name, a child module name and a parent id, and extends ResponseDAO
 * rather than BaseDAO, so it also inherits ResponseDAO's members.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class EnityItemsPOST extends ResponseDAO {
    private String moduleParent;
    private String moduleChild;
    /**
     * Defaults to 0; the two module strings default to null.
     */
    private int parentId;

    public String getModuleParent() {
        return moduleParent;
    }

    public void setModuleParent(String moduleParent) {
        this.moduleParent = moduleParent;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getModuleChild() {
        return moduleChild;
    }

    public void setModuleChild(String moduleChild) {
        this.moduleChild = moduleChild;
    }
}
