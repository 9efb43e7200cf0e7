/*
 * Describes a phase being moved within a project: which project, which phase, and its old and new
 * sort positions. A move from position 3 to position 1 is carried as oldSortIndex 3 and
 * newSortIndex 1.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class SortPhasePost extends ResponseDAO {

    /**
     * Static, so this one value is shared by every instance rather than held per object.
     */
    public static  String BUNDLE_KEY ="SortPhasePost";
    private  int projectId ;
    private  int projectPhaseId ;
    /**
     * Both indexes start at 0, so an index that was never set reads the same as a real index of 0.
     */
    private int newSortIndex ;
    private int oldSortIndex ;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public int getNewSortIndex() {
        return newSortIndex;
    }

    public void setNewSortIndex(int newSortIndex) {
        this.newSortIndex = newSortIndex;
    }

    public int getOldSortIndex() {
        return oldSortIndex;
    }

    public void setOldSortIndex(int oldSortIndex) {
        this.oldSortIndex = oldSortIndex;
    }
}
