/*
 * Gathers a phase section id, a current phase id, a userAction string and three lists:
 * communication entries, matrix entries, and MoveAndDeletePhaseItemsPost entries that each name a
 * section item, section, phase and association ids. Every accessor passes its value through
 * unchanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ListAddItemToPhaseSectionPost extends BaseDAO {
    /**
     * Public static and not final, so any code can reassign it; its value is the class's simple
     * name.
     */
    public static String BUNDLE_KEY = "ListAddItemToPhaseSectionPost";
    private int phaseSectionId;
    private int currentphaseId;
    private String userAction;
    /**
     * The three lists are package-private, start null and keep whatever list reference their
     * setter receives, so edits the caller makes afterwards show through the getters.
     */
    List<PhaseCommunicationDAO> commList;
    List<MatrixDAO> matrixList;
    List<MoveAndDeletePhaseItemsPost> post;

    public List<MatrixDAO> getMatrixList() {
        return matrixList;
    }

    public void setMatrixList(List<MatrixDAO> matrixList) {
        this.matrixList = matrixList;
    }

    public List<PhaseCommunicationDAO> getCommList() {
        return commList;
    }

    public void setCommList(List<PhaseCommunicationDAO> commList) {
        this.commList = commList;
    }

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public void setPhaseSectionId(int phaseSectionId) {
        this.phaseSectionId = phaseSectionId;
    }

    public int getCurrentphaseId() {
        return currentphaseId;
    }

    public void setCurrentphaseId(int currentphaseId) {
        this.currentphaseId = currentphaseId;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public List<MoveAndDeletePhaseItemsPost> getPost() {
        return post;
    }

    public void setPost(List<MoveAndDeletePhaseItemsPost> post) {
        this.post = post;
    }
}
