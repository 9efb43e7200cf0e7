/*
 * Models one group of projects: its id, title, total, overdue and unhealthy counts, expanded flag,
 * position and the list of ProjectsDAO entries it holds, as a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class ProjectsGroupsDAO extends BaseDAO {

    private boolean expanded;
    /**
     * The id is a String here, unlike the int groupId of ProjectGroupsDAO in this package.
     */
    private String id;
    /**
     * The counts are read-only in this class; nothing keeps totalCount equal to the size of
     * projects or ties the overdue and unhealthy counts to that list.
     */
    private int overdueCount;
    private int positioninList;
    private List<ProjectsDAO> projects;
    private String title;
    private int totalCount;
    private int unHealthyCount;

    public String getId() {
        return id;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getProjects.
     */
    public void setProjects(List<ProjectsDAO> projects) {
        this.projects = projects;
    }

    public void setPositioninList(int positioninList) {
        this.positioninList = positioninList;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public int getUnHealthyCount() {
        return unHealthyCount;
    }

    public List<ProjectsDAO> getProjects() {
        return projects;
    }

    /**
     * Defaults to false; the setter simply assigns, so toggling is done by the caller, e.g.
     * setExpanded(!isExpanded()).
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
