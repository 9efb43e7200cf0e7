/*
 * Collects seven lists, assignedToIds, createdByIds, priorityIds, sprintId, status and typeId of
 * integers plus relatesTo of strings, as a mutable BaseDAO subclass with a getter and setter for
 * each.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class BugsPostObjectDAO extends BaseDAO {

    private List<Integer> assignedToIds;
    private List<Integer> createdByIds;
    private List<Integer> priorityIds;
    /**
     * relatesTo is the one list of strings; the others hold boxed Integer values, so a null
     * element is possible and unboxing it to int throws NullPointerException.
     */
    private List<String> relatesTo;
    /**
     * Though singular in name, sprintId, status and typeId each hold a whole list, like the plural
     * fields.
     */
    private List<Integer> sprintId;
    private List<Integer> status;
    private List<Integer> typeId;

    public List<Integer> getSprintId() {
        return sprintId;
    }

    public List<String> getRelatesTo() {
        return relatesTo;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public List<Integer> getTypeId() {
        return typeId;
    }

    public List<Integer> getPriorityIds() {
        return priorityIds;
    }

    public List<Integer> getCreatedByIds() {
        return createdByIds;
    }

    public List<Integer> getAssignedToIds() {
        return assignedToIds;
    }

    /**
     * Each setter stores the reference as given without copying, so the caller's later edits show
     * through the getters, and passing null leaves the field null.
     */
    public void setRelatesTo(List<String> relatesTo) {
        this.relatesTo = relatesTo;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public void setSprintId(List<Integer> sprintId) {
        this.sprintId = sprintId;
    }

    public void setTypeId(List<Integer> typeId) {
        this.typeId = typeId;
    }

    public void setCreatedByIds(List<Integer> createdByIds) {
        this.createdByIds = createdByIds;
    }

    public void setAssignedToIds(List<Integer> assignedToIds) {
        this.assignedToIds = assignedToIds;
    }

    public void setPriorityIds(List<Integer> priorityIds) {
        this.priorityIds = priorityIds;
    }
}
