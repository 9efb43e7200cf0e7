/*
 * Groups six lists, status ids and titles, sprint ids and titles, stage titles and platform
 * titles, as a mutable BaseDAO subclass with a getter and setter for each.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class DeliverablesPostObjectDAO extends BaseDAO {

    private List<String> platformTitles;
    /**
     * Ids and titles for sprints, and likewise for statuses, sit in separate lists; nothing here
     * keeps each pair the same length or aligned by index.
     */
    private List<Integer> sprintIds;
    private List<String> sprintTitles;
    private List<String> stageTitles;
    private List<Integer> statusIds;
    private List<String> statusTitles;

    public List<Integer> getStatusIds() {
        return statusIds;
    }

    public List<String> getStatusTitles() {
        return statusTitles;
    }

    public List<Integer> getSprintIds() {
        return sprintIds;
    }

    public List<String> getSprintTitles() {
        return sprintTitles;
    }

    public List<String> getStageTitles() {
        return stageTitles;
    }

    public List<String> getPlatformTitles() {
        return platformTitles;
    }

    /**
     * Setters keep the passed reference without copying, so edits to the caller's list change this
     * object, and passing null makes the matching getter return null.
     */
    public void setStatusIds(List<Integer> statusIds) {
        this.statusIds = statusIds;
    }

    public void setStatusTitles(List<String> statusTitles) {
        this.statusTitles = statusTitles;
    }

    public void setSprintIds(List<Integer> sprintIds) {
        this.sprintIds = sprintIds;
    }

    public void setSprintTitles(List<String> sprintTitles) {
        this.sprintTitles = sprintTitles;
    }

    public void setStageTitles(List<String> stageTitles) {
        this.stageTitles = stageTitles;
    }

    public void setPlatformTitles(List<String> platformTitles) {
        this.platformTitles = platformTitles;
    }
}
