/*
 * Describes one section of a project phase: its own id, the phase and global section ids, a title,
 * an item count and a list of committed item ids, and extends ResponseDAO. The count is stored on
 * its own and is never derived from or checked against the list's size.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesSectionsDAO extends ResponseDAO{

    /**
     * Public static and not final, so any code can reassign it; its value is the class's simple
     * name.
     */
    public static String BUNDLE_KEY = "PhasesSectionsDAO";

    /**
     * All three ids default to 0 until their setters run.
     */
    private int projectPhaseSectionId;
    private int projectPhaseId;
    private int phaseSectionId;
    private String phaseSectionTitle;
    /**
     * Defaults to 0; setCountOfItems stores any int, including negatives.
     */
    private int countOfItems;
    /**
     * Null until set, and the setter keeps the caller's list, so a caller must check for null
     * before reading it.
     */
    private List<Integer> committedItemsInThisSection;

    public int getProjectPhaseSectionId() {
        return projectPhaseSectionId;
    }

    public void setProjectPhaseSectionId(int projectPhaseSectionId) {
        this.projectPhaseSectionId = projectPhaseSectionId;
    }

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public int getPhaseSectionId() {
        return phaseSectionId;
    }

    public void setPhaseSectionId(int phaseSectionId) {
        this.phaseSectionId = phaseSectionId;
    }

    public String getPhaseSectionTitle() {
        return phaseSectionTitle;
    }

    public void setPhaseSectionTitle(String phaseSectionTitle) {
        this.phaseSectionTitle = phaseSectionTitle;
    }

    public int getCountOfItems() {
        return countOfItems;
    }

    public void setCountOfItems(int countOfItems) {
        this.countOfItems = countOfItems;
    }

    public List<Integer> getCommittedItemsInThisSection() {
        return committedItemsInThisSection;
    }

    public void setCommittedItemsInThisSection(List<Integer> committedItemsInThisSection) {
        this.committedItemsInThisSection = committedItemsInThisSection;
    }
}
