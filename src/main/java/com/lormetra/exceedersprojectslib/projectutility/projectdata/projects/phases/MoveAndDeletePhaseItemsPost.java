/*
 * Identifies one phase section item by its item id, section id and phase id, plus a list of
 * association ids; ListAddItemToPhaseSectionPost holds a list of these under post.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class MoveAndDeletePhaseItemsPost extends BaseDAO{
    /**
     * The three ids default to 0 until set.
     */
    private int projectPhaseSectionsItemId;
    private int projectPhaseSectionId;
    private int projectPhaseId;
    /**
     * Null until setAssociationIds runs; the setter keeps the caller's list, so edits to it
     * afterwards show through the getter.
     */
    private List<Integer> associationIds;

    public List<Integer> getAssociationIds() {
        return associationIds;
    }

    public void setAssociationIds(List<Integer> associationIds) {
        this.associationIds = associationIds;
    }

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public int getProjectPhaseSectionsItemId() {
        return projectPhaseSectionsItemId;
    }

    public void setProjectPhaseSectionsItemId(int projectPhaseSectionsItemId) {
        this.projectPhaseSectionsItemId = projectPhaseSectionsItemId;
    }

    public int getProjectPhaseSectionId() {
        return projectPhaseSectionId;
    }

    public void setProjectPhaseSectionId(int projectPhaseSectionId) {
        this.projectPhaseSectionId = projectPhaseSectionId;
    }
}
