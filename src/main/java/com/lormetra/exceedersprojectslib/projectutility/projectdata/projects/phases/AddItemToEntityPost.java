/*
 * Links a child to a parent, each side named by a module string and an id, as set-only fields of a
 * BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddItemToEntityPost extends BaseDAO {

    /**
     * childId is a boxed Integer and may stay null, while parentId is a primitive int that reads 0
     * when unset.
     */
    private Integer childId;
    private String moduleChild;
    private String moduleParent;
    private int parentId;

    public void setChildId(Integer childId) {
        this.childId = childId;
    }

    public void setModuleChild(String moduleChild) {
        this.moduleChild = moduleChild;
    }

    public void setModuleParent(String moduleParent) {
        this.moduleParent = moduleParent;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
