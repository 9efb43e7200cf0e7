/*
 * Pairs an associated entity id with a project phase sections item id, both ints with a getter and
 * setter each, defaulting to 0.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * AssociatedItemsResponseDAO carries a list of these in its otherObject field.
 */
public class AssociatedItemsDAO extends BaseDAO {

    private int associatedEntityId;
    private int projectPhaseSectionsItemId;

    public int getAssociatedEntityId() {
        return associatedEntityId;
    }

    public int getProjectPhaseSectionsItemId() {
        return projectPhaseSectionsItemId;
    }

    public void setAssociatedEntityId(int associatedEntityId) {
        this.associatedEntityId = associatedEntityId;
    }

    public void setProjectPhaseSectionsItemId(int projectPhaseSectionsItemId) {
        this.projectPhaseSectionsItemId = projectPhaseSectionsItemId;
    }
}
