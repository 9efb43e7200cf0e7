/*
 * Carries the filter for a requirements query. Labels, priorities and states each come as a list
 * of ids with a matching list of titles, and requirementIds comes with a flag for whether those
 * ids take part in the filter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class RequirementsPostObjectDAO extends BaseDAO {

    /**
     * Only a flag; setting it leaves requirementIds unchanged, and requirementIds keeps its value
     * whatever the flag says.
     */
    private boolean considerRequirementIdInFilter;
    /**
     * The id lists labels, priority and state each pair with a title list, but nothing here keeps
     * a pair the same length or order, so a caller that reads them by index must fill both sides
     * together.
     */
    private List<Integer> labels;
    private List<Integer> priority;
    private List<String> projectLabelTitles;
    private List<String> projectPriorityTitles;
    /**
     * Write-only in this class: set through setRequirementIds, with no getter.
     */
    private List<Integer> requirementIds;
    private List<Integer> state;
    private List<String> stateTitles;

    public List<Integer> getLabels() {
        return labels;
    }

    public List<String> getProjectLabelTitles() {
        return projectLabelTitles;
    }

    public List<Integer> getPriority() {
        return priority;
    }

    public List<String> getProjectPriorityTitles() {
        return projectPriorityTitles;
    }

    public List<Integer> getState() {
        return state;
    }

    public List<String> getStateTitles() {
        return stateTitles;
    }

    public void setRequirementIds(List<Integer> requirementIds) {
        this.requirementIds = requirementIds;
    }

    public void setConsiderRequirementIdInFilter(boolean considerRequirementIdInFilter) {
        this.considerRequirementIdInFilter = considerRequirementIdInFilter;
    }

    public void setLabels(List<Integer> labels) {
        this.labels = labels;
    }

    public void setPriority(List<Integer> priority) {
        this.priority = priority;
    }

    public void setProjectLabelTitles(List<String> projectLabelTitles) {
        this.projectLabelTitles = projectLabelTitles;
    }

    public void setState(List<Integer> state) {
        this.state = state;
    }

    public void setStateTitles(List<String> stateTitles) {
        this.stateTitles = stateTitles;
    }

    public void setProjectPriorityTitles(List<String> projectPriorityTitles) {
        this.projectPriorityTitles = projectPriorityTitles;
    }
}
