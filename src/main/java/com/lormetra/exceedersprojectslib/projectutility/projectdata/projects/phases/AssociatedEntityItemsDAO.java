/*
 * Holds two int ids, associatedEntityId and childId, and inherits whatever else ResponseDAO
 * declares.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class AssociatedEntityItemsDAO extends ResponseDAO {
    /**
     * Both ids default to 0 until their setters run.
     */
    private int associatedEntityId;
    private int childId;

    public int getAssociatedEntityId() {
        return associatedEntityId;
    }

    public void setAssociatedEntityId(int associatedEntityId) {
        this.associatedEntityId = associatedEntityId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }
}
