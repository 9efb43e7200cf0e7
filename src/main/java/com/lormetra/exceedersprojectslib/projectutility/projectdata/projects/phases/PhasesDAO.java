/*
 * Describes one project phase: its ids, title, owner, dates, state and sort index, along with a
 * single PhasesSectionsDAO and a list of them. phaseId is a string while projectPhaseId is an int,
 * so they are separate identifiers. behaveLikeEntity and behaveLikeModule each have a getter and a
 * setter. Selection and position are kept beside the phase data.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class PhasesDAO extends BaseDAO {

    /**
     * Holds the class's simple name; static and non-final, so reassigning it affects every user of
     * the class.
     */
    public static String BUNDLE_KEY = "PhasesDAO";

    private boolean behaveLikeEntity;
    private String behaveLikeModule;
    private String dueDate;
    private int ownerId;
    private String phaseId;
    private String phaseOwner;
    /**
     * Holds one sections object and can only be read here. It is separate from result, and neither
     * is derived from the other.
     */
    private PhasesSectionsDAO phaseSections;
    private int position;
    /**
     * Written only; there is no getter for it in this class.
     */
    private int projectId;
    private int projectPhaseId;
    /**
     * setResult stores the given list reference and getResult returns it, so both share one list.
     */
    private List<PhasesSectionsDAO> result;
    private boolean selected;
    /**
     * Readable through getSortIndex only; with no setter it stays 0 unless it is filled outside
     * this class's methods.
     */
    private int sortIndex;
    /**
     * Dates and state are kept as strings and are not parsed here.
     */
    private String startDate;
    private String state;
    private String title;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setBehaveLikeEntity(boolean behaveLikeEntity) {
        this.behaveLikeEntity = behaveLikeEntity;
    }

    public void setBehaveLikeModule(String behaveLikeModule) {
        this.behaveLikeModule = behaveLikeModule;
    }

    public int getProjectPhaseId() {
        return projectPhaseId;
    }

    public String getTitle() {
        return title;
    }

    public PhasesSectionsDAO getPhaseSections() {
        return phaseSections;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public String getPhaseOwner() {
        return phaseOwner;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getState() {
        return state;
    }

    public void setResult(List<PhasesSectionsDAO> result) {
        this.result = result;
    }

    public boolean isBehaveLikeEntity() {
        return behaveLikeEntity;
    }

    public String getBehaveLikeModule() {
        return behaveLikeModule;
    }

    public List<PhasesSectionsDAO> getResult() {
        return result;
    }

    public void setProjectPhaseId(int projectPhaseId) {
        this.projectPhaseId = projectPhaseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
